/*
 * Advances a ViewPager by one page at a fixed interval while auto-scroll is started and not
 * paused. startAutoScroll creates a Timer whose background task posts each tick to the main
 * looper, and the tick checks the pause flag before moving to the next page. pause and resume only
 * toggle that flag, and stopAutoScroll cancels the timer so that a later start builds a new one.
 */
package com.solvano.lib.view.viewpagerhelper;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description : 自动滚动轮播帮助类
 */

class AutoPlayBannerHelper {

    /**
     * Interval in milliseconds, used both as the first delay and as the period; a change only
     * affects timers created by later startAutoScroll calls.
     */
    private long mAutoScrollDelay = 3000;

    private Timer mAutoScrollTimer;

    private PagerAdapter mAdapter;

    private ViewPager mBannerPager;

    private boolean mIsPause;

    private boolean mIsStarting;

    private Handler mMainHandler =  new Handler(Looper.getMainLooper());

    AutoPlayBannerHelper(ViewPager viewPager) {
        this.mBannerPager = viewPager;
        mAdapter = mBannerPager.getAdapter();
    }

    void startAutoScroll() {
        // Keeps a second timer from being scheduled while one is already running.
        if (mIsStarting) {
            return;
        }
        mAutoScrollTimer  = new Timer();
        mAutoScrollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer runs on its own thread, so the page change is handed to the main
                // thread before the pager is touched.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mIsPause) {
                            return;
                        }
                        nextScroll();
                    }
                });
            }
        }, mAutoScrollDelay, mAutoScrollDelay);
        mIsStarting = true;
    }

    void pause(){
        mIsPause = true;
    }

    void resume() {
        mIsPause = false;
    }

    void stopAutoScroll() {
        mIsPause = false;
        mIsStarting = false;
        if (mAutoScrollTimer != null) {
            mAutoScrollTimer.cancel();
            mAutoScrollTimer = null;
        }
    }

    public void setAutoScrollDelay(long delay) {
        this.mAutoScrollDelay = delay;
    }

    private void nextScroll() {
        setViewPagerItemPosition(mBannerPager.getCurrentItem() + 1);
    }

    private void setViewPagerItemPosition(int position) {
        if (position == 0) {
            mBannerPager.setCurrentItem(mAdapter.getCount() - 2, false);
        } else {
            mBannerPager.setCurrentItem(position);
        }
    }
}
