/*
 * Contract for the layout's middle tips child to follow drag progress and release.
 */
package com.solvano.lib.view.dragbottomtoplayout;

public interface TipsViewCallback {

    void startAnimator(int duration);

    void setLimit(float limit);

    boolean isExceedLimit();

    void moveUp(int progress);

    void moveDown(int progress);
}
