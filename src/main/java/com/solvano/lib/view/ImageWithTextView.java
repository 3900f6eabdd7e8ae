/*
 * An image view that, after its image, paints an optional overlay drawable stretched to its bounds
 * and then up to two lines of text at a configurable offset. The constructor reads the text,
 * colors, sizes, offsets and overlay from XML attributes. Setters change the text or paints and
 * request a redraw. onDraw derives both baselines from font metrics so the second line stacks
 * under the first.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.solvano.lib.R;

public class ImageWithTextView extends AppCompatImageView {
    private static final String TAG = "ImageWithTextView";

    /**
     * Pixel offsets from the attributes; mTitleTop is used as the title's top and again as the gap
     * before the subtitle.
     */
    private float mTitleLeft;
    private float mTitleTop;
    private String mTitle;
    private TextPaint mTitlePaint;
    private String mSubTitle;
    private TextPaint mSubTitlePaint;
    private Rect mTiitleRect;
    private Rect mSubTitleRect;
    /**
     * Drawn above the image and below the text, stretched to the whole view on every draw.
     */
    private Drawable mMiddleLayer;

    public ImageWithTextView(Context context) {
        this(context, null);
    }

    public ImageWithTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageWithTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageWithTextView);
        mTitleLeft = ta.getDimension(R.styleable.ImageWithTextView_textLeft, 0);
        mTitleTop = ta.getDimension(R.styleable.ImageWithTextView_textTop, 0);
        mTitle = ViewUtils.getStringAttr(context, R.styleable.ImageWithTextView_name, ta);
        int nameTextColor = ViewUtils.getColorAttr(context, R.styleable.ImageWithTextView_nameTextColor, ta);
        // When unset, the default 15 is returned as raw pixels, not scaled by density.
        float nameTextSize = ta.getDimension(R.styleable.ImageWithTextView_nameTextSize, 15);
        mSubTitle = ViewUtils.getStringAttr(context, R.styleable.ImageWithTextView_price, ta);
        int priceTextColor = ViewUtils.getColorAttr(context, R.styleable.ImageWithTextView_priceTextColor, ta);
        float priceTextSize = ta.getDimension(R.styleable.ImageWithTextView_priceTextSize, 15);
        // -1 without a color value means no color was read. The attribute is then tried as a
        // resource id, first as a drawable and then as a color.
        int middleLayer = ta.getColor(R.styleable.ImageWithTextView_middleLayer, -1);
        TypedValue middleValue = ta.peekValue(R.styleable.ImageWithTextView_middleLayer);
        // Separates a real color value from the default: -1 as ARGB is 0xFFFFFFFF, opaque white,
        // which would otherwise be read as "no color".
        boolean middleIsColor = middleValue != null && middleValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && middleValue.type <= TypedValue.TYPE_LAST_COLOR_INT;
        if (middleLayer == -1 && !middleIsColor) {
            int resRId = ta.getResourceId(R.styleable.ImageWithTextView_middleLayer, -1);
            if (resRId != -1) {
                mMiddleLayer = ContextCompat.getDrawable(context, resRId);
                if (mMiddleLayer == null) {
                    int color = ContextCompat.getColor(context, resRId);
                    if (color > 0) {
                        mMiddleLayer = new ColorDrawable(color);
                    }
                }
            }
        } else {
            // Reached for any read color, including an explicit white equal to -1.
            mMiddleLayer = new ColorDrawable(middleLayer);
        }
        // All attribute reads come before this, since the array must not be used after recycling.
        ta.recycle();
        mTitlePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mTitlePaint.setAntiAlias(true);
        mTitlePaint.setTextSize(nameTextSize);
        mTitlePaint.setColor(nameTextColor);
        mSubTitlePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mSubTitlePaint.setAntiAlias(true);
        mSubTitlePaint.setTextSize(priceTextSize);
        mSubTitlePaint.setColor(priceTextColor);
        mTiitleRect = new Rect();
        mSubTitleRect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the overlay and text cover it.
        super.onDraw(canvas);
        if (mMiddleLayer != null) {
            // Bounds are reset on each draw so the overlay follows size changes.
            mMiddleLayer.setBounds(0, 0, getWidth(), getHeight());
            mMiddleLayer.draw(canvas);
        }

        Paint.FontMetricsInt titleFontMetrics = mTitlePaint.getFontMetricsInt();

        // Puts the top of the title's ascent at mTitleTop: ascent -14, leading 0 and top 10 give
        // baseline 24.
        float baseline = Math.abs(titleFontMetrics.leading) + Math.abs(titleFontMetrics.ascent) + mTitleTop;

        if (!TextUtils.isEmpty(mTitle)) {
            int titleLength = mTitle.length();
            // Titles of 8 or more characters keep their first 8 plus "...", so "ABCDEFGHIJ" draws
            // as "ABCDEFGH...". The result is stored, and later draws cut it again to the same
            // string until setName replaces it.
            if (titleLength >= 8) {
                mTitle = mTitle.substring(0, 8) + "...";
            }
            canvas.drawText(mTitle, mTitleLeft, baseline, mTitlePaint);
        }

        if (!TextUtils.isEmpty(mSubTitle)) {
            Paint.FontMetrics subTitleFontMetrics = mSubTitlePaint.getFontMetrics();
            // Moves below the title's descent, then by the subtitle's leading, ascent and the top
            // gap again: from 24, descent 4, ascent -12 and top 10 give 50. This spacing applies
            // even when no title is drawn.
            baseline += titleFontMetrics.descent;
            baseline += Math.abs(subTitleFontMetrics.leading) + Math.abs(subTitleFontMetrics.ascent);
            baseline += mTitleTop;
            canvas.drawText(mSubTitle, mTitleLeft, baseline, mSubTitlePaint);
        }
    }

    /**
     * Outlines the title and subtitle areas with their own text paints switched to STROKE; the
     * paints keep that style afterwards.
     */
    private void drawDebugRect(Canvas canvas, float titleWidth, float offsetX, float baseline, Paint.FontMetrics subTitleFontMetrics, float subTitileWidth) {
        mTitlePaint.setStyle(Paint.Style.STROKE);
        mTiitleRect.set((int) mTitleLeft, (int) mTitleTop, (int) (mTitleLeft + titleWidth), (int) (mTitleTop + getTextHeight(mTitlePaint)));
        canvas.drawRect(mTiitleRect, mTitlePaint);

        mSubTitlePaint.setStyle(Paint.Style.STROKE);
        int left = (int) offsetX;
        int top = (int) (baseline + subTitleFontMetrics.descent);
        int bottom = mTiitleRect.bottom + (int) getTextHeight(mSubTitlePaint);
        mSubTitleRect.set(left, top, (int) (offsetX + subTitileWidth), bottom);
        canvas.drawRect(mSubTitleRect, mSubTitlePaint);
    }

    public void setName(String name) {
        this.mTitle = name;
        invalidate();
    }

    public void setPrice(String price) {
        this.mSubTitle = price;
        invalidate();
    }

    public void setNameTextColor(@ColorInt int nameTextColor) {
        mTitlePaint.setColor(nameTextColor);
        invalidate();
    }

    /**
     * The color resource is resolved once, when this is called.
     */
    public void setNameTextColorRes(@ColorRes int colorRes) {
        mTitlePaint.setColor(getResources().getColor(colorRes));
        invalidate();
    }

    /**
     * TextPaint takes the size in pixels.
     */
    public void setNameTextSize(int nameTextSize) {
        mTitlePaint.setTextSize(nameTextSize);
        invalidate();
    }

    public void setPriceTextColor(@ColorInt int priceTextColor) {
        mSubTitlePaint.setColor(priceTextColor);
        invalidate();
    }

    public void setPriceTextColorRes(@ColorRes int colorRes) {
        mSubTitlePaint.setColor(getResources().getColor(colorRes));
        invalidate();
    }

    public void setPriceTextSize(int priceTextSize) {
        mSubTitlePaint.setTextSize(priceTextSize);
        invalidate();
    }

    /**
     * Full line height: the absolute leading, ascent and descent added together.
     */
    private float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float height = Math.abs(fontMetrics.leading);
        height += Math.abs(fontMetrics.ascent);
        height += Math.abs(fontMetrics.descent);
        return height;
    }
}
