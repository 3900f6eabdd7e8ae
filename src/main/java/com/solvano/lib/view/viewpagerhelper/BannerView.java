/*
 * Compound view holding a ViewPager and an IndicatorView that shows a list of Banner items in one
 * of five modes, chosen on each setEntities call. The looping modes pad the data with end copies
 * through the inner adapter and register this view as the page listener. That listener jumps from
 * the copies to the real pages and pauses auto-scroll while the user drags. The two auto-play
 * modes also drive AutoPlayBannerHelper, whose timer is stopped on detach and restarted on attach.
 * The layout and bind listener are remembered so that each setEntities call can apply them to the
 * fresh adapter it builds.
 */
package com.solvano.lib.view.viewpagerhelper;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvano.lib.R;
import com.solvano.lib.view.IndicatorView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 一个无限轮播的banner，可设置循环模式
 */
public class BannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * 带指示器的轮播banner
     */
    public static final int MODE_LOOPER_WITH_INDICATOR = 1;

    /**
     * 不带指示器的轮播banner
     */
    public static final int MODE_LOOPER = 2;

    /**
     * 不带指示器也不支持轮播的banner
     */
    public static final int MODE_NORMAL = 3;

    /**
     * 带指示器但是不支持轮播
     */
    public static final int MODE_NORMAL_WITH_INDICATOR = 4;

    /**
     * 带指示器的循环banner，不自动滚动
     */
    public static final int MODE_LOOPER_WITH_INDICATOR_NOAUTO_SCROLL = 5;

    /**
     * Source-only marker on the pageMode parameter; it lists no allowed values, so any int passes
     * and unknown values fall to the default branch.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PageMode {}

    @BindView(R.id.banner)
    ViewPager mVpBanner;

    @BindView(R.id.indicator)
    IndicatorView mIndicator;

    private BannerAdapter mBannerAdapter;

    /**
     * Mode from the last accepted setEntities call; it is 0, which matches no mode, until then.
     */
    private int mMode;

    private AutoPlayBannerHelper mPlayBannerHelper;

    /** banner布局 */
    private int mBannerLayout;

    /** banner数据监听器 */
    private OnBindBannerDataListener mBindBannerDataListener;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The frame is inflated into this view first, because ButterKnife.bind looks up the pager
        // and indicator by id and the helper reads the pager immediately afterwards.
        inflate(context, R.layout.layout_banner_frame, this);
        ButterKnife.bind(this);
        mPlayBannerHelper = new AutoPlayBannerHelper(mVpBanner);
        mBannerAdapter = new BannerAdapter(context);
        mVpBanner.setAdapter(mBannerAdapter);
    }

    /**
     * 设置布局
     * @param layoutRes 布局资源文件
     */
    public void setLayout(@LayoutRes int layoutRes) {
        mBannerLayout = layoutRes;
        mBannerAdapter.setLayout(mBannerLayout);
    }

    public IndicatorView getIndicatorView(){
        return this.mIndicator;
    }

    public void setEntities(List<Banner> entities, @PageMode int pageMode) {
        // Null or empty input leaves the current mode, adapter and timer as they were.
        if (entities == null || entities.isEmpty()) {
            return;
        }
        mMode = pageMode;
        // startAutoScroll returns early while the helper counts itself as started, so this stop is
        // what lets the looping modes start a fresh timer below.
        mPlayBannerHelper.stopAutoScroll();
        // A new adapter per call drops the old data and views; the stored layout and bind listener
        // are reapplied because they were set on the replaced adapter.
        mBannerAdapter = new BannerAdapter(getContext());
        setLayout(mBannerLayout);
        setOnBindBannerDataListener(mBindBannerDataListener);
        mVpBanner.setAdapter(mBannerAdapter);
        switch (pageMode){
            case MODE_LOOPER_WITH_INDICATOR: {
                mIndicator.setVisibility(VISIBLE);
                // Removing before adding keeps this view registered only once when setEntities is
                // called repeatedly.
                mVpBanner.removeOnPageChangeListener(this);
                mBannerAdapter.setData(entities);
                // The indicator gets the real item count, not the padded page count.
                mIndicator.setViewPager(mVpBanner, entities.size(), true);
                mPlayBannerHelper.startAutoScroll();
                // Page 1 is the first real item, because page 0 is the copy of the last one; with
                // a single item there are no copies and the pager clamps this to page 0.
                mVpBanner.setCurrentItem(1, false);
                mVpBanner.addOnPageChangeListener(this);
                // A single item has nothing to cycle to, so the timer keeps ticking but each tick
                // stops at the pause check.
                if (entities.size() <= 1) {
                    mPlayBannerHelper.pause();
                } else {
                    mPlayBannerHelper.resume();
                }
                break;
            }
            case MODE_LOOPER:{
                mIndicator.setVisibility(GONE);
                mVpBanner.removeOnPageChangeListener(this);
                mBannerAdapter.setData(entities);
                mPlayBannerHelper.startAutoScroll();
                mVpBanner.setCurrentItem(1, false);
                mVpBanner.addOnPageChangeListener(this);
                if (entities.size() <= 1) {
                    mPlayBannerHelper.pause();
                } else {
                    mPlayBannerHelper.resume();
                }
                break;
            }
            case MODE_NORMAL: {
                mIndicator.setVisibility(GONE);
                // false keeps pages one to one with entities, and no page listener is added; if
                // one remains from an earlier looping call, its callbacks return early on the mode
                // check.
                mBannerAdapter.setData(entities, false);
                break;
            }
            case MODE_NORMAL_WITH_INDICATOR: {
                mIndicator.setVisibility(VISIBLE);
                mBannerAdapter.setData(entities, false);
                mIndicator.setViewPager(mVpBanner, entities.size(), false);
                break;
            }
            case MODE_LOOPER_WITH_INDICATOR_NOAUTO_SCROLL:{
                mIndicator.setVisibility(VISIBLE);
                mVpBanner.removeOnPageChangeListener(this);
                mBannerAdapter.setData(entities);
                mIndicator.setViewPager(mVpBanner, entities.size(), true);
                // Same setup as the indicator loop mode, but the helper is not started, so pages
                // change only by swiping.
                mVpBanner.setCurrentItem(1, false);
                mVpBanner.addOnPageChangeListener(this);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 带指示器的循环banner
     *
     * @param entities 数据组
     */
    public void setEntities(List<Banner> entities) {
        setEntities(entities, MODE_LOOPER_WITH_INDICATOR);
    }

    /**
     * 设置banner数据监听器
     */
    public void setOnBindBannerDataListener(OnBindBannerDataListener<Banner> listener) {
        this.mBindBannerDataListener = listener;
        mBannerAdapter.setBindBannerListener(listener);
    }

    /**
     * 数据绑定
     */
    public interface OnBindBannerDataListener<T extends Object> {
        void onBind(View itemView, T entity);
    }

    public void pause() {
        mPlayBannerHelper.pause();
    }

    public void resume() {
        mPlayBannerHelper.resume();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the two auto-play modes restart the timer, so cycling picks up again after a detach
        // and reattach.
        if (mMode == MODE_LOOPER || mMode == MODE_LOOPER_WITH_INDICATOR) {
            mPlayBannerHelper.startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the timer so that no ticks are posted while the view is off the window; this
        // also clears the pause flag.
        mPlayBannerHelper.stopAutoScroll();
    }

    /**
     * Adapter used by this view. It adds loop copies only when there are at least two items, and
     * it returns POSITION_NONE so that notifyDataSetChanged rebuilds every page.
     */
    private class BannerAdapter extends PagerAdapter {

        private OnBindBannerDataListener<Banner> mBindBannerListener;

        private List<Banner> mDatas = new ArrayList<>();

        private LayoutInflater mInflater;

        @LayoutRes
        private int mLayoutRes;

        private List<View> mViewsCaches = new ArrayList<>();

        private List<View> mViews = new ArrayList<>();

        public BannerAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        void setBindBannerListener(OnBindBannerDataListener<Banner> listener) {
            this.mBindBannerListener = listener;
        }

        void setLayout(@LayoutRes int layoutRes) {
            mLayoutRes = layoutRes;
        }

        void setData(List<Banner> datas) {
            setData(datas, true);
        }

        void setData(List<Banner> datas, boolean loop) {
            if (datas == null || datas.isEmpty()) {
                return;
            }
            mDatas.clear();
            // With A,B,C and loop, mDatas becomes C,A,B,C,A; with one item no copies are added, so
            // the single page has nowhere to scroll.
            if (loop && datas.size() > 1) {
                mDatas.add(datas.get(datas.size() - 1));
            }
            mDatas.addAll(datas);
            if (loop && datas.size()>1) {
                mDatas.add(datas.get(0));
            }
            // Views are built from the padded list, so mViews stays index-aligned with the pages.
            createViewsByData(mDatas);
            notifyDataSetChanged();
        }

        /**
         * 根据mLayoutRes创建banner view
         */
        void createViewsByData(List<Banner> datas) {
            mViews.clear();
            for (Banner data : datas) {
                View view = mInflater.inflate(mLayoutRes, null);
                mViews.add(view);
            }
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns null instead of indexing past mViews when asked for a position that has no
            // view.
            if (position >= mViews.size()) {
                return null;
            }
            View view = mViews.get(position);
            if(mBindBannerListener != null) {
                mBindBannerListener.onBind(view, mDatas.get(position));
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (position >= mViews.size()) {
                return;
            }
           container.removeView(mViews.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged,
            // which setData needs because it replaces all views.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    ////////////////////////////ViewPager.OnPageChangeListener//////////////////////////////
    @Override
    public void onPageScrollStateChanged(int state) {
        // Non-looping modes have no auto-scroll or end copies to manage.
        if (mMode == MODE_NORMAL || mMode == MODE_NORMAL_WITH_INDICATOR) {
            return;
        }
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // Dragging pauses auto-scroll and coming to rest resumes it, so a tick does not
                // move the page under the user's finger; in the no-auto-scroll loop mode no timer
                // runs and this only flips the flag.
                mPlayBannerHelper.resume();
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                mPlayBannerHelper.pause();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mMode == MODE_NORMAL || mMode == MODE_NORMAL_WITH_INDICATOR) {
            return;
        }
        // A zero offset means the pager is resting exactly on position, which is when a copy can
        // be swapped for its real page.
        if (positionOffsetPixels == 0) {
            setViewPagerItemPosition(position);
        }
    }

    private void setViewPagerItemPosition(int position) {
        // With one page or none there are no copies to jump from.
        if (mBannerAdapter.getCount() <= 1) {
            return;
        }
        // With five pages C,A,B,C,A, resting on 4 jumps to 1 and resting on 0 jumps to 3, both
        // without animation so the swap is not visible; any other position is set again as it is.
        if (position == mBannerAdapter.getCount() - 1) {
            mVpBanner.setCurrentItem(1 , false);
        } else if(position == 0){
            mVpBanner.setCurrentItem(mBannerAdapter.getCount() - 2 , false);
        } else {
            mVpBanner.setCurrentItem(position);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }
    ////////////////////////////ViewPager.OnPageChangeListener//////////////////////////////
}
