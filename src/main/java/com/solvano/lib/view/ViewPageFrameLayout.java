/*
 * A FrameLayout that consumes every touch it handles itself and, when it holds exactly one child,
 * passes that event on to the child; with no child or with several the event is consumed and goes
 * nowhere.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ViewPageFrameLayout extends FrameLayout {
    public ViewPageFrameLayout(Context context) {
        super(context);
    }

    public ViewPageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPageFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() == 1) {
            getChildAt(0).dispatchTouchEvent(event);
        }
        return true;
    }
}
