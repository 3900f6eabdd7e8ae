/*
 * Computes and paints a badge, a background drawable with centered text, for a host view. The host
 * calls it at three points: handleViewAttrs while constructing, receiveViewWH on size change and
 * draw from onDraw. Position comes from fractions of the host's width and height. Size comes from
 * the background's intrinsic size or else the text bounds, plus padding on each side. Public
 * setters store a value, recompute bounds with the last host size and invalidate the badge area.
 * Visibility is switched by alpha, not by skipping draw.
 */
package com.solvano.lib.view.badgeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Dimension;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.solvano.lib.R;
import com.solvano.lib.view.ViewUtils;

public class BadgePainter {
    private View mTargetView;
    private Context mContext;

    private String mMarkText;
    private int mMarkTextColor;
    private float mMarkTextSize;
    private Drawable mMarkBackground;
    /**
     * Fractions of host width and height that place the badge's top-left corner; 0 puts it at the
     * view's origin.
     */
    private float mMarkXPercent;
    private float mMarkYPercent;
    private int mMarkTextPadding;
    private boolean mIsShowing;

    private float mMarkTextStartX;
    private float mMarkTextVCenterBaseLine;
    /**
     * Last size from receiveViewWH. Both are zero before the first size change, so setter calls
     * made earlier place the badge at the origin.
     */
    private int mViewWidth, mViewHeight;

    private Rect mMarkBounds;
    private TextPaint mMarkPaint;
    private Rect mMarkTextBounds;

    public interface GetMarkPainter {
        BadgePainter getMarkPainter();
    }

    public BadgePainter(View targetView) {
        mTargetView = targetView;
        mContext = mTargetView.getContext();
        mMarkPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Center alignment makes the x passed to drawText the text's horizontal midpoint.
        mMarkPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The setters here get false because the host has no size yet, so bounds are first computed in
     * receiveViewWH. Text size is passed with unit -1, so the attribute's pixel value is used
     * without conversion. Fractions use base 1, so "50%" and "50%p" both give 0.5, and a missing
     * fraction gives 0.
     */
    public void handleViewAttrs(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.Badge,
                R.attr.badgeStyle, 0);

        setMarkText(ViewUtils.getStringAttr(mContext, R.styleable.Badge_badgeText, ta), false);
        setMarkTextColor(ViewUtils.getColorAttr(mContext, R.styleable.Badge_badgeTextColor, ta), false);
        setMarkTextSize(ViewUtils.getDimension(mContext, R.styleable.Badge_badgeTextSize, ta), -1, false);
        mMarkBackground = ta.getDrawable(R.styleable.Badge_badgeBackground);
        if (null == mMarkBackground) {
            int markBgColor = ViewUtils.getColorAttr(mContext, R.styleable.Badge_badgeBackground, ta);
            mMarkBackground = new ColorDrawable(markBgColor);
        }
        setMarkBackgroundDrawable(mMarkBackground, false);
        setMarkXPercent(ta.getFraction(R.styleable.Badge_badgeXPercent, 1, 1, 0), false);
        setMarkYPercent(ta.getFraction(R.styleable.Badge_badgeYPercent, 1, 1, 0), false);
        setMarkTextPadding((int) ViewUtils.getDimension(mContext, R.styleable.Badge_badgePadding, ta), false);
        ta.recycle();
    }

    public int getMarkTextColor() {
        return mMarkTextColor;
    }

    public String getMarkText() {
        return mMarkText;
    }

