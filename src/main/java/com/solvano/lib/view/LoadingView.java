/*
 * Draws a ring of filled circles over the image, each one larger than the last, and spins the ring
 * by feeding an angle from a looping animator into onDraw. The constructor reads sizes from XML
 * attributes and scales them to the screen width. onMeasure enlarges the view so the circles fit,
 * fixes the orbit radius and center, and centers the scaled drawable once with an image matrix.
 * showLoading, or attaching to a visible window, builds or reuses the animator and starts it;
 * closeLoading, cancel and detaching tear it down so the next start builds a new one. mAngle is
 * shared by the animator callback and the drawing loop.
 */
package com.solvano.lib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.solvano.lib.R;
import com.solvano.lib.utils.DensityUtils;

import java.lang.ref.WeakReference;

public class LoadingView extends ImageView {

    private static final int DURATION = 800;//动画的总时长
    /**
     * Angle used before the first animation frame arrives.
     */
    private static final int ONSET_ANGLE = 0;

    private float mProgressOnSetRadius;//刚进入的圆形半径
    private float mProgressOffset;//半径偏移量
    private int mAngleOffset;//角度偏移量
    private int mProgressCount;//圆形数量
    private int mProgressColor;//圆形颜色
    private int mAngle = ONSET_ANGLE;//旋转的角度
    /**
     * Held weakly; a null field or a cleared reference both make initAnim build a new animator.
     */
    private WeakReference<ValueAnimator> mLoadingAnimator;

    private float mDrawableScaleX;//X轴拉伸
    private float mDrawableScaleY;//Y轴拉伸

    private float mExternalR;//半径
    private float mExternalCenterX; //中心点X
    private float mExternalCenterY; //中心点Y

    private Paint mProgressCirclePaint;//画笔

    private static final String TAG = "LoadingView";
    private static final boolean DEBUG = false;
    private Paint mDebugPaint;

    /**
     * Set once the matrix is applied, so later measure passes keep it. It stays false while there
     * is no drawable, so each measure retries.
     */
    private boolean mIsYetSetMatrix = false;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context,
                       @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context,
                       @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes missing from XML fall back to the defaults given below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        mProgressColor = a.getColor(R.styleable.LoadingView_progressColor, Color.WHITE);
        mProgressOnSetRadius = a.getDimension(R.styleable.LoadingView_progressOnSetRadius, 0);
        // Converts design units to screen pixels, e.g. 10 on a 750-wide design on a 1080 px screen
        // gives 14.4.
        mProgressOnSetRadius = getPercentWidthSize(mProgressOnSetRadius);
        mProgressOffset = a.getDimension(R.styleable.LoadingView_progressRadiusOffset, 0);
        mProgressOffset = getPercentWidthSize(mProgressOffset);
        mAngleOffset = a.getInt(R.styleable.LoadingView_angleOffset, 0);
        // With the default 0, onDraw draws no circles and onMeasure adds nothing to the size.
        mProgressCount = a.getInt(R.styleable.LoadingView_progressCount, 0);

        // The default 0 makes the matrix below scale the drawable to zero size.
        mDrawableScaleX = a.getFloat(R.styleable.LoadingView_drawableScaleX, 0);
        mDrawableScaleY = a.getFloat(R.styleable.LoadingView_drawableScaleY, 0);

        a.recycle();

        mProgressCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressCirclePaint.setColor(mProgressColor);
        mProgressCirclePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        //计算半径的偏移量以调整动画的显示范围
        float externalP = (mProgressOnSetRadius + mProgressOffset * mProgressCount) * 2;
        // externalP is the diameter of the largest circle, e.g. onset 4, offset 2, count 6 gives
        // (4 + 12) * 2 = 32, so a 100 px spec becomes 132. The original mode is kept, so an
        // EXACTLY spec also gets the larger size.
        int newWidth = Math.round(width + externalP);
        int newHeight = Math.round(height + externalP);

