/*
 * Page listener for a pager whose last page is an extra drag target. It watches the scroll from
 * the second-to-last page, and once the offset reaches the drag ratio it holds the pager on that
 * page. It then reports a release when the pager starts settling. onPageScrolled stores
 * mCanRelease and mCurrentPosition, and onPageScrollStateChanged reads them, so the two callbacks
 * share state in the order the pager fires them.
 */
package com.solvano.lib.view.viewpagerhelper;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.solvano.lib.utils.CommonUtils;

/**
 * Description : 弹性拖动的监听器
 */

public class ElasticDraggedPageChangeListener extends ViewPager.SimpleOnPageChangeListener{

    private static final String TAG = "ElasticDraggedPage";

    private ViewPager mViewPager;

    private PagerAdapter mAdapter;

    private OnReleaseLastPageListener mOnReleaseLastPage;

    /** 释放的警戒线比例 */
    private float mDragRaft = 0.5f;

    private boolean mCanRelease;

    private int mCurrentPosition;

    public void setOnReleaseLastPage(OnReleaseLastPageListener onReleaseLastPage) {
        mOnReleaseLastPage = onReleaseLastPage;
    }

    public void setDragRaft(float raft) {
        this.mDragRaft = raft;
    }

    public ElasticDraggedPageChangeListener(ViewPager viewPager) {
        this.mViewPager = viewPager;
        // The adapter is read once here, so the pager must already have its adapter when this
        // listener is constructed.
        mAdapter = mViewPager.getAdapter();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        CommonUtils.log(getClass(), String.format("onPageScrolled#%s", position));
        // 触发释放的条件是position为倒数第二页,并且拖拽的比例达到mDragRaft
        mCanRelease = position == mAdapter.getCount() - 2 && positionOffset >= mDragRaft;
        mCurrentPosition = position;
        // 可释放时将Item停留在当前position,避免滚动到最后一页
        if(mCanRelease){
            mViewPager.setCurrentItem(mCurrentPosition);
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        CommonUtils.log(getClass(), String.format("onPageSelected#%s" , position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        String stateStr = "";

        switch (state){
            case ViewPager.SCROLL_STATE_IDLE:
                stateStr = "SCROLL_STATE_IDLE";
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                stateStr = "SCROLL_STATE_DRAGGING";
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                stateStr = "SCROLL_STATE_SETTLING";
                // 在释放时回调onRelease
                if(mCurrentPosition == mAdapter.getCount() - 2 && mCanRelease){
                    if(mOnReleaseLastPage != null){
                        mOnReleaseLastPage.onRelease();
                    }
                    CommonUtils.log(getClass(), String.format("onRelease"));
                }
                break;
        }
        CommonUtils.log(getClass(), String.format("onPageScrollStateChanged#%s position %s" ,
                stateStr, mCurrentPosition));
    }

    public interface OnReleaseLastPageListener{
        void onRelease();
    }

}
