/*
 * A page indicator that draws one unselected drawable per page in a row and slides a single
 * selected drawable along it as a ViewPager scrolls. onMeasure caches its specs and computes the
 * row size from the indicator count. setViewPager sets that count, re-measures with the cached
 * specs, builds one bounds rectangle per indicator and installs a Translation listener in place of
 * any earlier one. The listener turns scroll position and offset into a horizontal translation via
 * getDistance, and onDraw draws every slot before drawing the selected drawable shifted by that
 * translation.
 */
package com.solvano.lib.view;

import static android.os.Build.VERSION_CODES.LOLLIPOP;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.solvano.lib.R;

import java.util.ArrayList;
import java.util.List;

public class IndicatorView extends View {

    private Drawable mIndicatorDrawable;
    private Drawable mSelectedIndicatorDrawable;

    /**
     * Fallback slot size, used only when no indicator drawable is set.
     */
    private float mIndicatorMinWidth;
    private float mIndicatorMinHeight;
    private float mIndicatorMargin;
    /**
     * Number of indicators; set only by setViewPager and 0 before it.
     */
    private int mIndicatorSize;

    /**
     * Row bounds from onMeasure; its height is used to center the selected drawable vertically.
     */
    private RectF mCenterRectF = new RectF();
    /**
     * One slot per indicator, rebuilt by setIndicatorBounds.
     */
    private List<RectF> mDrawablesBounds = new ArrayList<>();
    private int mEachIndicatorWidth;
    private int mEachIndicatorHeight;
    private float mIndicatorTranslationX;
    /**
     * Cached so setViewPager can re-measure; before the first measure pass both are 0, which is
     * UNSPECIFIED mode and makes the view take its content size.
     */
    private int mWidthMeasureSpecCache;
    private int mHeightMeasureSpecCache;
    private Translation mTranslation;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @RequiresApi(api = LOLLIPOP)
    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.IndicatorView);
        // -1 marks an absent attribute, leaving the drawable null.
        int indicatorDrawableRes = ta.getResourceId(R.styleable.IndicatorView_indicatorDrawable, -1);
        if (indicatorDrawableRes != -1) {
            mIndicatorDrawable = ContextCompat.getDrawable(getContext(), indicatorDrawableRes);
        }
        int selectIndicatorDrawableRes = ta.getResourceId(R.styleable.IndicatorView_selectIndicatorDrawable, -1);
        if (selectIndicatorDrawableRes != -1) {
            mSelectedIndicatorDrawable = ContextCompat.getDrawable(getContext(), selectIndicatorDrawableRes);
        }
        mIndicatorMargin = ViewUtils.getDimension(getContext(), R.styleable.IndicatorView_indicatorMargin, ta);
        mIndicatorMinWidth = ViewUtils.getDimension(getContext(), R.styleable.IndicatorView_indicatorMinWidth, ta);
        mIndicatorMinHeight = ViewUtils.getDimension(getContext(), R.styleable.IndicatorView_indicatorMinHeight, ta);
        ta.recycle();
    }

    /**
     * Neither setter redraws or recomputes bounds; the selected drawable gets its bounds only in
     * the next setViewPager.
     */
    public void setIndicatorDrawable(Drawable indicatorDrawable) {
        mIndicatorDrawable = indicatorDrawable;
    }

    public void setSelectedIndicatorDrawable(Drawable selectedIndicatorDrawable) {
        mSelectedIndicatorDrawable = selectedIndicatorDrawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidthMeasureSpecCache = widthMeasureSpec;
        mHeightMeasureSpecCache = heightMeasureSpec;
        // Slots use the drawable's intrinsic size, so one without an intrinsic size gives -1 here.
        mEachIndicatorWidth = mIndicatorDrawable == null ? (int) mIndicatorMinWidth : mIndicatorDrawable.getIntrinsicWidth();
        mEachIndicatorHeight = mIndicatorDrawable == null ? (int) mIndicatorMinHeight : mIndicatorDrawable.getIntrinsicHeight();
        // n slots and n + 1 margins, one before each slot and one after the last: 5 slots of 10px
        // with margin 8 give 50 + 48 = 98.
        float width = mEachIndicatorWidth * mIndicatorSize + mIndicatorMargin * (mIndicatorSize + 1);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = left + width;
        float bottom = top + mEachIndicatorHeight;

        mCenterRectF.set(left, top, right, bottom);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int measuredWidth = widthSize;
        int measuredHeight = heightSize;

        // EXACTLY keeps the given size; AT_MOST and UNSPECIFIED take the row size as is.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            measuredWidth = (int) mCenterRectF.width();
        }

        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            measuredHeight = (int) mCenterRectF.height();
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setViewPager has built slots and an indicator drawable exists.
        if (mDrawablesBounds.isEmpty() || mIndicatorDrawable == null) {
            return;
        }
        for (RectF drawablesBound : mDrawablesBounds) {
            // One drawable is reused for every slot by rebounding it before each draw.
            mIndicatorDrawable.setBounds(ViewUtils.castRectF(drawablesBound));
            mIndicatorDrawable.draw(canvas);
        }
        if (mSelectedIndicatorDrawable != null) {
            // save and restore keep the translation confined to the selected drawable.
            canvas.save();
            canvas.translate(mIndicatorTranslationX, 0);
            mSelectedIndicatorDrawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Link {@link ViewPager}, one indicator per adapter page, without looping.
     */
    public void setViewPager(ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        // The count is read once; a later adapter change needs another call.
        int pageSize = adapter != null ? adapter.getCount() : 0;
        setViewPager(viewPager, pageSize, false);
    }

    /**
     * Link {@link ViewPager} with the given number of indicators; isPagerLooper maps looped pager positions.
     */
    public void setViewPager(ViewPager viewPager, int pageSize, boolean isPagerLooper) {
        if (viewPager == null) {
            return;
        }
        if (viewPager.getAdapter() == null) {
            return;
        }

        mIndicatorSize = pageSize;
        // Re-measuring first refreshes the slot size and row height that setIndicatorBounds reads;
        // requestLayout lets the parent apply the new size.
        measure(mWidthMeasureSpecCache, mHeightMeasureSpecCache);
        requestLayout();
        setIndicatorBounds();
        invalidate();
        // Detaches the earlier listener from its own pager, so only one Translation moves this
        // view.
        if (mTranslation != null) {
            mTranslation.mViewPager.removeOnPageChangeListener(mTranslation);
        }
        mTranslation = new Translation(viewPager, isPagerLooper);
        viewPager.addOnPageChangeListener(mTranslation);
    }

    public class Translation extends ViewPager.SimpleOnPageChangeListener {

        private ViewPager mViewPager;
        private boolean mIsPagerLooper;
        /**
         * The pager's full page count, which may differ from the indicator count passed to
         * setViewPager.
         */
        private int mPagerSize;

        public Translation(ViewPager viewPager, boolean isPagerLoop) {
            mViewPager = viewPager;
            mIsPagerLooper = isPagerLoop;
            mPagerSize = mViewPager.getAdapter() != null ? mViewPager.getAdapter().getCount() : 0;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tempPos = position;

            // Expects one extra page at each end. With 3 real pages in a 5-page pager, position 0
            // maps to 2, 4 maps to 0, and 1, 2, 3 map to 0, 1, 2.
            if (mIsPagerLooper) {
                if (tempPos == 0) { // first → last
                    tempPos = mPagerSize - 2;
                }
                if (tempPos == mPagerSize - 1) { // last → first
                    tempPos = 0;
                }
                if (tempPos > 0) { // 向左查找规定索引
                    tempPos -= 1;
                }
            }

            // Slot index plus scroll fraction, scaled to pixels: index 1, offset 0.5 and distance
            // 18 give 27.
            float tx = tempPos + positionOffset;
            translationX(tx * getDistance());
        }

        /**
         * Selection does not move the indicator; only onPageScrolled sets its position.
         */
        @Override
        public void onPageSelected(int position) {

        }
    }

    public void translationX(float tx) {
        mIndicatorTranslationX = tx;
        invalidate();
    }

    /**
     * Distance between two adjacent indicators, available after {@link #setViewPager(ViewPager, int, boolean)}
     */
    public float getDistance() {
        // Returns 0 before slots exist, so scrolls before then leave the selected drawable at the
        // first slot.
        if (mDrawablesBounds.isEmpty()) {
            return 0;
        }
        RectF rectF = mDrawablesBounds.get(0);
        // Adjacent slot lefts differ by the slot width plus one margin.
        return rectF.width() + mIndicatorMargin;
    }

    private void setIndicatorBounds() {
        mDrawablesBounds.clear();
        for (int i = 0; i < mIndicatorSize; i++) {
            RectF RectF = new RectF();
            // Slot i starts after i slots and i + 1 margins.
            float left = i * mEachIndicatorWidth + (i + 1) * mIndicatorMargin;
            float top = getPaddingTop();
            float right = left + mEachIndicatorWidth;
            float bottom = top + mEachIndicatorHeight;
            RectF.set(left, top, right, bottom);
            mDrawablesBounds.add(RectF);
        }

        if (mSelectedIndicatorDrawable != null && !mDrawablesBounds.isEmpty()) {
            RectF startRectF = mDrawablesBounds.get(0);
            Rect rect = new Rect();
            // Centers the selected drawable over the first slot and its two margins: slot 10,
            // margin 8 and drawable width 14 give (10 + 16 - 14) / 2 = 6, so both centers sit at
            // 13.
            rect.left = (int) ((startRectF.width() + 2 * mIndicatorMargin - mSelectedIndicatorDrawable.getIntrinsicWidth()) * 0.5D);
            // Centered vertically on the row height; a taller selected drawable gets a negative
            // top.
            rect.top = (int) ((mCenterRectF.height() - mSelectedIndicatorDrawable.getIntrinsicHeight()) * 0.5D);
            rect.right = rect.left + mSelectedIndicatorDrawable.getIntrinsicWidth();
            rect.bottom = rect.top + mSelectedIndicatorDrawable.getIntrinsicHeight();
            mSelectedIndicatorDrawable.setBounds(rect);
        }
    }
}
