/*
 * Lays out nine dots in a 3x3 grid inside the padding and redraws whenever setPath stores a new
 * string. Each dot is tested by asking whether the path contains its digit, so order and repeats
 * in the path make no difference.
 */
package com.solvano.lib.view.gestureView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.solvano.lib.view.ViewUtils;

/**
 * Small 3x3 preview of a gesture password: the dots whose number (1 to 9, as in
 * {@link LockPatternUtils}) is in the path are filled, the others are rings.
 */
public class LockIndicator extends View {

    private static final int COLOR_NORMAL = Color.parseColor("#C8C8C8");
    private static final int COLOR_SELECTED = Color.parseColor("#3A8FF7");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null, because setPath turns null into an empty string, which leaves every dot as a
     * ring.
     */
    private String path = "";

    public LockIndicator(Context context) {
        this(context, null);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(ViewUtils.toDp(context, 1));
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each cell is a third of the padded area. For example, 90 px wide with 15 px padding on
        // each side gives 20 px cells.
        float cellW = (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
        float cellH = (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
        // The dot radius is a third of the smaller cell side, so dots never touch.
        float radius = Math.min(cellW, cellH) / 3;
        for (int i = 0; i < 9; i++) {
            // Characters other than 1 to 9 match no dot and are ignored. For example, "159" fills
            // the top-left, centre and bottom-right dots.
            boolean selected = !TextUtils.isEmpty(path) && path.contains(String.valueOf(i + 1));
            paint.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            paint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
            // Index 4 maps to column 1 and row 1, so its dot sits at the centre of the middle
            // cell.
            canvas.drawCircle(getPaddingLeft() + (i % 3 + 0.5f) * cellW,
                    getPaddingTop() + (i / 3 + 0.5f) * cellH, radius, paint);
        }
    }
}
