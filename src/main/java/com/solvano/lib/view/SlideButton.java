/*
 * Draws an on/off switch entirely from four bitmaps, a background and a knob for each state,
 * decoded once in init and rescaled to the measured size. Releasing a tap flips isOpen at once and
 * starts a 300 ms animation that slides the knob across and spins it a full turn. While the
 * animation runs, istouch is false, which blocks further taps and makes onDraw use the animator's
 * matrix. The listener learns the new state only when the animation ends; setSwitchState changes
 * the state with no animation and no callback.
 */
package com.solvano.lib.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solvano.lib.R;
import com.solvano.lib.utils.ImageUtils;

public class SlideButton extends View {

    /**
     * Degrees the knob turns over one full slide.
     */
    private final int mAngle = 360;
    private boolean isOpen;
    /**
     * False while an animation runs; besides blocking taps, it tells onDraw to draw with
     * translateMatrix as the animator left it instead of resetting it.
     */
    private boolean istouch = true;

    /**
     * Gap between the knob and the view edges, set to h / 12 in onMeasure.
     */
    private int mPadding;

    /**
     * Shared by onDraw and both animators; each animation frame rewrites it with a translation and
     * a rotation.
     */
    Matrix translateMatrix = new Matrix();
    Matrix rotateMatrix = new Matrix();
    private SlideStateChangeLisenter lisenter;

    private Bitmap btn_on , btn_off , bg_on , bg_off;
    /**
     * Decoded originals, kept so every rescale starts from the full bitmaps rather than from an
     * already scaled copy.
     */
    private Bitmap raw_btn_on , raw_btn_off , raw_bg_on , raw_bg_off;

    public SlideStateChangeLisenter getStateChangeLisenter() {
        return lisenter;
    }

    /**
     * Registers the listener that is told the new state after each tap animation ends;
     * setSwitchState does not call it.
     */
    public void StateChangeLisenter(SlideStateChangeLisenter lisenter){
        this.lisenter = lisenter;
    }

    public SlideButton(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public SlideButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }


    /**
     * Last measured size, 0 until the first measure; the background draws use it as both source
     * and destination rect.
     */
    private int w,h;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Right after init the scaled fields still equal the raw ones, so the first measure always
        // scales; later passes skip the work when the size has not changed.
        if (bg_on != raw_bg_on && w == getMeasuredWidth() && h == getMeasuredHeight()) return;
        w = getMeasuredWidth();
        h = getMeasuredHeight();

