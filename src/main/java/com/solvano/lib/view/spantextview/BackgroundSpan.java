/*
 * Draws a background behind a run of text, either a supplied drawable or an anti-aliased rounded
 * rectangle in a set color, and then draws the run's text over it. getSize stores the measured
 * text width in a field, and draw reads that field to size the rectangle. As a result, draw
 * depends on getSize having run for the same text first.
 */
package com.solvano.lib.view.spantextview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

public class BackgroundSpan extends ReplacementSpan {
    private final RectF mRectF = new RectF();
    /**
     * The paint is used only for the rounded rectangle; setColor and setStyle write straight into
     * it.
     */
    private final Paint mBackgrondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mBgDrawable;
    private int mColor;
    private float mRound;
    private int mWidth;
    private Paint.Style mStyle;

    public BackgroundSpan() {
        super();

        // The default is a solid fill until setStyle(Paint.Style.STROKE) asks for an outline.
        setStyle(Paint.Style.FILL);
    }

    public void setDrawable(Drawable bgDrawable) {
        this.mBgDrawable = bgDrawable;
    }

    public void setColor(int color) {
        this.mColor = color;
        mBackgrondPaint.setColor(mColor);
    }

    public void setRound(float rx) {
        this.mRound = rx;
    }

    public void setStyle(Paint.Style style) {
        this.mStyle = style;
        mBackgrondPaint.setStyle(mStyle);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable
            Paint.FontMetricsInt fm) {
        // The font metrics are left untouched, so line height is unchanged, and the reported width
        // equals the plain text width, so the background adds no horizontal padding.
        mWidth = (int) paint.measureText(text, start, end);
        return mWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int
            top, int y, int bottom, @NonNull Paint paint) {
        // The rectangle spans the full line height from top to bottom, not just the glyph height.
        mRectF.set(x, top * 1f, x + mWidth, bottom * 1f);
        if (mBgDrawable != null) {
            mBgDrawable.setBounds((int) mRectF.left, (int) mRectF.top, (int) mRectF.right,
                    (int) mRectF.bottom);
            mBgDrawable.draw(canvas);
        } else {
            // mRound serves as both the x and y corner radius; its default of 0 gives square
            // corners.
            canvas.drawRoundRect(mRectF, mRound, mRound, mBackgrondPaint);
        }
        // A ReplacementSpan takes over drawing its range entirely, so the text must be drawn here
        // after the background, or the run would appear blank.
        canvas.drawText(text, start, end, x, y, paint);
    }

}
