package com.solvano.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate progress: an arc that turns round a faint ring for as long as the view is shown.
 * The arc is one colour, or a sweep through the colours given to {@link #enableShader(int[])}.
 */
public class ProgressWheel extends View {

    private static final float DEGREES_PER_SECOND = 270f;
    private static final float ARC_LENGTH = 270f;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int[] shaderColors;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = ViewUtils.toDp(context, 4);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(Color.parseColor("#1F000000"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.parseColor("#E56590"));
    }

    /**
     * Paints the arc with a sweep gradient through these colours, from its tail to its head.
     */
    public void enableShader(int[] colors) {
        this.shaderColors = colors;
        updateShader();
        invalidate();
    }

    private void updateShader() {
        if (shaderColors == null || bounds.isEmpty()) {
            barPaint.setShader(null);
            return;
        }
        float[] positions = new float[shaderColors.length];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = ARC_LENGTH / 360f * i / (positions.length - 1);
        }
        barPaint.setShader(new SweepGradient(bounds.centerX(), bounds.centerY(), shaderColors, positions));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = barPaint.getStrokeWidth() / 2;
        float side = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - side) / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - side) / 2;
        bounds.set(left + inset, top + inset, left + side - inset, top + side - inset);
        updateShader();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        float rotation = (SystemClock.uptimeMillis() * DEGREES_PER_SECOND / 1000f) % 360f;
        canvas.save();
        // The gradient turns with the arc, so the colours stay fixed along it.
        canvas.rotate(rotation, bounds.centerX(), bounds.centerY());
        canvas.drawArc(bounds, 0, ARC_LENGTH, false, barPaint);
        canvas.restore();
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