        // When the measured size changes, all four bitmaps are rescaled from the decoded originals with ImageUtils.scaleBitmap.
        bg_on = ImageUtils.scaleBitmap(raw_bg_on,w,h);
        bg_off = ImageUtils.scaleBitmap(raw_bg_off,w,h);
        // Example: h = 60 gives a padding of 5 and a 50 x 50 knob.
        mPadding = h/12;
        btn_on = ImageUtils.scaleBitmap(raw_btn_on,h-mPadding*2,h-mPadding*2);
        btn_off = ImageUtils.scaleBitmap(raw_btn_off,h-mPadding*2,h-mPadding*2);
    }

    /**
     * Without attributes the default artwork is used; with attributes each image can be overridden
     * and falls back to the same default. Every constructor calls this before any measure.
     */
    public void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        if (attrs == null) {
            bg_on = BitmapFactory.decodeResource(getResources(), R.mipmap.slide_bg_open);
            bg_off= BitmapFactory.decodeResource(getResources(), R.mipmap.slide_bg_close);
            btn_on = BitmapFactory.decodeResource(getResources(), R.mipmap.slide_btn_open);
            btn_off = BitmapFactory.decodeResource(getResources(), R.mipmap.slide_btn_close);

        } else {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SlideButton, defStyle, defStyleRes);
            btn_on = BitmapFactory.decodeResource(getResources(), array.getResourceId(R.styleable.SlideButton_onIcon, R.mipmap.slide_btn_open));
            btn_off = BitmapFactory.decodeResource(getResources(),array.getResourceId(R.styleable.SlideButton_offIcon , R.mipmap.slide_btn_close));
            bg_on = BitmapFactory.decodeResource(getResources(),array.getResourceId(R.styleable.SlideButton_onBg , R.mipmap.slide_bg_open));
            bg_off = BitmapFactory.decodeResource(getResources(),array.getResourceId(R.styleable.SlideButton_offBg, R.mipmap.slide_bg_close));

            array.recycle();
        }
        // Both sets point at the same bitmaps until onMeasure replaces the scaled ones.
        raw_bg_on = bg_on;
        raw_bg_off = bg_off;
        raw_btn_on = btn_on;
        raw_btn_off = btn_off;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The two resting branches place the knob themselves; the last two run mid-animation and
        // draw with whatever translation and rotation the animator last set.
        if (isOpen && istouch) {
            // 打开
            canvas.drawBitmap(bg_on, new Rect(0, 0, w, h), new Rect(0, 0, w, h), null);
            // 开关的移动的动画： 本质其实是  画的一个坐标位置变换！
            translateMatrix.setTranslate(w - h + mPadding, mPadding);
            // The knob sits at x = w - h + mPadding, so with w = 120 and h = 60 it covers 65 to
            // 115, leaving the same 5 px gap as on the left.
            canvas.drawBitmap(btn_on, translateMatrix, null);
        } else if(istouch){
            canvas.drawBitmap(bg_off, new Rect(0, 0, w, h), new Rect(0, 0, w, h), null);
            translateMatrix.setTranslate(mPadding, mPadding);
            canvas.drawBitmap(btn_off, translateMatrix, null);
        } else if (isOpen) {
            // 打开
            canvas.drawBitmap(bg_on, new Rect(0, 0, w, h), new Rect(0, 0, w, h), null);
            // isOpen already holds the target state, so during an opening animation the open
            // artwork is drawn while the knob moves.
            canvas.drawBitmap(btn_on, translateMatrix, null);
        }
        else{
            canvas.drawBitmap(bg_off, new Rect(0, 0, w, h), new Rect(0, 0, w, h), null);
            canvas.drawBitmap(btn_off, translateMatrix, null);
        }
    }

    /**
     * 做打开动画
     */
    private void startOpen() {

        istouch = false ;
        // A value going from 0 to 1 drives both the slide and a full clockwise turn.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // x runs from mPadding to w - h + mPadding as the value goes 0 to 1.
                translateMatrix.setTranslate(((float)animation.getAnimatedValue()) * (w - h) +mPadding, mPadding);
                // The rotation pivots on the knob's centre, and both knob bitmaps share that size
                // after scaling. preConcat applies the rotation before the translation, so the
                // knob spins in place at its current position.
                rotateMatrix.setRotate(((float)animation.getAnimatedValue()) * mAngle, btn_on.getWidth() / 2, btn_on.getHeight() / 2);
                translateMatrix.preConcat(rotateMatrix);
                SlideButton.this.postInvalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Cleared before the listener runs, so drawing returns to the resting layout and
                // the next tap is accepted.
                istouch = true;
                if(lisenter != null)
                lisenter.onChangeLisenter(true);
            }
        });
        valueAnimator.start();
    }

    /**
     * 做关闭动画
     */
    private void closeOpen() {

        istouch = false ;
        // Runs from 1 to 0, so the knob slides back left and turns counter-clockwise from -360 to
        // 0 degrees.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                translateMatrix.setTranslate(((float)animation.getAnimatedValue()) * (w - h) +mPadding, mPadding);
                rotateMatrix.setRotate(-((float)animation.getAnimatedValue()) * mAngle, btn_on.getWidth() / 2, btn_on.getHeight() / 2);
                translateMatrix.preConcat(rotateMatrix);
                SlideButton.this.postInvalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                istouch = true;
                if(lisenter != null)
                    lisenter.onChangeLisenter(false);
            }
        });
        valueAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event is what makes the matching up event arrive here.
                return true; // 消费掉触摸事件
            case MotionEvent.ACTION_UP:
                // 只有动画结束后，才可以实现点击操作
                if(istouch) {

                    // 修改开关状态
                    isOpen = !isOpen;
                    if (isOpen) {
                        // 打开动画
                        startOpen();

                    } else {
                        closeOpen();
                    }
                }
                break;

        }
        return super.onTouchEvent(event);
    }
    public void setSwitchState(boolean switchState) {

        // No animation and no listener call; when no animation is running, the next draw shows the
        // resting position for the new state.
        this.isOpen = switchState;
        this.postInvalidate();
    }
    public interface SlideStateChangeLisenter{
        // 切换的回调
        public void onChangeLisenter(boolean isOpen);
    }

    public boolean isOpen(){
        return isOpen;
    }
}
