/*
 * SwipeRefreshLayout that leaves horizontal drags to its children and can start or stop the
 * refresh spinner from code. autoRefresh shows the spinner and calls the refresh listener itself,
 * because setRefreshing does not notify the listener. That listener is read once by reflection
 * from the superclass and then cached. The spinner color comes from common_red.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.solvano.lib.R;

import java.lang.reflect.Field;

public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {

    private int mTouchSlop;
    private float mPrevX;
    private SwipeRefreshLayout.OnRefreshListener mListener;

    public AutoSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setColorSchemeColors(ContextCompat.getColor(context, R.color.common_red));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is the starting point for measuring horizontal travel in the
                // later move events of the same gesture.
                mPrevX = MotionEvent.obtain(event).getX();
                break;
            case MotionEvent.ACTION_MOVE:
                final float eventX = event.getX();
                float xDiff = Math.abs(eventX - mPrevX);
                // Horizontal moves beyond the touch slop are left to the children
                if (xDiff > mTouchSlop) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(event);
    }

    public void autoRefresh() {
        // Posting defers setRefreshing to the view's message queue, so it also works before the
        // first layout. As a result, onRefresh below runs before the spinner appears.
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
            }
        });

        if (mListener == null) {
            mListener = getSuperClassOnRefreshField();
        }
        mListener.onRefresh();
    }

    public void closeAutoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        });
    }

    // Reads the listener set on SwipeRefreshLayout through reflection
    private SwipeRefreshLayout.OnRefreshListener getSuperClassOnRefreshField() {
        SwipeRefreshLayout.OnRefreshListener listener = null;
        try {
            // Relies on the superclass naming its private listener field mListener. If that field
            // is absent, the exception is only printed and null is returned. If the field exists
            // but holds null, a NullPointerException is thrown.
            Field fi = SwipeRefreshLayout.class.getDeclaredField("mListener");
            fi.setAccessible(true);
            listener = (SwipeRefreshLayout.OnRefreshListener) fi.get(this);
            if (listener == null)
                throw new NullPointerException("Please set onRefreshListener.");
            mListener = listener;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return listener;
    }
}
