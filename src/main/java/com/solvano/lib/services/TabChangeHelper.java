/*
 * Switches the active tab by a jumpKey string and shows or hides the bottom tab bar.
 */
package com.solvano.lib.services;

public interface TabChangeHelper {
    void switchTab(String jumpKey);
    void setBottomTabVisible(boolean isShow);
}
