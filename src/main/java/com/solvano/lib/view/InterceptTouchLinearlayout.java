/*
 * A LinearLayout whose touch interception can be forced by an outside listener: when the listener
 * returns true the layout intercepts, and otherwise the default LinearLayout decision applies.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptTouchLinearlayout extends LinearLayout {
    public InterceptTouchLinearlayout(Context context) {
        this(context, null);
    }

    public InterceptTouchLinearlayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptTouchLinearlayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (null != mInterceptTouchListener) {
            // Short-circuits, so the default check runs only when the listener returns false. Once
            // this returns true, children get a cancel event and the rest of the gesture goes to
            // this layout's onTouchEvent.
            return mInterceptTouchListener.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public interface onInterceptTouchListener {
        boolean onInterceptTouchEvent(MotionEvent ev);
    }

    /**
     * Public and may be null, in which case interception falls back to the default.
     */
    public onInterceptTouchListener mInterceptTouchListener;

    public void setOnInterceptTouchListener(onInterceptTouchListener l) {
        this.mInterceptTouchListener = l;
    }
}
