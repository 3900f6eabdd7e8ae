package com.solvano.lib.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

/**
 * Strip at the top of a title bar that is as high as the status bar when the page is laid out
 * behind it (see {@link StatusBarColorTint#fitsTranslucentStatusBar}), and has no height
 * otherwise. Its background is the colour seen behind a transparent status bar.
 */
public class StatusBarLayout extends View {

    private int statusBarHeight;

    public StatusBarLayout(Context context) {
        this(context, null);
    }

    public StatusBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Only insets that no parent consumed reach here, so a padded page gives 0. They are
        // passed on unconsumed for the views after this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH
                && insets.getSystemWindowInsetTop() != statusBarHeight) {
            statusBarHeight = insets.getSystemWindowInsetTop();
            requestLayout();
        }
        return insets;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
    }
}
