/*
 * Runs a loading spinner that switches between two animations for as long as it is started. In the
 * rotate phase a set of arcs grows and then shrinks while the canvas turns through a full circle.
 * In the scale phase the arcs, now drawn as short dots, shrink toward the center until they
 * vanish. Each animator sets animflag when it starts, and its end listener starts the other one
 * while isStartAnim is true. onDraw uses animflag to choose how to draw. startAnim begins with the
 * rotate phase, and stopAnim clears the flag before cancelling, which breaks the chain.
 */
package com.solvano.lib.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import com.solvano.lib.R;

/**
 * 描述：loading动画效果控件
 */

public class QhLoadingView extends View {

    private final int FLAG_ROTATE = 0;
    private final int FLAG_SCALE = 1;
    private final int DURATION_ROTATE = 500;
    private final int DURATION_SCALE = 300;
    private final int MIN_ANGLE = 1;
    private final int MAX_ANGLE = 360;
    private final float MIN_SCALE = 0.0f;
    private final float MAX_SCALE = 1.0f;
    private int mWidth, mHeight;
    private Paint mPaint;
    /**
     * These defaults are replaced by the XML attributes or by the same fallback values in the
     * three-argument constructor.
     */
    private int mRingWidth = 6;     //线宽
    private int mRingCount = 4;     //条数
    /**
     * Degrees of empty space kept between neighboring arcs at their longest.
     */
    private int mAngleSpcae =  60;  //间隔

    /**
     * Built in onSizeChanged and inset by the ring width on every side, so the stroked arcs stay
     * inside the view.
     */
    private RectF mRectF;
     /*当前角度*/
    private int mCurAngle;
    private ValueAnimator mRotateAnim, mScaleAnim;
    /*当前缩放比例*/
    private float mCurScale;

    /**
     * Chooses the drawing routine in onDraw; it is written by each animator's start listener.
     */
    private int animflag = FLAG_ROTATE;     //当前动画标志位

    /**
     * Controls both drawing and the handoff between the two phases; when it is false, onDraw
     * paints nothing.
     */
    private boolean isStartAnim;        //是否在执行动画

    public QhLoadingView(Context context) {
        this(context, null);
    }

    public QhLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QhLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QhLoadingView);
        mRingWidth =  typedArray.getDimensionPixelSize(R.styleable.QhLoadingView_qhloadingRingWidth
                ,6);
        int ringColor =  typedArray.getColor(R.styleable.QhLoadingView_qhloading_RingColor,
                ContextCompat.getColor(context, R.color.common_red));
        mRingCount = typedArray.getInt(R.styleable.QhLoadingView_qhloading_RingCount,4);
        mAngleSpcae = typedArray.getInt(R.styleable.QhLoadingView_qhloading_RingSpace,60);
        typedArray.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(ringColor);
        initAnim();
    }

    private void initAnim() {
        //旋转动画
        mRotateAnim = ValueAnimator.ofInt(MIN_ANGLE, MAX_ANGLE);
        mRotateAnim.setDuration(DURATION_ROTATE);
        mRotateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        mRotateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mCurAngle = (int) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        mRotateAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                animflag = FLAG_ROTATE;
                // Resets the angle to 0, so the first frame of a new cycle draws no arc length.
                mCurAngle = 0;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // ValueAnimator also calls onAnimationEnd after cancel, so this check is what
                // stops the chain once stopAnim has cleared the flag.
                if (isStartAnim) {
                    mScaleAnim.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        //隐藏动画
        mScaleAnim = ValueAnimator.ofFloat(MAX_SCALE, MIN_SCALE);
        mScaleAnim.setDuration(DURATION_SCALE);
        mScaleAnim.setInterpolator(new AccelerateInterpolator());
        mScaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mCurScale = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        mScaleAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                animflag = FLAG_SCALE;
                // Starts at full size, so the first frame of this phase is not drawn at an old,
                // smaller scale.
                mCurScale = MAX_SCALE;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (isStartAnim) {
                    mRotateAnim.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // The drawing rectangle fills the view, inset by one ring width on each side.
        mRectF = new RectF(mRingWidth, mRingWidth, mWidth - mRingWidth, mHeight - mRingWidth);
    }


    /**
     * 根据动画标志位绘制界面
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (isStartAnim) {
            switch (animflag) {
                case FLAG_ROTATE:
                    rotateDraw(canvas);
                    break;
                case FLAG_SCALE:
                    scaleDraw(canvas);
                    break;
            }
        }
    }

    /**
     * 绘制缩放变化环形
     *
     * @param canvas
     */
    private void scaleDraw(Canvas canvas) {
        // Scales about the view center, so the dots shrink toward the middle.
        canvas.scale(mCurScale, mCurScale, mWidth / 2, mHeight / 2);
        // Below 0.3 nothing visible is drawn, so the dots disappear before the scale reaches zero.
        if (mCurScale > 0.3) {
            for (int i = 0; i < mRingCount; i++) {
                // Each arc sweeps 1 degree and is drawn with a round cap, so it shows as a dot;
                // with 4 rings they sit at 0, 90, 180 and 270 degrees.
                canvas.drawArc(mRectF, i * 360 / mRingCount, 1, false, mPaint);
            }
        } else {
            canvas.drawColor(Color.TRANSPARENT);
        }
    }


    /**
     * 绘制弧形环图
     *
     * @param canvas
     */
    private void rotateDraw(Canvas canvas) {
        canvas.rotate(mCurAngle, mWidth / 2, mHeight / 2);
        // The longest arc is one ring's share of the circle minus the gap; with the defaults, 360
        // / 4 - 60 = 30 degrees.
        int diffAngle = 360 / mRingCount - mAngleSpcae;
        int sweepAngle;
        // Arcs grow with the angle up to diffAngle, then shrink over the last diffAngle degrees,
        // never below 1; with the defaults, angle 10 gives a sweep of 10, angle 200 gives 30 and
        // angle 350 gives 10.
        if (mCurAngle < 360 - diffAngle) {
            sweepAngle = Math.min(mCurAngle, diffAngle);
        } else {
            sweepAngle = Math.max(MIN_ANGLE, 360 - mCurAngle);
        }
        for (int i = 0; i < mRingCount; i++) {
            canvas.drawArc(mRectF, i * 360 / mRingCount, sweepAngle, false, mPaint);
        }
    }

    //启动动画
    public void startAnim() {
        // Stopping first lets a repeated call restart cleanly from the rotate phase, instead of
        // running a second chain.
        stopAnim();
        isStartAnim = true;
        mRotateAnim.start();
    }


    //停止动画
    public void stopAnim() {
        // The flag is cleared before cancelling, because cancel fires onAnimationEnd, which would
        // otherwise start the other phase.
        isStartAnim = false;
        if (mRotateAnim.isRunning()) {
            mRotateAnim.cancel();
        }
        if (mScaleAnim.isRunning()) {
            mScaleAnim.cancel();
        }
    }
    
}
