/*
 * Draws one line of text as a Drawable, with an optional bitmap on its left and an optional
 * rounded-rectangle background. The size of the bounds rect is the drawable's size: the
 * constructor and setTextSize measure the text, setMaxWidth and setLeftTagBitmap grow the rect,
 * and getIntrinsicWidth/Height report it. Because setTextSize rebuilds the rect, callers set the
 * text size before the width and the bitmap.
 */
package com.solvano.lib.view.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.TextPaint;

public class TextDrawable extends Drawable {
    private final TextPaint mTextPaint;

    private int mTextSize;

    private String mText;

    /**
     * Replaced by the rect handed to onBoundsChange. The setters edit this rect and then pass it
     * back through setBounds.
     */
    private Rect bounds;

    private int mTextColor;

    private Bitmap mLeftTagBitmap;
    private int mTagBitmapPadding;
    private int mMaxWidth;

    @HorizontalGravity
    private int mGravity = HorizontalGravity.START;

    public void setGravity(@HorizontalGravity int gravity) {
        mGravity = gravity;
    }

    /**
     * Only CENTER changes the layout. Any other value places the text just after the bitmap.
     */
    public @interface HorizontalGravity {
        int START = 4;
        int CENTER = 3;
    }

    private Paint mBackgroundPaint;
    private float mBackgroundCx;
    private float mBackgroundCy;

    /**
     * cx and cy are the corner radii for drawRoundRect. The background covers the whole bounds
     * rect.
     */
    public void setBackground(Paint.Style style, int color, float strokeWidth, float cx, float cy) {
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setStyle(style);
        mBackgroundPaint.setColor(color);
        mBackgroundPaint.setStrokeWidth(strokeWidth);
        mBackgroundCx = cx;
        mBackgroundCy = cy;
    }

    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        // The right edge is only ever raised to mMaxWidth, never cut back, so this value sets a
        // minimum width.
        bounds.set(bounds.left, bounds.top, Math.max(bounds.right, mMaxWidth), bounds.bottom);
        setBounds(bounds);
    }

    public void setLeftTagBitmap(Bitmap bitmap, int padding) {
        mLeftTagBitmap = bitmap;
        mTagBitmapPadding = padding;
        int bottom = Math.max(bounds.bottom, mLeftTagBitmap.getHeight());
        // For example, a rect 150 wide with a 40 px bitmap and padding 8 becomes max(150 + 48,
        // mMaxWidth) wide.
        bounds.set(bounds.left, bounds.top, Math.max(bounds.right + mLeftTagBitmap.getWidth() + mTagBitmapPadding, mMaxWidth), bottom);
        setBounds(bounds);
    }

    public void setTextColor(@ColorInt int color) {
        mTextPaint.setColor(color);
    }

    public void setTextSize(float textSize) {
        mTextPaint.setTextSize(textSize);
        // Measures the text again at the new size into a fresh rect, which drops any width added
        // earlier by setMaxWidth.
        bounds = new Rect();
        mTextPaint.getTextBounds(mText, 0, mText.length(), bounds);
        // Includes bitmap padding and width only if a bitmap is already set. Height is the taller
        // of the tight glyph height and the bitmap height.
        int width = bounds.width() + mTagBitmapPadding;
        int height = bounds.height();
        if (mLeftTagBitmap != null ) {
            width += mLeftTagBitmap.getWidth();
            height = Math.max(bounds.height(), mLeftTagBitmap.getHeight());
        }
        bounds.set(0,0,width,height);
        setBounds(bounds);
    }

    public TextDrawable(String text) {
        this(text, null, 0, 0);
    }

    public TextDrawable(String text, Bitmap bitmap, int padding, int maxWidth) {
        mMaxWidth = maxWidth;
        mText = text;
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextColor = Color.BLACK;
        // Default size of 80 px and black text apply until setTextSize or setTextColor is called.
        mTextSize = 80;
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mTextColor);

        bounds = new Rect();
        mTextPaint.getTextBounds(mText, 0, mText.length(), bounds);
        bounds.set(0,0, Math.max(bounds.width(), maxWidth), bounds.height());

        if (bitmap != null) {
            setLeftTagBitmap(bitmap, padding);
        }

        setBounds(bounds);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds = bounds;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (mBackgroundPaint != null) {
            canvas.drawRoundRect(new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom), mBackgroundCx, mBackgroundCy, mBackgroundPaint);
        }

        if (mLeftTagBitmap != null) {
            // The bitmap is drawn at x = 0 and centred vertically within the bounds height.
            canvas.drawBitmap(mLeftTagBitmap, 0, (bounds.height() - mLeftTagBitmap.getHeight()) * 0.5f, null);
        }

        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();

        float x = mLeftTagBitmap == null ? 0 : mLeftTagBitmap.getWidth() + mTagBitmapPadding;
        if (mGravity == HorizontalGravity.CENTER) {
            // Centring uses the full bounds width and ignores the bitmap, so centred text can
            // overlap it.
            float width = mTextPaint.measureText(mText);
            x = (bounds.width() - width) * 0.5f;
        }

        // 测量的是baseline，所以需要减去descent
        float y = bounds.height() / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2f ;
        canvas.drawText(mText, x, y, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the colour filter reach only the text paint. The bitmap is drawn with a null
        // paint and the background has its own paint.
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mTextPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }

    @Override
    public int getIntrinsicWidth() {
        return bounds.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return bounds.height();
    }
}
