/*
 * Shows a horizontally paged goods banner in one of five modes, which differ in whether there is
 * an indicator, whether pages wrap around and whether they advance on their own. Callers set the
 * item layout and the bind listener, then call setEntities. That call builds a fresh inner
 * adapter, which inflates one view per page and lets the listener fill each view when the pager
 * creates its page. In looping modes the adapter pads the list with a copy of the last entry at
 * the front and a copy of the first at the end; this view, as the page-change listener, jumps
 * silently from a copy to its real page once scrolling comes to rest. The auto-play helper is
 * started, paused or stopped according to the mode, the drag state and attach or detach.
 */
package com.solvano.lib.view.viewpagerhelper;

import android.content.Context;
import android.support.annotation.IntDef;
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
import com.solvano.lib.entity.GoodsBanner;
import com.solvano.lib.view.IndicatorView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品轮播条
 */
public class GoodsBannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * 带指示器的轮播
     */
    public final static int MODE_LOOPER_WITH_INDICATOR = 0X01;
    /**
     * 不带指示器的轮播
     */
    public final static int MODE_LOOPER = 0X02;
    /**
     * 不轮播的状态
     */
    public final static int MODE_NORMAL = 0X03;
    /**
     * 带指示器不轮播的状态
     */
    public final static int MODE_NORMAL_WITH_INDICATOR = 0X04;
    /**
     * 带指示器带轮播但不自动滚动
     */
    public final static int MODE_LOOPER_WITH_INDICATOR_NOAUTO_SCROLL = 0x05;

    /**
     * Limits int arguments marked PageMode to the five constants above; with SOURCE retention the
     * check happens only at build time, not at run time.
     */
    @IntDef({MODE_LOOPER_WITH_INDICATOR,
            MODE_LOOPER,
            MODE_NORMAL,
            MODE_NORMAL_WITH_INDICATOR,
            MODE_LOOPER_WITH_INDICATOR_NOAUTO_SCROLL})
    @Retention(RetentionPolicy.SOURCE)
    @interface PageMode {
    }

    /**
     * Lets callers fill an inflated banner view with its entry; it runs each time the pager
     * instantiates a page, so it may run more than once for the same view.
     */
    public interface OnBindBannerDataListener<T> {

        /**
         * 绑定banner数据
         *
         * @param view  banner布局
         * @param entry 数据
         */
        void onBind(View view, T entry);
    }

    /**
     * Mode from the last non-empty setEntities call; until then it holds 0, which matches none of
     * the constants.
     */
    @PageMode
    private int mMode;
    @BindView(R.id.banner)
    ViewPager mVpBanner;
    @BindView(R.id.indicator)
    IndicatorView mIndicator;

    /**
     * Replaced on every setEntities call, so other members reach the current adapter through this
     * field.
     */
    private BannerAdapter mBannerAdapter;
    /**
     * Created once in the constructor around mVpBanner and reused for every data set.
     */
    private AutoPlayBannerHelper mPlayBannerHelper;
    /**
     * Kept here so that each new adapter built in setEntities gets the same item layout.
     */
    @LayoutRes
    private int mBannerLayout;

    /**
     * Kept for the same reason as mBannerLayout, so that each new adapter gets the current
     * listener.
     */
    private OnBindBannerDataListener mBindBannerDataListener;

    public GoodsBannerView(Context context) {
        this(context, null);
    }

    public GoodsBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before ButterKnife.bind, which finds the pager and indicator by id
        // among the inflated children; the helper and adapter below need mVpBanner to be set.
        inflate(context, R.layout.layout_banner_frame, this);

        ButterKnife.bind(this);

        mPlayBannerHelper = new AutoPlayBannerHelper(mVpBanner);

        // This first adapter lets setLayout and setOnBindBannerDataListener be called before any
        // data arrives.
        mBannerAdapter = new BannerAdapter(context);
        mVpBanner.setAdapter(mBannerAdapter);
    }

    /**
     * 设置Banner布局文件
     *
     * @param layout the banner layout
     */
    public void setLayout(@LayoutRes int layout) {
        // Views are inflated from this layout when data is set, so call this before setEntities.
        mBannerLayout = layout;
        mBannerAdapter.setLayout(layout);
    }

    public IndicatorView getIndicatorView() {
        return mIndicator;
    }

    /**
     * 设置banner条数据
     *
     * @param banners  the banners
     * @param showMode the mode to show banner
     */
    public void setEntities(List<GoodsBanner> banners, @PageMode int showMode) {

        // Null or empty input leaves the mode, adapter and pager unchanged.
        if (banners == null || banners.isEmpty())
            return;

        mMode = showMode;

        // 每次传入数据都新建适配器，并在setAdapter前重新设置布局和BindBannerDataListener，
        // 使外部每次传入数据后都能重新更新Banner。
        mBannerAdapter = new BannerAdapter(getContext());
        setLayout(mBannerLayout);
        setOnBindBannerDataListener(mBindBannerDataListener);
        mVpBanner.setAdapter(mBannerAdapter);
        // Auto-play from the previous data set is stopped first; only MODE_LOOPER and
        // MODE_LOOPER_WITH_INDICATOR start it again below.
        mPlayBannerHelper.stopAutoScroll();
        switch (showMode) {
            case MODE_NORMAL:
                mIndicator.setVisibility(View.GONE);
                mBannerAdapter.setData(banners, false);
                break;

            case MODE_LOOPER_WITH_INDICATOR:
                mIndicator.setVisibility(View.VISIBLE);
                /**为方便循环计算，数据首尾各多加一项*/
                mVpBanner.removeOnPageChangeListener(this);
                mBannerAdapter.setData(banners);
                // The indicator gets the real entry count, for example 3, not the padded page
                // count of 5.
                mIndicator.setViewPager(mVpBanner, banners.size(), true);

                mPlayBannerHelper.startAutoScroll();
                // Item 1 is the first real entry: for [A,B,C] the pages are [C,A,B,C,A].
                mVpBanner.setCurrentItem(1, false);
                mVpBanner.addOnPageChangeListener(this);

                // A single entry gets no padding and has nothing to cycle through, so the helper
                // is paused.
                if (banners.size() <= 1) {
                    mPlayBannerHelper.pause();
                } else {
                    mPlayBannerHelper.resume();
                }

                break;

            case MODE_LOOPER:
                mIndicator.setVisibility(View.GONE);
                mVpBanner.removeOnPageChangeListener(this);
                /**为方便循环计算，数据首尾各多加一项*/
                mBannerAdapter.setData(banners);

                mPlayBannerHelper.startAutoScroll();
                mVpBanner.setCurrentItem(1, false);
                mVpBanner.addOnPageChangeListener(this);

                if (banners.size() <= 1) {
                    mPlayBannerHelper.pause();
                } else {
                    mPlayBannerHelper.resume();
                }

                break;
            case MODE_NORMAL_WITH_INDICATOR:
                mIndicator.setVisibility(View.VISIBLE);
                // Passing false means no padding, so page positions equal entry positions.
                mBannerAdapter.setData(banners, false);
                mIndicator.setViewPager(mVpBanner, banners.size(), false);
                break;
            // Pads and wraps like MODE_LOOPER_WITH_INDICATOR, but the helper is not started here,
            // and onAttachedToWindow does not start it either.
            case MODE_LOOPER_WITH_INDICATOR_NOAUTO_SCROLL:
                mIndicator.setVisibility(View.VISIBLE);
                mVpBanner.removeOnPageChangeListener(this);
                /**为方便循环计算，数据首尾各多加一项*/
                mBannerAdapter.setData(banners);
                mIndicator.setViewPager(mVpBanner, banners.size(), true);

                mVpBanner.setCurrentItem(1, false);
                mVpBanner.addOnPageChangeListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * 设置banner条数据
     *
     * @param banners the banners
     */
    public void setEntities(List<GoodsBanner> banners) {
        setEntities(banners, MODE_LOOPER_WITH_INDICATOR);
    }

    /**
     * 绑定banner数据监听器
     *
     * @param listener the listener
     */
    public void setOnBindBannerDataListener(OnBindBannerDataListener<GoodsBanner> listener) {
        mBindBannerDataListener = listener;
        mBannerAdapter.setBindBannerListener(listener);
    }

    /**
     * 暂停轮播
     */
    public void pause() {
        mPlayBannerHelper.pause();
    }

    /**
     * 恢复轮播
     */
    public void resume() {
        mPlayBannerHelper.resume();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Auto-play restarts on re-attach only in the two modes that auto-play;
        // onDetachedFromWindow stops it while the view is off screen.
        if (mMode == MODE_LOOPER || mMode == MODE_LOOPER_WITH_INDICATOR) {
            mPlayBannerHelper.startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        mPlayBannerHelper.stopAutoScroll();
    }

    @Override
    public void onPageSelected(int position) {
    }

    /**
     * Pauses auto-play while the user drags and resumes it once the pager is idle, so the helper
     * does not turn pages under the finger.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // 非轮播模式, 不需要做处理
        if (mMode == MODE_NORMAL || mMode == MODE_NORMAL_WITH_INDICATOR)
            return;

        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                mPlayBannerHelper.resume();
                break;

            case ViewPager.SCROLL_STATE_DRAGGING:
                mPlayBannerHelper.pause();
                break;

            case ViewPager.SCROLL_STATE_SETTLING:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 非轮播模式, 不需要做处理
        if (mMode == MODE_NORMAL || mMode == MODE_NORMAL_WITH_INDICATOR)
            return;

        // An offset of zero pixels means the pager rests exactly on a page, and only then is the
        // page checked for being a padding copy.
        if (positionOffsetPixels == 0)
            setViewPagerItemPosition(position);
    }

    // 设置viewpager的当前位置
    private void setViewPagerItemPosition(int position) {
        // A count of 1 means there is no padding, so there is nothing to wrap.
        if (mBannerAdapter.getCount() <= 1)
            return;

        // For pages [C,A,B,C,A] (count 5), resting on 4, the copy of A, jumps to 1; resting on 0,
        // the copy of C, jumps to 3; both jumps are not animated.
        if (position == mBannerAdapter.getCount() - 1) {
            mVpBanner.setCurrentItem(1, false);
        } else if (position == 0) {
            mVpBanner.setCurrentItem(mBannerAdapter.getCount() - 2, false);
        } else {
            mVpBanner.setCurrentItem(position);
        }
    }

    /**
     * Holds the padded entry list and one prebuilt view per position, so the pager gets the same
     * view object for a position each time it asks.
     */
    private class BannerAdapter extends PagerAdapter {
        private List<GoodsBanner> mDatas = new ArrayList<>();
        private List<View> mViewsCaches = new ArrayList<>();
        private List<View> mViews = new ArrayList<>();

        private LayoutInflater mInflater;
        @LayoutRes
        private int mLayoutRes;
        private OnBindBannerDataListener<GoodsBanner> mBindBannerListener;

        public BannerAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        void setBindBannerListener(OnBindBannerDataListener<GoodsBanner> listener) {
            mBindBannerListener = listener;
        }

        void setLayout(@LayoutRes int layout) {
            mLayoutRes = layout;
        }

        void setData(List<GoodsBanner> data) {
            setData(data, true);
        }

        /**
         * With looper true and at least two entries the list is padded as shown in setEntities;
         * with one entry, or with looper false, it is copied as it is.
         */
        void setData(List<GoodsBanner> data, boolean looper) {
            if (data == null || data.isEmpty())
                return;

            mDatas.clear();

            if(looper && data.size()>1){//只有可循环播放的数据大于1的才有效,否则小于1条,循环也没用
                mDatas.add(data.get(data.size() - 1));
            }

            mDatas.addAll(data);

            if(looper && data.size()>1){//只有可循环播放的数据大于1的才有效,否则小于1条,循环也没用
                mDatas.add(data.get(0));
            }

            // Views are rebuilt before notifyDataSetChanged so that getCount and instantiateItem
            // agree with the new list.
            createViewsByData(mDatas);
            notifyDataSetChanged();
        }

        // 根据数据生成对应的view
        void createViewsByData(List<GoodsBanner> datas) {
            mViews.clear();
            for(GoodsBanner goodsBanner : datas){
                // The entry is not used here, since binding waits for instantiateItem; the view is
                // inflated with no parent and attached to the container there.
                mViews.add(mInflater.inflate(mLayoutRes, null));
            }
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Positions beyond the built views get null instead of an exception.
            if (position >= mViews.size())
                return null;

            View v = mViews.get(position);
            // Without a listener the inflated layout is shown unbound.
            if (mBindBannerListener != null)
                mBindBannerListener.onBind(v, mDatas.get(position));

            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (position >= mViews.size())
                return;

            container.removeView(mViews.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager discard and recreate every page after
            // notifyDataSetChanged, so new views appear and the listener binds them again.
            return POSITION_NONE;
        }
    }
}
