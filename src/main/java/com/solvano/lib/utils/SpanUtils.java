/*
 * Collects text in one SpannableStringBuilder and remembers where the last appended piece starts.
 * Each style setter attaches a span from that start to the current end, so it affects only the
 * latest piece, and create returns the builder itself.
 */
package com.solvano.lib.utils;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text piece by piece: each set* call styles the piece appended last.
 * <pre>new SpanUtils().append("¥9.90").setStrikethrough().append("!").create()</pre>
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int pieceStart;

    public SpanUtils append(CharSequence text) {
        // The start is taken before appending: with "¥9.90" already in the builder, appending "!"
        // sets pieceStart to 5.
        pieceStart = builder.length();
        builder.append(text);
        return this;
    }

    /**
     * Appends the image as one character, aligned as {@link ImageSpan}'s
     * ALIGN_BOTTOM (0), ALIGN_BASELINE (1) or ALIGN_CENTER (2) say.
     */
    public SpanUtils appendImage(Bitmap bitmap, int align) {
        pieceStart = builder.length();
        // A non-breaking space is the single character that the ImageSpan draws over.
        builder.append("\u00a0");
        builder.setSpan(new ImageSpan(AppContextHolder.getContext(), bitmap, align),
                pieceStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    private SpanUtils style(Object span) {
        // Exclusive at both ends, so text appended later does not take on this style.
        builder.setSpan(span, pieceStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setBold() {
        return style(new StyleSpan(Typeface.BOLD));
    }

    public SpanUtils setForegroundColor(int color) {
        return style(new ForegroundColorSpan(color));
    }

    public SpanUtils setStrikethrough() {
        return style(new StrikethroughSpan());
    }

    public SpannableStringBuilder create() {
        return builder;
    }
}
