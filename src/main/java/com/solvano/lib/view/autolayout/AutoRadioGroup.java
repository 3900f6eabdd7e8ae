/*
 * A RadioGroup that only restates the creation of XML layout params; measuring and layout go
 * unchanged to RadioGroup.
 */
package com.solvano.lib.view.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 自定义的 RadioGroup
 */
public class AutoRadioGroup extends RadioGroup{
    public AutoRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRadioGroup(Context context) {
        super(context);
    }

    /**
     * LayoutParams here resolves to RadioGroup.LayoutParams, built from the child's XML attributes
     * with this view's context.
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
