/*
 * Draws a circular progress ring with three layers. A thin grey full circle is the track, and a
 * round-capped arc painted with a sweep gradient runs over it for progress divided by maximum
 * times 360 degrees. Text lines drawn by a TextPainter sit on top. Measure, layout and draw each
 * pass the view's own specs or bounds on to the TextPainter, so the text is placed against the
 * same size as the ring. A text line with both a right icon and a listener registers that icon's
 * bounds with a ClickAreaHandler, which sees each touch event before the default View handling.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.support.annotation.Dimension;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class DonutProgressView extends View {

    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF bounds = new RectF();
    private SweepGradient gradient;

    private float progressStrokeWidth = 8f;
    private float secondProgressStrokeWidth = 4f;
    /**
     * On the Android canvas, angles grow clockwise from the 3 o'clock position, so 270 degrees
     * starts the arc at 12 o'clock.
     */
    private float startAngle = 270;
    /**
     * The first colour is repeated at the end so the sweep gradient, which spans a full turn,
     * joins itself without a visible colour step at 0 degrees.
     */
    private int[] progressColors = new int[]{0xFFE56590, 0xFFFFB88C, 0xFFE56590};
    private float maxProgress = 100;

    private float progress = 100;
    private ClickAreaHandler mClickAreaHandler = new ClickAreaHandler();

    private TextPainter textPainter;

    public DonutProgressView(Context context) {
        this(context, null);
    }

    public DonutProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    DonutProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);

        // The defaults are in dp and are converted here to pixels with the display density. For
        // example, 8 dp becomes 24 px at density 3.
        progressStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, progressStrokeWidth, getResources().getDisplayMetrics());
        secondProgressStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, secondProgressStrokeWidth, getResources().getDisplayMetrics());

        textPainter = new TextPainter(this, attrs);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        circlePaint.setStrokeWidth(secondProgressStrokeWidth);
        circlePaint.setColor(0xFFEDEDED);
        circlePaint.setStyle(Paint.Style.STROKE);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        textPainter.layout(changed, left, top, right, bottom);
        // The arc rectangle is inset by the stroke width on every side, so the stroke, which is
        // centred on the path, stays inside the view.
        bounds.left = 0f + progressStrokeWidth;
        bounds.top = 0f + progressStrokeWidth;
        bounds.right = getWidth() * 1f - progressStrokeWidth;
        bounds.bottom = getHeight() * 1f - progressStrokeWidth;
        // Built on the first layout and rebuilt whenever the layout changes, so the gradient centre
        // follows the view's size.
        if (gradient == null || changed) {
            gradient = new SweepGradient(getWidth() * 0.5f, getHeight() * 0.5f, progressColors, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        textPainter.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track's radius is half the width less the stroke width, which matches the arc's
        // inset when the view is square.
        canvas.drawCircle(getWidth() * 0.5f, getHeight() * 0.5f, getWidth() * 0.5f - progressStrokeWidth, circlePaint);
        progressPaint.setShader(gradient);
        // For example, progress 25 with a maximum of 100 gives a 90 degree clockwise sweep from
        // startAngle.
        float sweep = progress / maxProgress * 360;
        canvas.drawArc(bounds, startAngle, sweep, false, progressPaint);
        textPainter.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The click handler gets the event first, and default View handling runs only if the
        // handler returns false.
        return mClickAreaHandler.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setText(int index, String text) {
        textPainter.setText(index, text);
    }

    public void setFirstTextMarginTop(@Dimension float margin) {
        textPainter.setFirstTextMarginTop(margin);
    }

    public void addText(TextInfo textInfo, ClickAreaHandler.OnClickListenerCompat onClickListener) {
        textPainter.addText(textInfo);
        Drawable rightIcon = textInfo.getRightIcon();
        // Only a text that has both a right icon and a listener gets a tap area.
        if (rightIcon != null && onClickListener != null) {
            mClickAreaHandler.addClickArea(rightIcon.getBounds(), onClickListener);
        }
    }

    public void addText(String text, @Dimension float margin, int color, @Dimension float textSize, Drawable rightIcon, @Dimension float marginLeft, ClickAreaHandler.OnClickListenerCompat onClickListener) {
        textPainter.addText(text, margin, color, textSize, rightIcon, marginLeft);
        if (rightIcon != null && onClickListener != null) {
            mClickAreaHandler.addClickArea(rightIcon.getBounds(), onClickListener);
        }
    }

    public void setStartAngle(float startAngle) {
        // This setter does not invalidate the view, so the new angle shows only on the next
        // redraw, for example after setProgress.
        this.startAngle = startAngle;
    }

    public void setMax(float max) {
        // Like setStartAngle, this setter does not redraw the view by itself.
        this.maxProgress = max;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // invalidate schedules onDraw, so the new sweep appears on the next frame.
        invalidate();
    }

    public void clearText() {
        textPainter.clear();
        // A new handler drops every tap area registered by addText along with the text.
        mClickAreaHandler = new ClickAreaHandler();
    }
}
