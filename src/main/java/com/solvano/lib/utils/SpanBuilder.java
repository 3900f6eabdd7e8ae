/*
 * Builds a styled SpannableString from one piece of text by attaching spans to it. Each set method
 * creates a new span and attaches it over the start, end and flags it is given. Each apply method
 * forwards the range last stored by setRange to the matching set method. Every method returns the
 * same builder, so calls chain, and the spans pile up on one string, so styling a range twice adds
 * a second span rather than replacing the first.
 */
package com.solvano.lib.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;

public class SpanBuilder {
    /**
     * Every span is attached to this single instance, which build hands back directly, so set
     * calls made after build still change a string already returned.
     */
    private SpannableString text;
    /**
     * The range fields are shared by all apply methods and keep their values until the next
     * setRange; before any setRange they are all zero.
     */
    private int spanStart;
    private int spanEnd;
    private int spanFlags;

    private SpanBuilder(String text) {
        this.text = new SpannableString(text);
    }

    public static SpanBuilder of(String text) {
        return new SpanBuilder(text);
    }

    /**
     * The values are only stored here, so a bad range is caught only when a later apply call
     * passes it to setSpan, which throws an IndexOutOfBoundsException.
     */
    public SpanBuilder setRange(int start, int end, int flags) {
        spanStart = start;
        spanEnd = end;
        spanFlags = flags;
        return this;
    }

    /**
     * The end index is exclusive: for of("Price 9.99"), passing start 6 and end 10 colors only
     * "9.99".
     */
    public SpanBuilder setForegroundColor(@ColorInt int color, int start, int end, int flags) {
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        text.setSpan(span, start, end, flags);
        return this;
    }

    public SpanBuilder applyForegroundColor(@ColorInt int color) {
        setForegroundColor(color, spanStart, spanEnd, spanFlags);
        return this;
    }

    public SpanBuilder setBackgroundColor(@ColorInt int color, int start, int end, int flags) {
        BackgroundColorSpan span = new BackgroundColorSpan(color);
        text.setSpan(span, start, end, flags);
        return this;
    }

    public SpanBuilder applyBackgroundColor(@ColorInt int color) {
        setBackgroundColor(color, spanStart, spanEnd, spanFlags);
        return this;
    }

    /**
     * The proportion is relative to the surrounding text size, so 2f doubles the covered text and
     * 0.5f halves it.
     */
    public SpanBuilder setRelativeSize(float proportion, int start, int end, int flags) {
        RelativeSizeSpan span = new RelativeSizeSpan(proportion);
        text.setSpan(span, start, end, flags);
        return this;
    }

    public SpanBuilder applyRelativeSize(float proportion) {
        setRelativeSize(proportion, spanStart, spanEnd, spanFlags);
        return this;
    }

    public SpanBuilder setStrikethrough(int start, int end, int flags) {
        StrikethroughSpan span = new StrikethroughSpan();
        text.setSpan(span, start, end, flags);
        return this;
    }

    public SpanBuilder applyStrikethrough() {
        setStrikethrough(spanStart, spanEnd, spanFlags);
        return this;
    }

    public SpanBuilder setUnderline(int start, int end, int flags) {
        UnderlineSpan span = new UnderlineSpan();
        text.setSpan(span, start, end, flags);
        return this;
    }

    public SpanBuilder applyUnderline() {
        setUnderline(spanStart, spanEnd, spanFlags);
        return this;
    }

    public SpanBuilder setSuperscript(int start, int end, int flags) {
        SuperscriptSpan span = new SuperscriptSpan();
        text.setSpan(span, start, end, flags);
        return this;
    }

    public SpanBuilder setSubscript(int start, int end, int flags) {
        SubscriptSpan span = new SubscriptSpan();
        text.setSpan(span, start, end, flags);
        return this;
    }

    public SpanBuilder applySubscript() {
        setSubscript(spanStart, spanEnd, spanFlags);
        return this;
    }

    /**
     * The style value is a Typeface style constant such as Typeface.BOLD or Typeface.ITALIC.
     */
    public SpanBuilder setStyle(int style, int start, int end, int flags) {
        StyleSpan span = new StyleSpan(style);
        text.setSpan(span, start, end, flags);
        return this;
    }

    public SpanBuilder applyStyle(int style) {
        setStyle(style, spanStart, spanEnd, spanFlags);
        return this;
    }

    /**
     * The drawable is shown in place of the characters from start to end.
     */
    public SpanBuilder setImage(Drawable drawable, int start, int end, int flags) {
        ImageSpan span = new ImageSpan(drawable);
        text.setSpan(span, start, end, flags);
        return this;
    }

    public SpanBuilder applyImage(Drawable drawable) {
        setImage(drawable, spanStart, spanEnd, spanFlags);
        return this;
    }

    public SpannableString build() {
        return text;
    }
}
