/*
 * Holds one line of centred text for a donut progress view: the string, its colour and size, an
 * optional right-hand icon, and the layout values the painter computes for it. Colour and size
 * setters also write into the line's own TextPaint, so drawing needs no extra step. Bounds, font
 * metrics, baseline and start X are package-private and are filled in by the painter after the
 * size is set.
 */
package com.solvano.lib.view;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Dimension;
import android.support.annotation.Nullable;
import android.text.TextPaint;

public class TextInfo {
    private String text = "";

    /**
     * Holds text bounds measured from a baseline origin at first, then view coordinates once the
     * painter rewrites it; getBounds returns this same Rect, so the painter edits it in place.
     */
    private Rect bounds = new Rect();

    /**
     * Each line owns its paint, so colour and size changes touch only this line.
     */
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private @ColorInt int textColor;
    private @Dimension float textSize;
    /**
     * Replaced by the painter with metrics read after the text size is set; a later size change
     * does not refresh it.
     */
    private Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    private float marginBottom = 0;
    private float baseLineY = 0;
    private float startX = 0;
    private @Nullable Drawable rightIcon;
    /**
     * Read when centring the line together with its icon; the painter's createText does not set
     * it, so lines built there keep 0.
     */
    private float drawablePadding = 0;

    public float getDrawablePadding() {
        return drawablePadding;
    }

    public void setDrawablePadding(float drawablePadding) {
        this.drawablePadding = drawablePadding;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    Rect getBounds() {
        return bounds;
    }

    void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(@Dimension float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
    }

    Paint.FontMetrics getFontMetrics() {
        return fontMetrics;
    }

    void setFontMetrics(Paint.FontMetrics fontMetrics) {
        this.fontMetrics = fontMetrics;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    float getBaseLineY() {
        return baseLineY;
    }

    void setBaseLineY(float baseLineY) {
        this.baseLineY = baseLineY;
    }

    float getStartX() {
        return startX;
    }

    void setStartX(float startX) {
        this.startX = startX;
    }

    public @Nullable Drawable getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(@Nullable Drawable rightIcon) {
        this.rightIcon = rightIcon;
    }

    TextPaint getTextPaint() {
        return textPaint;
    }
}
