/*
 * Caps a RelativeLayout's height the same way: measure, then measure again at the cap when the
 * content reaches it. A cap of 0, the default, turns the limit off.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.solvano.lib.R;

public class MaxHeightRelativeLayout extends RelativeLayout {

    private int mMaxHeight;

    public MaxHeightRelativeLayout(Context context) {
        this(context, null);
    }

    public MaxHeightRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads the maxHeight attribute from the MaxHeightLinearLayout styleable, so both layouts
        // accept it in XML. No default style is passed.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightLinearLayout);
        mMaxHeight = (int) ta.getDimension(R.styleable.MaxHeightLinearLayout_maxHeight, 0);
        ta.recycle();
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without this, min(0, h) == 0 would always hold and force a second pass at height 0.
        if (mMaxHeight == 0) return;
        int viewHeight = getMeasuredHeight();
        // Content of 300 with a cap of 500 gives a min of 300, so the first measure is kept.
        if (Math.min(mMaxHeight, viewHeight) == mMaxHeight) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mMaxHeight,
                    heightMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.AT_MOST : heightMode));
        }
    }

}
