/*
 * Draws a horizontally scrollable row of text tabs with one selected tab and a sliding underline
 * indicator, and reports selection changes to listeners. Tab widths, heights and text positions
 * are computed in initTabs and then prepareCoordinate, which also paints every label once into a
 * cached bitmap in the unselected colour; onDraw blits that bitmap and then redraws only the
 * selected label and the indicator on top. Touches scroll or fling the row through the overridden
 * scrollTo, which clamps to the content. When linked to a ViewPager, page callbacks drive the
 * indicator and scroll position instead of the view's own animators.
 */
package com.solvano.lib.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Dimension;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.solvano.lib.utils.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TabView extends View {

    private static final boolean DEBUG = false;

    /**
     * Returned by findTabBoundsByPosition when a tap lands outside every tab.
     */
    private static final int NOTHING_SELECTED = -1;

    /**
     * A touch must last longer than this many milliseconds before onTouchEvent treats it as a tap.
     */
    private static final long MIN_DOWN_DURATION = 10;//MS

    //The paints
    private Paint mDebugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mUnSelectedPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mSelectedPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    //Attribute
    private int mUnSelectedColor = 0xff7e7e7e;
    private int mSelectedColor = 0xffe2262a;
    private float mTabTextSize = 14;
    /**
     * Copied once at field initialisation, so it starts equal to the selected text colour;
     * setIndicatorColor changes only the paint, not this field.
     */
    private int mIndicatorColor = mSelectedColor;

    private String[] mTabs;
    /**
     * Rebuilt in prepareCoordinate with one Tab per string in mTabs, in the same order, so list
     * index equals tab position.
     */
    private List<Tab> mTabList = new ArrayList<>();

    //Tabs'width sum
    private float mTabsWidthSum;
    //Discreet Tabs' Width sum
    private float mDiscreetTabsWidthSum;
    //Tab's should measure height
    private float mTabShouldHeight;

    //Vertical padding of each tab
    private float mTabVerticalPadding = 12.0f;
    /**
     * horizontal padding of each tab
     * the padding_left padding_right
     */
    private float mTabHorizontalPadding = 14.0f;

    //the SIZE of the indicator(Indicator is a straight line at the bottom of the selected Tab)
    private float mIndicatorWidth = 20.0f;
    /**
     * Set in dp here and converted to pixels in the constructor; the public setters for width and
     * height store their argument as pixels with no conversion.
     */
    private float mIndicatorHeight = 3.0f;

    /**
     * Index into mTabList; onDraw skips drawing while it is -1 or past the end of the list.
     */
    private int mSelectedPosition = 0;

    /**
     * Horizontal extent of the indicator in content coordinates; its width always comes from
     * mIndicatorWidth, and left is moved by animation, page scrolling or re-layout.
     */
    private float mIndicatorLeft;
    private float mIndicatorRight;

    /**
     * True only when the laid-out tabs are wider than the width given to prepareCoordinate; while
     * false, scrollTo ignores every request.
     */
    private boolean mNeedScroll;

    /**
     * Drives mIndicatorLeft between tabs; the end listener fires after a cancel as well as after a
     * normal finish.
     */
    private ValueAnimator mIndicatorTranslationAnimator = new ValueAnimator();
    /**
     * Animates scroll X between int values, applied through the clamping scrollTo override.
     */
    private ValueAnimator mScrollAnimator = new ValueAnimator();
    private static final int ANIMATION_DURATION = 300;
    static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();

    private OnTabSelectedListener mOnSelectedListener;
    private OnTabSelectedListenerWithAnimEnd mOnSelectedListenerWithAnimEnd;

    //drawing the Tabs bitmap
    private Bitmap mTabsBitmap;

    //Scroll
    private float mMaxScrollX;
    /**
     * When set, select only moves the pager, and the pager's callbacks then move the indicator and
     * scroll.
     */
    private ViewPager mViewPager;

    /**
     * Used for flings started in onTouchEvent; computeScroll steps it on each frame.
     */
    private Scroller mScroller;

    private float mMoveX;
    private float mLastMoveX;

    /**
     * Set while a drag is pinned at either end of the scroll range; a pinned drag does not start a
     * fling on release.
     */
    private boolean mIsBorder;

    private TabViewOnPageChangeListener mTabViewOnPagerChangeListener;

    /**
     * distance determine scroll
     */
    private float mTouchSlop;

    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;

    private float mDownX;
    private float mDownY;
    private long mDownTime;//ms

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Converts the dp and sp defaults to pixels, for example 14sp becomes 28px on a display with
     * density 2 and font scale 1.
     */
    public TabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mTabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTabTextSize, metrics);

        mIndicatorWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mIndicatorWidth, metrics);
        mIndicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mIndicatorHeight, metrics);

        mTabHorizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                mTabHorizontalPadding, metrics);
        mTabVerticalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                mTabVerticalPadding, metrics);

        //init paint
        mUnSelectedPaint.setColor(mUnSelectedColor);
        mUnSelectedPaint.setTextSize(mTabTextSize);

        mSelectedPaint.setColor(mSelectedColor);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setTextSize(mTabTextSize);

        mIndicatorPaint.setColor(mIndicatorColor);
        mIndicatorPaint.setStyle(Paint.Style.FILL);

        mIndicatorTranslationAnimator.setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR);
        mIndicatorTranslationAnimator.setDuration(ANIMATION_DURATION);
        mIndicatorTranslationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mOnSelectedListenerWithAnimEnd != null) {
                    mOnSelectedListenerWithAnimEnd.onSelectedAnimEnd(TabView.this, mSelectedPosition);
                }
            }
        });

        mScrollAnimator.setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR);
        mScrollAnimator.setDuration(ANIMATION_DURATION);
        // Uses the overridden scrollTo, so animated values beyond the content are clamped rather
        // than scrolled to.
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                scrollTo((int) animator.getAnimatedValue(), 0);
            }
        });


        mScroller = new Scroller(getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = (int) Math.min(widthSize, mTabsWidthSum);
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = (int) mTabShouldHeight;
        }

        if (widthSize <= 0) {
            widthSize = (int) mTabsWidthSum;
        }
        if (heightSize <= 0) {
            heightSize = (int) mTabShouldHeight;
        }
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Uses the width sum from the previous layout, since initTabs below resets it before
        // prepareCoordinate sums it again.
        mMaxScrollX = getTabWidthSum() - getMeasuredWidth();
        // initTabs must run right before prepareCoordinate, because prepareCoordinate reads the
        // discreet width sum that initTabs builds and then zeroes it.
        if (getTabWidthSum() > 0 && mTabShouldHeight > 0) {
            initTabs();
            if (widthMode == MeasureSpec.AT_MOST) {
                prepareCoordinate((int) getTabWidthSum());
            } else {
                prepareCoordinate(widthSize);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn when there are no tabs or the selection is out of range.
        if (mTabList.isEmpty() || mSelectedPosition >= mTabList.size() || mSelectedPosition == -1) {
            return;
        }

        if (mTabsBitmap == null) {
            return;
        }
        //draw the Tabs bitmap
        canvas.drawBitmap(mTabsBitmap, 0, 0, null);

        /**
         * draw the selected Tab's text over the bitmap
         */
        Tab tab = mTabList.get(mSelectedPosition);
        // Redrawn in the selected paint at the same spot, covering the unselected copy in the
        // bitmap.
        canvas.drawText(tab.text, tab.startX, tab.baseLineY, mSelectedPaint);

        drawIndicator(canvas);
    }

    @Override
    public void computeScroll() {
        // Runs each frame while a fling from onTouchEvent is active, and invalidates so it is
        // called again until the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        if (!mNeedScroll) {
            return;
        }

        if (x > 0) {
            if (getTabWidthSum() - x > getWidth()) {
                super.scrollTo(x, y);
            } else
                super.scrollTo((int) mMaxScrollX, y);
        } else {
            // For x at or below zero with a positive mMaxScrollX, mMaxScrollX - x is positive, so
            // the scroll lands at 0.
            if (mMaxScrollX > 0) {
                if (mMaxScrollX - x > 0) {
                    super.scrollTo(0, y);
                } else
                    super.scrollTo(x, y);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();

        // Every event is fed to the tracker so the release velocity reflects the whole gesture.
        obtainVelocityTracker(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling so the finger takes over at the current
                // position.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMoveX = event.getX();

                mDownTime = System.currentTimeMillis();
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                mMoveX = event.getX();

                // Positive when the finger moves left, which must increase scroll X to reveal tabs
                // further right.
                final float dx = mLastMoveX - mMoveX;

                Log.i(TabView.class.getSimpleName(), String.format("scroll offset %s", dx));
                // At the right edge, scroll is pinned to the maximum and mLastMoveX is not
                // updated, so the next move still measures from the last point that actually
                // scrolled.
                if (dx > 0f && getTabWidthSum() - getScrollX() <= getWidth()) {
                    scrollTo((int) mMaxScrollX, 0);
                    mIsBorder = true;
                } else if (getScrollX() + dx < 0) {
                    scrollTo(0, 0);
                    mIsBorder = true;
                } else {
                    mIsBorder = false;
                    scrollBy((int) dx, 0);
                    mLastMoveX = mMoveX;
                }

                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();

                // A tap needs to last longer than MIN_DOWN_DURATION and stay within the touch slop
                // on both axes; anything else is treated as a drag that may end in a fling.
                if ((System.currentTimeMillis() - mDownTime) > MIN_DOWN_DURATION &&
                        (Math.abs(upX - mDownX) <= mTouchSlop && Math.abs(upY - mDownY) <= mTouchSlop)) {
                    performClick();
                    int position = findTabBoundsByPosition(upX, upY);
                    if (position != NOTHING_SELECTED) {
                        select(position);
                    }
                } else if (!mIsBorder) {
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // Velocity is in pixels per second, capped at the system maximum.
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int initialVelocity = (int) velocityTracker.getXVelocity();
                    if ((Math.abs(initialVelocity) > mMinimumVelocity)) {
                        // Negated because a leftward finger velocity is negative but must increase
                        // scroll X; the fling is bounded to 0 to mMaxScrollX.
                        mScroller.fling(getScrollX(), 0, -initialVelocity, 0, 0, (int) mMaxScrollX, 0, 0);
                        invalidate();
                    }
                }

                releaseVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    public void checkBorder() {
        // Posted so the check runs after pending layout, when the width and the tab sum are up to
        // date.
        post(new Runnable() {
            @Override
            public void run() {
                if (getTabWidthSum() - getScrollX() <= getWidth()) {
                    scrollTo((int) mMaxScrollX, 0);
                } else if (getScrollX() < 0) {
                    scrollTo(0, 0);
                }
            }
        });
    }

    public float getTabWidthSum() {
        return mTabsWidthSum;
    }

    public void setTabHorizontalPadding(float tabHorizontalPadding) {
        // The dp value is converted here; requestLayout makes onMeasure rebuild the tab bounds
        // with the new padding.
        mTabHorizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabHorizontalPadding, getResources().getDisplayMetrics());

        if (mTabList.isEmpty()) {
            return;
        }
        requestLayout();
    }

    public void setIndicatorColor(@ColorInt int indicatorColor) {
        // Only the selected tab's area needs repainting because the indicator lies within its
        // bounds.
        mIndicatorPaint.setColor(indicatorColor);
        if (mSelectedPosition <= -1 || mSelectedPosition >= mTabList.size() || mTabList.isEmpty()) {
            return;
        }
        RectF bounds = mTabList.get(mSelectedPosition).bounds;
        invalidate((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
    }

    public void setUnSelectedColor(@ColorInt int unSelectedColor) {
        mUnSelectedPaint.setColor(unSelectedColor);
        // The cached bitmap has the unselected colour baked in, so it is discarded and rebuilt at
        // once from the measured width.
        if (mTabsBitmap != null) {
            if (!mTabsBitmap.isRecycled()) {
                mTabsBitmap.recycle();
            }
            mTabsBitmap = null;
        }
        if (mTabList.isEmpty()) return;

        initTabs();
        prepareCoordinate(getMeasuredWidth());
        invalidate();
    }

    public void setSelectedColor(@ColorInt int selectedColor) {
        mSelectedPaint.setColor(selectedColor);
        if (mSelectedPosition <= -1 || mSelectedPosition >= mTabList.size() || mTabList.isEmpty()) {
            return;
        }
        RectF bounds = mTabList.get(mSelectedPosition).bounds;
        invalidate((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
    }

    public void setTabTextSize(@Dimension float tabTextSize) {
        float ts = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize, getResources().getDisplayMetrics());
        mUnSelectedPaint.setTextSize(ts);
        mSelectedPaint.setTextSize(ts);

        // New text size changes every tab's measured size, so the bitmap is dropped and the layout
        // pass rebuilds it.
        if (mTabsBitmap != null) {
            if (!mTabsBitmap.isRecycled()) {
                mTabsBitmap.recycle();
            }
            mTabsBitmap = null;
        }
        requestLayout();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Lays out the tabs right away with the current width and then requests layout, so onMeasure
     * lays them out again at the measured size.
     */
    public void setTabs(String[] tabs) {

        if (mTabsBitmap != null) {
            if (!mTabsBitmap.isRecycled()) {
                mTabsBitmap.recycle();
            }
            mTabsBitmap = null;
        }
        mTabs = tabs;

        initTabs();
        prepareCoordinate(getWidth());
        requestLayout();
    }

    public String[] tabs() {
        return mTabs;
    }

    public void setupWithViewPager(@NonNull ViewPager viewPager) {
        // A listener left on an earlier pager would keep calling back into this view, so it is
        // removed before switching.
        if (mViewPager != null) {
            // If we've already been setup with a ViewPager, remove us from it
            mViewPager.removeOnPageChangeListener(mTabViewOnPagerChangeListener);
        }

        mViewPager = viewPager;

        // Add our custom OnPageChangeListener to the ViewPager
        if (mTabViewOnPagerChangeListener == null) {
            mTabViewOnPagerChangeListener = new TabViewOnPageChangeListener(this);
        }
        mTabViewOnPagerChangeListener.reset();
        viewPager.addOnPageChangeListener(mTabViewOnPagerChangeListener);
    }

    public void select(final int position) {
        select(position, true);
    }

    /**
     * Rejects positions past the last tab; when isInvoke is true the unselected callback gets the
     * old position before the selected callback gets the new one.
     */
    public void select(final int position, boolean isInvoke) {
        if (position >= mTabList.size()) return;

        if (isInvoke) {
            dispatchOnUnSelectedListener(mSelectedPosition);
        }

        mSelectedPosition = position;

        if (isInvoke) {
            dispatchOnSelectedListener(mSelectedPosition);
        }


        if (mViewPager != null) {

            // The pager then reports onPageScrolled and onPageSelected, which move the indicator
            // and scroll; onPageSelected sees the position already equal and does not select
            // again.
            mViewPager.setCurrentItem(position);
        } else {
            //Scroll
            final int start = getScrollX();
            // Targets the scroll X that centres the chosen tab, clamped later by scrollTo.
            final int end = calculateScrollXForTab(position, 0);
            if (start != end) {
                mScrollAnimator.setIntValues(start, end);
                mScrollAnimator.start();
            }

            //Indicator position
            animatedIndicatorToPosition(position);
        }
    }

    public void setOnSelectedListener(OnTabSelectedListener listener) {
        mOnSelectedListener = listener;
    }

    public void setOnSelectedListenerWithAnimEnd(OnTabSelectedListenerWithAnimEnd listener) {
        mOnSelectedListenerWithAnimEnd = listener;
    }

    /**
     * Takes pixels; recentres the indicator in the selected tab, for example bounds 0 to 100 with
     * width 20 give 40 to 60.
     */
    public void setIndicatorWidth(float indicatorWidth) {
        mIndicatorWidth = indicatorWidth;
        if (mSelectedPosition <= -1 || mTabList.isEmpty()) {
            return;
        }
        RectF bounds = mTabList.get(mSelectedPosition).bounds;
        mIndicatorLeft = bounds.left + (bounds.width() - mIndicatorWidth) * 0.5f;
        mIndicatorRight = mIndicatorLeft + mIndicatorWidth;
        invalidate(new Rect((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
    }

    public void setIndicatorHeight(float indicatorHeight) {
        mIndicatorHeight = indicatorHeight;
        if (mSelectedPosition <= -1 || mTabList.isEmpty()) {
            return;
        }
        RectF bounds = mTabList.get(mSelectedPosition).bounds;
        invalidate(new Rect((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
    }

    List<Tab> getTabList() {
        return mTabList;
    }

    private void drawIndicator(Canvas canvas) {
        // The indicator sits flush with the bottom of the selected tab's bounds.
        float bottom = mTabList.get(mSelectedPosition).bounds.bottom;
        float top = bottom - mIndicatorHeight;
        canvas.drawRect(mIndicatorLeft, top, mIndicatorRight, top + mIndicatorHeight, mIndicatorPaint);
    }

    private int getSelectedTabPosition() {
        return mSelectedPosition;
    }


    private void setScrollPosition(int position, float positionOffset) {
        // Returns at the last position as well, since interpolation needs a following tab.
        if (position < 0 || position >= mTabList.size() || position + 1 >= mTabList.size()) {
            return;
        }

        // A running select animation would fight the pager-driven scroll, so it is cancelled.
        if (mScrollAnimator != null && mScrollAnimator.isRunning()) {
            mScrollAnimator.cancel();
        }
        //reset Indicator position
        final Tab curTab = mTabList.get(position);
        final Tab nextTab = mTabList.get(position + 1);

        // Blends both edges between the current and next tab by positionOffset: tabs 0 to 100 and
        // 100 to 180 at offset 0.25 give 25 to 120, and a 20 wide indicator centred there starts
        // at 62.5.
        float left = nextTab.bounds.left * positionOffset + curTab.bounds.left * (1 - positionOffset);
        float right = nextTab.bounds.right * positionOffset + curTab.bounds.right * (1 - positionOffset);
        mIndicatorLeft = left + (right - left - mIndicatorWidth) / 2;
        mIndicatorRight = mIndicatorLeft + mIndicatorWidth;
        invalidate();

        //scroll to current position with positionOffset
        int scrollX = calculateScrollXForTab(position, positionOffset);
        scrollTo(scrollX, 0);
    }

    private void animatedIndicatorToPosition(int position) {
        //change the state of indicator
        if (mIndicatorTranslationAnimator.isRunning()) {
            mIndicatorTranslationAnimator.cancel();
        }

        RectF bounds = mTabList.get(position).bounds;
        // The target left edge centres the indicator in the tab; the animation starts from
        // wherever the indicator currently is.
        float toIndicatorLeft = (bounds.left + bounds.right - mIndicatorWidth) * 0.5f;
        mIndicatorTranslationAnimator.setFloatValues(mIndicatorLeft, toIndicatorLeft);
        // Old update listeners are removed so only one writes the indicator on each frame.
        mIndicatorTranslationAnimator.removeAllUpdateListeners();
        mIndicatorTranslationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mIndicatorLeft = (float) animation.getAnimatedValue();
                mIndicatorRight = mIndicatorLeft + mIndicatorWidth;
                invalidate();
            }
        });
        mIndicatorTranslationAnimator.start();
    }

    private void dispatchOnUnSelectedListener(int position) {
        if (mOnSelectedListener != null) {
            mOnSelectedListener.onTabUnSelected(this, position);
        }
    }

    private void dispatchOnSelectedListener(int position) {
        if (mOnSelectedListener != null) {
            mOnSelectedListener.onTabSelected(this, position);
        }
    }

    /**
     * @param position About Position
     * @param offset   Offset of the position
     * @return the scroll X that centers the Tab in the view, shifted towards the next Tab by the offset
     */
    private int calculateScrollXForTab(int position, float offset) {

        // The result is the scroll X that places the tab's centre at the view's centre, shifted by
        // half the two tabs' combined width times offset. With left 200, width 100, next width 80,
        // offset 0.5 and a view 300 wide: 200 + 45 + 50 - 150 = 145.
        Tab curTab = mTabList.get(position);
        Tab anotherTab = position + 1 < mTabList.size() ? mTabList.get(position + 1) : null;
        int sumOfTabWidth = curTab != null ? (int) curTab.bounds.width() : 0;
        int anotherTabWidth = anotherTab != null ? (int) anotherTab.bounds.width() : 0;
        return (int) (curTab.bounds.left + (int) ((sumOfTabWidth + anotherTabWidth) * offset * 0.5f)
                + sumOfTabWidth / 2 - getWidth() / 2);
    }

    /**
     * Tab bounds are in content coordinates, so each is moved left by the scroll X before being
     * tested against the view-relative touch point; the first tab that contains it wins.
     */
    private int findTabBoundsByPosition(float x, float y) {
        for (int i = 0, size = mTabList.size(); i < size; i++) {
            RectF bounds = mTabList.get(i).bounds;
            RectF rect = new RectF(bounds.left - getScrollX(), bounds.top, bounds.right - getScrollX(), bounds.bottom);
            if (rect.contains(x, y)) {
                return i;
            }
        }
        return NOTHING_SELECTED;
    }

    /**
     * Only measures: it sums each label's text width plus padding on both sides into the discreet
     * sum and keeps the tallest label plus vertical padding as the row height. It replaces
     * mTabList with an empty list, and prepareCoordinate must follow to fill it. With null or
     * empty mTabs nothing is reset.
     */
    private void initTabs() {
        if (mTabs != null && mTabs.length > 0) {
            mTabsWidthSum = 0;
            mTabShouldHeight = 0;
            mDiscreetTabsWidthSum = 0;
            mTabList = new ArrayList<>();

            for (String tab : mTabs) {
                Rect tempTextBounds = new Rect();
                mUnSelectedPaint.getTextBounds(tab, 0, tab.length(), tempTextBounds);
                mDiscreetTabsWidthSum += tempTextBounds.width() + mTabHorizontalPadding * 2;
                mTabShouldHeight = Math.max(mTabShouldHeight, (int) (tempTextBounds.height() + mTabVerticalPadding * 2));
            }
        }
    }

    /**
     * Places the tabs left to right, each starting at the previous tab's right edge, and sets the
     * text origin, the total width, the cached bitmap, the indicator and mNeedScroll.
     */
    private void prepareCoordinate(int width) {
        if (mTabs == null || mTabs.length <= 0) {
            return;
        }

        mTabList.clear();
        int size = mTabs.length;
        for (int i = 0; i < size; i++) {
            String tab = mTabs[i];
            Rect tempTextBounds = new Rect();
            mUnSelectedPaint.getTextBounds(tab, 0, tab.length(), tempTextBounds);


            Tab t = new Tab();
            t.text = tab;

            Paint.FontMetrics fontMetrics = mUnSelectedPaint.getFontMetrics();
            //prepare the position of each Tab
            Tab previousTab = getPreviousTab(i);
            t.bounds.left = previousTab == null ? 0 : previousTab.bounds.right;
            t.bounds.top = 0;

            // Spare width is shared equally: in a 400 wide view with tabs needing 300, each of 4
            // tabs gains 25; when tabs need more than the width, none gain anything.
            float margin = mDiscreetTabsWidthSum <= width ? (width - mDiscreetTabsWidthSum) / size : 0;
            // The right edge is truncated to a whole pixel, so widths and the width sum stay
            // integral.
            t.bounds.right = (int) (t.bounds.left + tempTextBounds.width() + margin + mTabHorizontalPadding * 2);
            t.bounds.bottom = mTabShouldHeight;

            CommonUtils.log(getClass(), String.format("%s bounds %s", tab, t.bounds));

            // Centres the label horizontally within its widened bounds.
            t.startX = t.bounds.left + (t.bounds.width() - tempTextBounds.width()) * 0.5f;
            // Puts the baseline so the ascent-to-descent box is centred vertically: height 48,
            // ascent -20, descent 5 gives 24 - 5 + 12.5 = 31.5, so the text spans 11.5 to 36.5
            // around 24.
            t.baseLineY = mTabShouldHeight / 2f
                    - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2f;

            t.textWidth = tempTextBounds.width();
            mTabsWidthSum += t.bounds.width();

            mTabList.add(t);
        }

        if (mTabsWidthSum > 0 && mTabShouldHeight > 0) {
            // Every label is painted once in the unselected colour; onDraw only repaints the
            // selected one.
            mTabsBitmap = Bitmap.createBitmap((int) mTabsWidthSum, (int) mTabShouldHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mTabsBitmap);

            for (Tab tab : mTabList) {
                canvas.drawText(tab.text, tab.startX, tab.baseLineY, mUnSelectedPaint);
            }
        }

        if (!mTabList.isEmpty()) {
            // A selection past the current tab count moves to the last tab.
            if (mSelectedPosition >= mTabList.size()) {
                mSelectedPosition = mTabList.size() - 1;
            }
            RectF rect = mTabList.get(mSelectedPosition).bounds;
            mIndicatorLeft = rect.left + (rect.width() - mIndicatorWidth) * 0.5f;
            mIndicatorRight = mIndicatorLeft + mIndicatorWidth;
        }

        mNeedScroll = mTabsWidthSum > width;
        // Zeroed so the next pass must run initTabs before this method again.
        mDiscreetTabsWidthSum = 0;
    }

    @Nullable
    private Tab getPreviousTab(int currentIndex) {
        if (currentIndex > 0) {
            return mTabList.get(currentIndex - 1);
        }
        return null;
    }

    private void obtainVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            // Clearing keeps the same tracker for the next gesture, so the velocity starts fresh.
            mVelocityTracker.clear();
        }
    }


    public interface OnTabSelectedListener {
        void onTabSelected(TabView tabView, int position);

        void onTabUnSelected(TabView tabView, int position);
    }

    public interface OnTabSelectedListenerWithAnimEnd {
        void onSelectedAnimEnd(TabView tabView, int position);
    }

    /**
     * Bounds are in content coordinates from 0 to the width sum; startX and baseLineY are the
     * drawText origin for the label.
     */
    static class Tab {
        RectF bounds = new RectF();
        String text;

        float baseLineY;
        float startX;
        float textWidth;
    }


    private static class TabViewOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Holds the view weakly, so the pager's listener list does not keep the view reachable.
         */
        private final WeakReference<TabView> mTabViewRef;
        private int mPreviousScrollState;
        private int mScrollState;

        TabViewOnPageChangeListener(TabView tabView) {
            mTabViewRef = new WeakReference<TabView>(tabView);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mPreviousScrollState = mScrollState;
            mScrollState = state;
            Log.i(TabViewOnPageChangeListener.class.getSimpleName(), "onPageScrollStateChanged ");
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.i(TabViewOnPageChangeListener.class.getSimpleName(), "onPageScrolled " + position);
            final TabView tabView = mTabViewRef.get();
            if (tabView != null) {
                tabView.setScrollPosition(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            Log.i(TabViewOnPageChangeListener.class.getSimpleName(), "onPageSelected " + position);
            final TabView tabView = mTabViewRef.get();
            // Selecting only when the position differs stops the loop between select,
            // setCurrentItem and this callback; positions outside the tab array are ignored.
            if (tabView != null && tabView.getSelectedTabPosition() != position && tabView.tabs() != null
                    && position < tabView.tabs().length) {
                tabView.select(position);
            }
        }

        private void reset() {
            mScrollState = mPreviousScrollState = 0;
        }
    }
}