    /**
     * The copy carries the given paint's size and alpha. Bounds are recomputed only at the next
     * setter call or size change.
     */
    public void setPaint(Paint paint) {
        mMarkPaint = new TextPaint(paint);
        mMarkPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void receiveViewWH(int w, int h) {
        mViewWidth = w;
        mViewHeight = h;
        initBounds(w, h);
    }

    // ----------------------------- 绘制角标内容区域 ---------------------------
    public void draw(Canvas canvas) {
        if (mMarkBackground != null) {
            mMarkBackground.draw(canvas);
        }
        if (!TextUtils.isEmpty(mMarkText)) {
            canvas.drawText(mMarkText, mMarkTextStartX, mMarkTextVCenterBaseLine, mMarkPaint);
        }
    }

    public void setMarkText(String markText) {
        setMarkText(markText, true);
    }

    public void setMarkTextSize(float sizeInSp) {
        setMarkTextSize(sizeInSp, TypedValue.COMPLEX_UNIT_SP);
    }

    /**
     * @param size
     * @param unit {@link TypedValue#COMPLEX_UNIT_PX}, {@link TypedValue#COMPLEX_UNIT_DIP},
     *             {@link TypedValue#COMPLEX_UNIT_SP}...
     */
    public void setMarkTextSize(float size, @Dimension int unit) {
        setMarkTextSize(size, unit, true);
    }

    public void setMarkTextColor(@ColorInt int markTextColor) {
        setMarkTextColor(markTextColor, true);
    }

    public void setMarkBackgroundDrawable(@NonNull Drawable background) {
        setMarkBackgroundDrawable(background, true);
    }

    public void setMarkXPercent(float markXPercent) {
        setMarkXPercent(markXPercent, true);
    }

    public void setMarkYPercent(float markYPercent) {
        setMarkYPercent(markYPercent, true);
    }

    public void setMarkTextPadding(int markTextPadding) {
        setMarkTextPadding(markTextPadding, true);
    }

    /**
     * Needs handleViewAttrs to have run first, since it uses the background drawable. The flag
     * makes repeated calls do nothing, while clearMark has no such guard.
     */
    public void show() {
        if (mIsShowing) return;
        mMarkBackground.setAlpha(255);
        mMarkPaint.setAlpha(255);
        mTargetView.invalidate();
        mIsShowing = true;
    }

    public void clearMark() {
        mMarkBackground.setAlpha(0);
        mMarkPaint.setAlpha(0);
        mTargetView.invalidate();
        mIsShowing = false;
    }

    /**
     * The private setters share one pattern. When invalidate is true, bounds are rebuilt from the
     * stored host size and the host redraws the newly computed badge rect.
     */
    private void setMarkText(String markText, boolean invalidate) {
        mMarkText = markText;

        if (invalidate) {
            initBounds(mViewWidth, mViewHeight);
            // 通知View刷新角标区域
            mTargetView.invalidate(mMarkBounds);
        }
    }

    private void setMarkTextSize(float markTextSize, @Dimension int unit, boolean invalidate) {
        mMarkTextSize = markTextSize;
        // -1 marks a value that is already in pixels; any real unit goes through
        // TypedValue.applyDimension, for example 12 sp at a scaled density of 3 gives 36 px.
        if (unit != -1) {
            mMarkTextSize = TypedValue.applyDimension(unit,
                    markTextSize, mContext.getResources().getDisplayMetrics());
        }
        mMarkPaint.setTextSize(mMarkTextSize);
        if (invalidate) {
            initBounds(mViewWidth, mViewHeight);
            // 通知View刷新角标区域
            mTargetView.invalidate(mMarkBounds);
        }
    }

    private void setMarkTextColor(@ColorInt int markTextColor, boolean invalidate) {
        mMarkTextColor = markTextColor;
        mMarkPaint.setColor(mMarkTextColor);
        if (invalidate) {
            initBounds(mViewWidth, mViewHeight);
            // 通知View刷新角标区域
            mTargetView.invalidate(mMarkBounds);
        }
    }

    private void setMarkBackgroundDrawable(@NonNull Drawable markBackground, boolean invalidate) {
        mMarkBackground = markBackground;
        if (invalidate) {
            initBounds(mViewWidth, mViewHeight);
            // 通知View刷新角标区域
            mTargetView.invalidate(mMarkBounds);
        }
    }

    private void setMarkXPercent(float markXPercent, boolean invalidate) {
        mMarkXPercent = markXPercent;
        if (invalidate) {
            initBounds(mViewWidth, mViewHeight);
            // 通知View刷新角标区域
            mTargetView.invalidate(mMarkBounds);
        }
    }

    private void setMarkYPercent(float markYPercent, boolean invalidate) {
        mMarkYPercent = markYPercent;
        if (invalidate) {
            initBounds(mViewWidth, mViewHeight);
            // 通知View刷新角标区域
            mTargetView.invalidate(mMarkBounds);
        }
    }

    private void setMarkTextPadding(int markTextPadding, boolean invalidate) {
        mMarkTextPadding = markTextPadding;
        if (invalidate) {
            initBounds(mViewWidth, mViewHeight);
            // 通知View刷新角标区域
            mTargetView.invalidate(mMarkBounds);
        }
    }

    /**
     * Example: host 200x100, fractions 0.8 and 0.1, padding 4, a ColorDrawable (intrinsic size -1)
     * and text bounds 10x14. Then x = 160, y = 10, right = 160 + 10 + 8 = 178 and bottom = 10 + 14
     * + 8 = 32. With an intrinsic size, that size plus padding is used and the text size is
     * ignored.
     */
    private void initBounds(int width, int height) {
        initTextBounds();
        RectF bgMarkBounds = new RectF();
        int intrinsicW = mMarkBackground.getIntrinsicWidth();
        int intrinsicH = mMarkBackground.getIntrinsicHeight();
        float x = width * mMarkXPercent;
        float y = height * mMarkYPercent;
        float right = intrinsicW > 0 ? (x + intrinsicW + mMarkTextPadding * 2) : (x + mMarkTextBounds.width() + mMarkTextPadding * 2);
        float bottom = intrinsicH > 0 ? (y + intrinsicH + mMarkTextPadding * 2) : (y + mMarkTextBounds.height() + mMarkTextPadding * 2);
        bgMarkBounds.set(x, y, right, bottom);
        mMarkBounds = ViewUtils.castRectF(bgMarkBounds);
        mMarkBackground.setBounds(mMarkBounds);

        Paint.FontMetrics fm = mMarkPaint.getFontMetrics();
        // Text is centered on the float rect. Since fm.top is negative and fm.bottom positive,
        // subtracting their mean from the vertical center centers the glyph box: center 21, top
        // -28 and bottom 7 give baseline 21 + 10.5 = 31.5.
        mMarkTextStartX = bgMarkBounds.centerX();
        mMarkTextVCenterBaseLine = bgMarkBounds.top + (bgMarkBounds.bottom - bgMarkBounds.top) * 0.5f - (fm.bottom + fm.top) * 0.5f;
    }

    /**
     * The Rect is reused. When the text is null or empty it keeps the previous measurement, or
     * stays 0x0 if no text was ever measured.
     */
    private void initTextBounds() {
        if (mMarkTextBounds == null) {
            mMarkTextBounds = new Rect();
        }
        if (!TextUtils.isEmpty(mMarkText)) {
            mMarkPaint.getTextBounds(mMarkText, 0, mMarkText.length(), mMarkTextBounds);
        }
    }

    /**
     * Null until bounds are first computed; after that, the badge rectangle in host view
     * coordinates.
     */
    public Rect getBackgroundMarkRect() {
        return mMarkBounds;
    }

    /**
     * Filled by Paint.getTextBounds, so it is relative to the text origin on the baseline rather
     * than placed in host coordinates. It is null before the first bounds computation.
     */
    public Rect getMarkTextRect() {
        return mMarkTextBounds;
    }
}
