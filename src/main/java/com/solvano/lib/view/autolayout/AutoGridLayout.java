/*
 * A support GridLayout whose measure and layout pass straight to the parent; only the creation of
 * XML layout params is spelled out.
 */
package com.solvano.lib.view.autolayout;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;

/**
 * 自定义的 GridLayout
 */
public class AutoGridLayout extends GridLayout {
    public AutoGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoGridLayout(Context context) {
        super(context);
    }

    /**
     * Builds GridLayout.LayoutParams from each child's XML attributes with this view's context, so
     * row, column and span come from the child's own tag.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