        super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.getMode(widthMeasureSpec)),
                MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.getMode(heightMeasureSpec)));

        // the radius is based on the requested width, the center on the enlarged size
        mExternalR = width / 2 - (getPaddingLeft() + getPaddingRight());
        // Integer division floors odd sizes, e.g. 133 gives 66.
        mExternalCenterX = newWidth / 2;
        mExternalCenterY = newHeight / 2;

        if (!mIsYetSetMatrix) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                float dw = drawable.getIntrinsicWidth() * mDrawableScaleX;
                float dh = drawable.getIntrinsicHeight() * mDrawableScaleY;
                Matrix matrix = new Matrix();
                // The offset centers the scaled drawable in the enlarged view, e.g. newWidth 132,
                // dw 60 and no padding give 36.
                matrix.preTranslate((newWidth - (dw + getPaddingLeft() + getPaddingRight()))
                                * 0.5f,
                        (newHeight - (dh + getPaddingTop() + getPaddingBottom()))
                                * 0.5f);
                // The scale is pre-concatenated, so it applies to drawable coordinates before the
                // translation, and the offset above stays in view pixels.
                matrix.preScale(mDrawableScaleX, mDrawableScaleY);
                setImageMatrix(matrix);
                mIsYetSetMatrix = true;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the circles paint over it.
        super.onDraw(canvas);

        // A local copy makes the radius restart from the onset value on every frame.
        float progressOnSetRadius = mProgressOnSetRadius;
        for (int i = 0; i < mProgressCount; i++) {
            // Each circle moves mAngle on by mAngleOffset and grows by mProgressOffset. For
            // example, angle 0, offset 30 and count 3 give circles at 30, 60 and 90 degrees.
            // mAngle itself ends count * offset further on, until the next animator update
            // overwrites it.
            mAngle += mAngleOffset;
            progressOnSetRadius += mProgressOffset;

            canvas.drawCircle(getCircleX(mAngle), getCircleY(mAngle),
                    progressOnSetRadius, mProgressCirclePaint);
        }
    }

    /**
     * initAnim guarantees a reference. A running animator is left alone, so the spin does not
     * restart from 0.
     */
    public void showLoading() {
        initAnim();
        ValueAnimator animator = mLoadingAnimator.get();
        if (animator != null) {
            if (animator.isRunning()) return;
            animator.start();


        }
    }

    /**
     * Listeners are removed before cancel so no further update or end callback reaches this view.
     * The reference is then cleared so the next start builds a fresh animator.
     */
    public void closeLoading() {
        if (mLoadingAnimator != null) {
            ValueAnimator animator = mLoadingAnimator.get();
            if (animator != null) {
                animator.removeAllUpdateListeners();
                animator.removeAllListeners();
                animator.cancel();

            }
            mLoadingAnimator = null;
        }
    }

    /**
     * Does the same teardown as closeLoading: listeners removed, animation cancelled, reference
     * dropped.
     */
    public void cancel() {
        if (mLoadingAnimator == null) return;
        ValueAnimator animator = mLoadingAnimator.get();
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
        mLoadingAnimator = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts only when both the view and its window are visible; otherwise the spin waits for
        // showLoading.
        if (getVisibility() != VISIBLE || getWindowVisibility() != VISIBLE) return;
        initAnim();
        ValueAnimator animator = mLoadingAnimator.get();
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator is stopped before super so that no further update invalidates a detached
        // view.
        closeLoading();
        mLoadingAnimator = null;
        super.onDetachedFromWindow();
    }

    /**
     * 这里控制整个动画效果角度的无线变化
     */
    private void initAnim() {
        // Created only when no live reference is held, so repeated calls reuse one animator until
        // detach or close.
        if (mLoadingAnimator == null || mLoadingAnimator.get() == null) {
            // A linear 0 to 360 sweep that restarts forever gives a constant turn of one sweep per
            // DURATION. Each update stores the angle and requests a redraw.
            ValueAnimator animator = ValueAnimator.ofInt(0, 360);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(DURATION);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mAngle = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mLoadingAnimator = new WeakReference<>(animator);
        }
    }

    /**
     * Computes size / designWidth * screenWidth, so the value scales in proportion to the screen
     * width.
     */
    public static float getPercentWidthSize(float size) {
        int screenWidth = DensityUtils.getScreenWidth();
        return size * 1f / DensityUtils.getDesignWidth() * screenWidth;
    }

    /**
     * Converts degrees to radians. Canvas y grows downward, so a rising angle moves the circle
     * clockwise.
     */
    private float getCircleY(int angle) {
        float x = mExternalR * (float) Math.sin(angle * Math.PI / 180);
        return mExternalCenterY + x;
    }

    /**
     * At 0 degrees the circle sits at the rightmost point of the orbit.
     */
    private float getCircleX(int angle) {
        //获取x坐标
        float y = mExternalR * (float) Math.cos(angle * Math.PI / 180);
        return mExternalCenterX + y;
    }

}
