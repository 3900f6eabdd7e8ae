/*
 * Adds a pull-to-zoom header to a swipe-refresh layout. While the user drags down, one view is
 * scaled up and the view below it is moved down by half the pull distance, and both are animated
 * back when the finger lifts. The constructor reads the two view ids from XML and uses reflection
 * to open SwipeRefreshLayout's private drag flag and initial touch Y. onFinishInflate resolves the
 * ids, and onTouchEvent applies the effect before passing every event to the parent.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solvano.lib.R;
import com.solvano.lib.utils.CommonUtils;

import java.lang.reflect.Field;

/**
 * 描述：下拉刷新放大图片
 */

public class PullZoomSwipeRefreshLayout extends AutoSwipeRefreshLayout {

    private View mZoomView;
    private View mBelowZoomView;

    /**
     * -1 marks an id that was not set in XML, and onFinishInflate then skips the lookup.
     */
    private int mZoomViewId;
    private int mBelowZoomViewId;

    /**
     * Looked up once per instance; if a lookup fails, the field stays null and isBeingDragged
     * reports false.
     */
    private Field mIsBeingDraggedField;
    private Field mInitialMotionYField;

    private boolean mIsUsedZoomView;

    public PullZoomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public PullZoomSwipeRefreshLayout(Context context, AttributeSet attrs){
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.PullZoomSwipeRefreshLayout);

        mZoomViewId = typedArray.getResourceId(
                R.styleable.PullZoomSwipeRefreshLayout_zoomViewId, -1);
        mBelowZoomViewId = typedArray.getResourceId(
                R.styleable.PullZoomSwipeRefreshLayout_belowZoomViewId, -1);
        typedArray.recycle();


        try {
            // These names refer to private fields of the support SwipeRefreshLayout; the lookups
            // only succeed while that class declares fields with exactly these names.
            mIsBeingDraggedField = SwipeRefreshLayout.class
                    .getDeclaredField("mIsBeingDragged");
            mIsBeingDraggedField.setAccessible(true);

            mInitialMotionYField = SwipeRefreshLayout.class
                    .getDeclaredField("mInitialMotionY");
            mInitialMotionYField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (mZoomViewId != -1) {
            mZoomView = findViewById(mZoomViewId);
        }

        if (mBelowZoomViewId != -1) {
            mBelowZoomView = findViewById(mBelowZoomViewId);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        int action = ev.getAction();

        // 设置放大缩小
        if (action == MotionEvent.ACTION_MOVE && isBeingDragged()) {
            // Pull distance measured from the Y position where the parent recorded the start of
            // the drag.
            float deltaY = ev.getY() - getInitMotionY();

            if (deltaY > 0) {
                // The scale grows by the pull distance relative to the view's own height; for
                // example, a height of 200 and a deltaY of 100 give (100 + 200) / 200 = 1.5.
                float scale = (deltaY + mZoomView.getHeight()) / mZoomView.getHeight();
                CommonUtils.log(PullZoomSwipeRefreshLayout.class,
                        String.format("pull down rate %s", scale));
                mZoomView.setScaleX(scale);
                mZoomView.setScaleY(scale);

                // The view below moves at half the pull rate; a deltaY of 100 moves it 50 pixels.
                mBelowZoomView.setTranslationY(deltaY * 0.5f);

                // Records that a zoom was applied, so the reset on release only runs after a real
                // pull.
                mIsUsedZoomView = true;
            }
        }

        // On release or cancel, only a view that was actually zoomed is animated back to scale 1
        // and offset 0.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mIsUsedZoomView) {
            mZoomView.animate().scaleX(1.0f).scaleY(1.0f);
            mBelowZoomView.animate().translationY(0.0f);

            mIsUsedZoomView = false;
        }

        // Every event still goes to the parent, so the refresh spinner and refresh trigger behave
        // as normal.
        return super.onTouchEvent(ev);
    }

    private boolean isBeingDragged() {
        try {
            // A reflection access failure, or a field that was never looked up, is reported as
            // not dragging.
            return mIsBeingDraggedField != null && mIsBeingDraggedField.getBoolean(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return false;
    }

    private float getInitMotionY() {
        try {
            // If the access fails, this returns 0, so deltaY becomes the raw touch Y.
            return mInitialMotionYField.getFloat(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return 0f;
    }
}
