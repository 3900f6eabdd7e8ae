package com.solvano.lib.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Shopping-cart row that slides open to show its delete button: a {@link SwipeLayout} (child 0
 * the button behind, child 1 the goods in front) whose click listener hears taps on the closed
 * row.
 */
public class SwipeItemLayout extends SwipeLayout {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
