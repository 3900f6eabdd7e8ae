/*
 * Shows a text view that also draws a second string on top of its normal text, right-aligned
 * against the right padding and any right-side compound drawable. The constructor reads the
 * sub-text, its color and its size from styled attributes into a paint copied from the view's own
 * paint. onSizeChanged works out the sub-text baseline from the vertical gravity. onDraw measures
 * and draws the sub-text, then records the area it covers so callers can hit-test it through the
 * two rect getters.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.solvano.lib.R;

/**
 * 可选中的简单条目控件
 */
public class SelectableItemView extends AppCompatTextView {

    /**
     * Copied from the view's paint in the constructor, so the sub-text keeps the main text's
     * typeface and flags while its color and size are set separately.
     */
    private final TextPaint mSubTextPaint;

    private String mSubText;
    private int mSubTextColor;
    private float mSubTextSize;
    private float mSubTextWidth;
    /**
     * Baseline y for the sub-text; it is only recomputed in onSizeChanged.
     */
    private float mSubTextVCenterBaseLineY;
    /**
     * Area the sub-text last covered; only onDraw updates it, so it stays empty until the first
     * draw with non-empty text and keeps the previous area once the text is cleared.
     */
    private Rect mSubTextRect = new Rect();

    public SelectableItemView(Context context) {
        this(context, null);
    }

    public SelectableItemView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.selectableItemViewStyle);
    }

    public SelectableItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mSubTextPaint = new TextPaint(getPaint());

        // The default style comes from the theme attribute passed in, so the two-argument
        // constructor picks up selectableItemViewStyle.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectableItemView, defStyleAttr, 0);

        mSubText = ViewUtils.getStringAttr(context, R.styleable.SelectableItemView_subText, typedArray);
        mSubTextColor = ViewUtils.getColorAttr(context, R.styleable.SelectableItemView_subTextColor, typedArray);
        mSubTextSize = ViewUtils.getDimension(context, R.styleable.SelectableItemView_subTextSize, typedArray);
        mSubTextPaint.setTextSize(mSubTextSize);

        typedArray.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Paint.FontMetrics fontMetrics = mSubTextPaint.getFontMetrics();
        final int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        switch (gravity) {
            case Gravity.CENTER: // Gravity.CENTER包含Gravity.CENTER_VERTICAL
            case Gravity.CENTER_VERTICAL: {
                // Centers the ascent-to-descent box: with h = 100, ascent -30 and descent 10 the
                // baseline is 50 + 20 - 10 = 60; h / 2 is integer division, so an odd height
                // rounds down.
                mSubTextVCenterBaseLineY = (h / 2 + (fontMetrics.descent - fontMetrics.ascent) / 2
                        - fontMetrics.descent);
                break;
            }
            case Gravity.BOTTOM: { // 只考虑Gravity.BOTTOM，不考虑Gravity.TOP
                // Puts the lowest glyph extent on the bottom edge.
                mSubTextVCenterBaseLineY = (h - fontMetrics.bottom);
                break;
            }
            default: {
                mSubTextVCenterBaseLineY = (-fontMetrics.ascent); // 默认以顶部为基准
                break;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (TextUtils.isEmpty(mSubText)) {
            return;
        }

        // Color and size are applied on every draw, so the setters only need to invalidate.
        mSubTextPaint.setColor(mSubTextColor);
        mSubTextPaint.setTextSize(mSubTextSize);
        mSubTextWidth = mSubTextPaint.measureText(mSubText);

        Drawable[] drawableArr = getCompoundDrawables();
        // Index 2 of getCompoundDrawables is the right-side drawable.
        Drawable drawable = drawableArr[2];
        int drawableWidth = 0;
        if (drawable != null) {
            drawableWidth = drawable.getBounds().width();
        }

        // The text ends left of the right padding, the drawable and the drawable padding: width
        // 400, padding 16, drawable 24, gap 8 and text 60 give left = 292. The gap is subtracted
        // even with no right drawable.
        float left = getWidth() - (getPaddingRight() + drawableWidth + getCompoundDrawablePadding()) - mSubTextWidth;
        canvas.drawText(mSubText, left, mSubTextVCenterBaseLineY, mSubTextPaint);

        // Spans from the top padding to the full view height, not just the glyph box, and the
        // casts truncate the float edges.
        mSubTextRect.set((int) left, getPaddingTop(), (int) (left + mSubTextWidth), getHeight());
    }

    /**
     * Returns the live field, so the caller sees later draws and any change the caller makes
     * alters the view's own rect.
     */
    public Rect getSubTextRect() {
        return mSubTextRect;
    }

    public Rect getSubTextRectWithRightDrawable() {
        Drawable[] drawableArr = getCompoundDrawables();
        Drawable drawable = drawableArr[2];
        int drawableWidth = 0;
        if (drawable != null) {
            drawableWidth = drawable.getBounds().width();
        }
        // Builds a new Rect on each call, widened to the right by the drawable padding and the
        // right drawable's current bounds width.
        return new Rect(mSubTextRect.left, mSubTextRect.top, mSubTextRect.right + getCompoundDrawablePadding() + drawableWidth, mSubTextRect.bottom);
    }

    public void setSubText(String subText) {
        mSubText = subText;
        // Only a redraw is requested; the sub-text takes no part in measuring, so the view's size
        // does not change.
        invalidate();
    }

    public void setSubText(String subText, int subTextColor) {
        mSubText = subText;
        mSubTextColor = subTextColor;
        invalidate();
    }

    public void setSubText(@StringRes int subTextResId) {
        setSubText(getResources().getString(subTextResId));
    }

    public String getSubText() {
        return mSubText;
    }

    public void setSubTextColor(int color) {
        mSubTextColor = color;
        invalidate();
    }

    public int getSubTextColor() {
        return mSubTextColor;
    }

}
