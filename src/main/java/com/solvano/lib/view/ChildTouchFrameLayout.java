/*
 * A frame layout that consumes every touch reaching its own onTouchEvent and hands it to its child
 * when it has exactly one.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ChildTouchFrameLayout extends FrameLayout {
    public ChildTouchFrameLayout(@NonNull Context context) {
        super(context);
    }

    public ChildTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 只有一个子View时把触摸事件转交给它，并始终消费事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() == 1) {
            // The event is passed unchanged, in this layout's coordinates, so positions line up
            // with the child only when the child sits at the layout's top-left corner.
            getChildAt(0).dispatchTouchEvent(event);
        }
        // Returning true even with zero or several children makes this layout the target for the
        // rest of the gesture.
        return true;
    }
}
