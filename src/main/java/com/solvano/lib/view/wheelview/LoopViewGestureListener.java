/*
 * Passes each fling's vertical velocity to the wheel's scrollBy, ignores the horizontal velocity,
 * and returns true so the fling counts as handled.
 */
package com.solvano.lib.view.wheelview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final WheelView loopView;

    LoopViewGestureListener(WheelView loopview) {
        loopView = loopview;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        loopView.scrollBy(velocityY);
        return true;
    }
}
