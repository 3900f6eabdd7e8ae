/*
 * Caps a LinearLayout's height. It measures normally, and when the result reaches the cap it
 * measures again with the cap as the height size. The cap comes from the maxHeight attribute or
 * from setMaxHeight.
 */
package com.solvano.lib.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solvano.lib.R;

public class MaxHeightLinearLayout extends LinearLayout {

    private int mMaxHeight;

    public MaxHeightLinearLayout(Context context) {
        this(context, null);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * Only this constructor passes a real defStyleRes to init.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightLinearLayout, defStyleAttr, defStyleRes);
        // getDimension returns pixels and hands back the default unchanged, so 430 means 430 px.
        // The cast drops fractions, e.g. 200.7 becomes 200.
        mMaxHeight = (int) ta.getDimension(R.styleable.MaxHeightLinearLayout_maxHeight, 430);
        ta.recycle();
    }

    /**
     * Takes pixels. No layout is requested here, so the new cap applies at the next measure.
     */
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass finds the content's natural height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewHeight = getMeasuredHeight();
        // True when the content is at least mMaxHeight tall, equal included. The second pass keeps
        // the parent's mode (AT_MOST in place of unspecified) and swaps in the cap as the size.
        if (Math.min(mMaxHeight, viewHeight) == mMaxHeight) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // For example, content 600 with a cap of 430 under an AT_MOST 800 parent is remeasured
            // with AT_MOST 430. Under EXACTLY 800 it becomes exactly 430.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mMaxHeight,
                    heightMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.AT_MOST : heightMode));
        }
    }

}
