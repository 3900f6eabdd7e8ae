/*
 * A ViewPager whose swiping can be turned off: while it is off, both touch hooks return false, so
 * the pager neither intercepts nor consumes touches, and they go to its children or its parent
 * instead.
 */
package com.solvano.lib.view.viewpagerhelper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可切换是否滑动的ViewPager
 */
public class SwitchScrollingViewPager extends ViewPager{

    /**
     * True by default and changed only by setScrollingEnable; code can still change pages with
     * setCurrentItem while it is false.
     */
    private boolean mIsScrolling = true;

    public SwitchScrollingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchScrollingViewPager(Context context){
        this(context,null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mIsScrolling) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mIsScrolling) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    public void setScrollingEnable(boolean enable) {
        mIsScrolling = enable;
    }
}
