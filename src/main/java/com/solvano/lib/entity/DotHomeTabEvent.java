/*
 * Mutable event that pairs a tab's view resource id with whether that tab's dot should be shown or
 * hidden.
 */
package com.solvano.lib.entity;

import android.support.annotation.IdRes;

public class DotHomeTabEvent {

    @IdRes
    private int tabId;

    private boolean isShow;

    /**
     * Leaves tabId at 0 and isShow false until the setters are called.
     */
    public DotHomeTabEvent() {
    }

    public DotHomeTabEvent(int tabId, boolean isShow) {
        this.tabId = tabId;
        this.isShow = isShow;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
