package com.solvano.lib.entity;

/**
 * Posted by the web pages' account actions; the settings screen handles it.
 */
public class AccountSettingEvent {

    /**
     * The account was cancelled: the session is cleared and login opens.
     */
    public static final int Event2001 = 2001;

    private int tabId;

    public AccountSettingEvent(int tabId) {
        this.tabId = tabId;
    }

    public int getTabId() {
        return tabId;
    }
}
