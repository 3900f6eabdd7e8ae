/*
 * Draws a percentage gauge: a thick arc plus 101 tick marks. Ticks below the progress use
 * lightPaint, the tick at the progress is long, and the rest use darkPaint. setProgress turns an
 * amount into a percent and animates the stored progress from 0 to it over one second. onMeasure
 * scales the radius, stroke and tick lengths from the width, and dispatchDraw paints over the
 * children.
 */
package com.solvano.lib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 百分比环
 */

public class CircleDial extends LinearLayout {

    private Paint arcPaint;
    private Paint lightPaint;//亮色默认颜色
    private Paint darkPaint;
    private int radius;
    /**
     * Percent from 0 to 100 that dispatchDraw reads; init sets it to 0 and after that only the
     * setProgress animator changes it.
     */
    private int progress;

    //开始角
    private final int startAngle = -115;
    private int scale_length = 30;
    private int normal_length = 10;
    //间隔角
    private final float scale_angle = 2.3f;
    //圆范围
    private final int circle_start = 152;
    private final int circle_end = 236;

    private int arcStrokeWidth = 10;
    private int sclaeStrokeWidth = 2;


    public CircleDial(Context context) {
        super(context);
        init();
    }

    public CircleDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        //初始化画笔
        progress = 0;
        arcPaint = new Paint();
        darkPaint = new Paint();
        lightPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        darkPaint.setStyle(Paint.Style.STROKE);
        lightPaint.setStyle(Paint.Style.STROKE);

        arcPaint.setColor(Color.parseColor("#B2191A"));
        lightPaint.setColor(Color.parseColor("#B2191A"));
        darkPaint.setColor(Color.parseColor("#7D7D7D"));
        arcPaint.setStrokeWidth(arcStrokeWidth);
        lightPaint.setStrokeWidth(sclaeStrokeWidth);
        darkPaint.setStrokeWidth(sclaeStrokeWidth);

        arcPaint.setAntiAlias(true);
        lightPaint.setAntiAlias(true);
        darkPaint.setAntiAlias(true);
        arcPaint.setStrokeJoin(Paint.Join.ROUND);
        lightPaint.setStrokeJoin(Paint.Join.ROUND);
        darkPaint.setStrokeJoin(Paint.Join.ROUND);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        lightPaint.setStrokeCap(Paint.Cap.ROUND);
        darkPaint.setStrokeCap(Paint.Cap.ROUND);
    }


    public void setProgress(int total, int progress) {
        // A total of 0 falls back to 50000 to avoid dividing by zero; total 200 and progress 50
        // give 50 * 100 / 200 = 25, and results above 100 are clamped to 100.
        int realAmount = total != 0 ? total : 50000;
        int currentProgress = (int) (progress * 100 / realAmount);
        currentProgress = currentProgress > 100 ? 100 : currentProgress;

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, currentProgress);//设初始值、最终值
        valueAnimator.setDuration(1000);//动画时长
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                CircleDial.this.progress = currentValue;
                postInvalidate();
            }
        });
        valueAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A measured width of 450 gives radius 225, arc stroke 10, short ticks 16 and long ticks
        // 48.
        radius = getMeasuredWidth() / 2;
        arcPaint.setStrokeWidth(getMeasuredWidth() / 45);
        normal_length = getMeasuredWidth() / 28;
        scale_length = normal_length * 3;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float strokeWidth = arcPaint.getStrokeWidth();
        // The arc's bounds are inset by the stroke width on every side, and ticks start at twice
        // that inset, so they sit just inside the arc.
        RectF f = new RectF(arcPaint.getStrokeWidth(), arcPaint.getStrokeWidth(), radius * 2 - arcPaint.getStrokeWidth(), radius * 2 - arcPaint.getStrokeWidth());
        canvas.drawArc(f, circle_start, circle_end, false, arcPaint);

        // Each pass draws a vertical line down from the top centre and then rotates the canvas, so
        // tick i ends up at -115 + 2.3 × i degrees.
        canvas.rotate(startAngle, radius, radius);
        for (int i = 0; i <= 100; i++) {
            if (progress >= i) {
                // At progress 0 only tick 0 is long, drawn with darkPaint; otherwise ticks below
                // the progress are short lightPaint lines and the tick equal to it is a long
                // lightPaint line.
                if (progress == 0) {//进度为0时的长刻度
                    canvas.drawLine(radius, strokeWidth * 2, radius, strokeWidth * 2 + scale_length, darkPaint);
                } else if (progress != i) {//已走过的刻度
                    canvas.drawLine(radius, strokeWidth * 2, radius, strokeWidth * 2 + normal_length, lightPaint);
                } else {//大
                    canvas.drawLine(radius, strokeWidth * 2, radius, strokeWidth * 2 + scale_length, lightPaint);
                }
            } else {
                canvas.drawLine(radius, strokeWidth * 2, radius, strokeWidth * 2 + normal_length, darkPaint);
            }
            canvas.rotate(scale_angle, radius, radius);
        }
    }

}
