/*
 * A LinearLayout that paints a gray ring and a red arc with rounded ends over its children. The
 * arc is animated either as a share of a total or as a spinning segment that shrinks. onMeasure
 * derives the ring radius from the measured width, dispatchDraw paints with the current startAngle
 * and sweepAngle, and startAnimal changes those two fields on each animation frame and asks for a
 * redraw.
 */
package com.altevia.gfb.main.bill;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solvano.lib.utils.DensityUtils;
import com.altevia.gfb.R;

public class BillProgressLayout extends LinearLayout {
    private Paint trackPaint;
    private Paint progressPaint;
    private int radius;
    private int padding;
    private int measuredWidth;
    /**
     * Angles in degrees; drawArc counts from 3 o'clock clockwise, so 270 starts at 12 o'clock.
     * Every constructor starts at 270 with the 2 degree minimum sweep.
     */
    private int startAngle ;
    private int sweepAngle ;

    public BillProgressLayout(Context context) {
        super(context);
        startAngle=270;
        sweepAngle=2;
        initPaints();
    }

    public BillProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        startAngle=270;
        sweepAngle=2;
        initPaints();
    }

    public BillProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startAngle=270;
        sweepAngle=2;
        initPaints();
    }

    public BillProgressLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        startAngle=270;
        sweepAngle=2;
        initPaints();
    }

    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setColor(getResources().getColor(R.color.font_gray_b6));
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(DensityUtils.dp2px(10));
        progressPaint = new Paint();
        progressPaint.setColor(getResources().getColor(R.color.red_e32));
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(DensityUtils.dp2px(10));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // One stroke width is taken off so the ring fits inside the view: a 200px width with a
        // 30px stroke gives radius 70, centered at 70 + 30 = 100.
        radius = getMeasuredWidth() / 2 - (int) trackPaint.getStrokeWidth();
        measuredWidth = getMeasuredWidth();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Painted after the children, so the ring sits on top of them; the center lies at half the
        // width on both axes.
        canvas.drawCircle(radius + trackPaint.getStrokeWidth(), radius + trackPaint.getStrokeWidth(), radius, trackPaint);
        canvas.drawArc(new RectF(progressPaint.getStrokeWidth(), progressPaint.getStrokeWidth(), getMeasuredWidth() - progressPaint.getStrokeWidth(), getMeasuredHeight() - progressPaint.getStrokeWidth()),startAngle,sweepAngle,false,progressPaint);
    }
    public void startAnimal(final double cu, final double am){
        ValueAnimator animator=ValueAnimator.ofInt(0,360);
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value= (int) valueAnimator.getAnimatedValue();
                // With both values non-zero the arc grows to cu/am of a full turn: cu 250 and am
                // 1000 reach 90 degrees on the last frame. Otherwise the segment spins and
                // shrinks: value 0 gives 90 degrees from 270, value 180 gives 45 degrees from 450.
                if (cu!=0&&am!=0){
                    sweepAngle= (int) (cu/am*value);
                }else {
                    sweepAngle=(360-value)*(360/4)/360;
                    startAngle=value+270;
                }
                // Held at 2 degrees or more so the rounded caps still draw a visible dot.
                if (sweepAngle<=2){
                    sweepAngle=2;
                }
                postInvalidate();
            }
        });
        animator.start();
    }

}
