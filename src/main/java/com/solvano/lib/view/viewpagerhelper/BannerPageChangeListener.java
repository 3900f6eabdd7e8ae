/*
 * Keeps a looped pager, whose first and last pages are copies, on real pages: once a scroll comes
 * to rest on the copy at either end, it jumps without animation to the matching real page. With
 * five pages C,A,B,C,A, resting on 4 goes to 1 and resting on 0 goes to 3.
 */
package com.solvano.lib.view.viewpagerhelper;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Description : banner Page变化监听器
 */

public class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    private ViewPager mBannerPager;

    private PagerAdapter mAdapter;

    public BannerPageChangeListener(ViewPager viewPager) {
        this.mBannerPager = viewPager;
        mAdapter = mBannerPager.getAdapter();
    }

    private void setViewPagerItemPosition(int position) {
        if (position == mAdapter.getCount() - 1) {
            mBannerPager.setCurrentItem(1 , false);
        } else if(position == 0){
            mBannerPager.setCurrentItem(mAdapter.getCount() - 2 , false);
        } else {
            mBannerPager.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A zero pixel offset means the pager is resting exactly on position.
        if(positionOffsetPixels == 0){
            setViewPagerItemPosition(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }
}
