package com.solvano.lib.entity;

import android.support.annotation.IdRes;

/**
 * Asks the home screen to select a tab, given by the tab's view id. An attached category event is
 * posted on after the switch, for the shopping page.
 */
public class ChangeHomeTabEvent {

    @IdRes
    private int tabId;

    private ChangeShoppingCategoryIndexEvent categoryIndexEvent;

    public ChangeHomeTabEvent() {
    }

    public ChangeHomeTabEvent(@IdRes int tabId) {
        this.tabId = tabId;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(@IdRes int tabId) {
        this.tabId = tabId;
    }

    public ChangeShoppingCategoryIndexEvent getCategoryIndexEvent() {
        return categoryIndexEvent;
    }

    public void setCategoryIndexEvent(ChangeShoppingCategoryIndexEvent categoryIndexEvent) {
        this.categoryIndexEvent = categoryIndexEvent;
    }

    /**
     * The category the shopping page should show, by index.
     */
    public static class ChangeShoppingCategoryIndexEvent {

        private int index;

        public ChangeShoppingCategoryIndexEvent(int index) {
            this.index = index;
        }
    }
}
