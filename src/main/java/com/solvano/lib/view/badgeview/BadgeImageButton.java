/*
 * An image button that keeps a badge count in mMarkCount and mirrors it as text in its
 * BadgePainter, with an optional bounce animation when the count changes. It starts with the badge
 * hidden. Counting changes only the text, while visibility goes through the painter's show and
 * clearMark.
 */
package com.solvano.lib.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * 描述：为了更方便控制角标的内部清空和设置，强化ImageButton
 */
public class BadgeImageButton extends AppCompatImageButton implements BadgePainter.GetMarkPainter {

    private final BadgePainter mBadgePainter = new BadgePainter(this);
    private int mMarkCount;

    public BadgeImageButton(Context context) {
        this(context, null);
    }

    public BadgeImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public BadgeImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBadgePainter.handleViewAttrs(attrs);
        mBadgePainter.clearMark();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBadgePainter.receiveViewWH(w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mBadgePainter.draw(canvas);
    }

    public void countMark(int newCount) {
        countMark(true, newCount);
    }

    /**
     * 增加一个角标
     */
    public void countMark() {
        countMark(true, 1);
    }

    /**
     * Once the count reaches 99, further calls do nothing, but a single call can pass 99: at 98,
     * adding 5 gives 103 and shows "103". Negative amounts are added as given. The animation
     * scales from half size to full about the view center over 400 ms.
     */
    public void countMark(boolean animates, int newCount) {
        if (isMax()) return;
        mMarkCount += newCount;
        mBadgePainter.setMarkText(String.valueOf(mMarkCount));
        invalidate();
        if (animates) {
            ScaleAnimation bounceScaleAnimation = new ScaleAnimation(0.5F, 1.0F, 0.5F, 1.0F,
                    getWidth() / 2, getHeight() / 2);
            bounceScaleAnimation.setDuration(400L);
            bounceScaleAnimation.setInterpolator(new BounceInterpolator());
            startAnimation(bounceScaleAnimation);
        }
    }

    public void setMarkCount(int newCount) {
        setMarkCount(false, newCount);
    }

    public void setMarkCount(boolean animates, int newCount) {
        // A zero or negative count is ignored and the current count stays. Because the count is
        // reset before countMark runs, its 99 check never blocks a set.
        if (newCount <= 0) return;
        // Resets to 0 and adds newCount, so the text update and animation run through countMark.
        this.mMarkCount = 0;
        countMark(animates, newCount);
    }

    /**
     * 强制清空角标
     */
    public void clearMark() {
        // Hides the badge through the painter but leaves its last text in place.
        mMarkCount = 0;
        mBadgePainter.clearMark();
    }

    /**
     * 角标数是否已达上限
     */
    public boolean isMax() {
        return mMarkCount >= 99;
    }

    public int getMarkCount() {
        return mMarkCount;
    }

    @Override
    public BadgePainter getMarkPainter() {
        return mBadgePainter;
    }

}
