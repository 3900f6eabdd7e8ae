/*
 * Declares a single no-argument callback, onTabItemClick, for implementers.
 */
package com.altevia.global;

public interface OnTabItemClickListenner {
    void onTabItemClick();
}
