package com.solvano.lib.utils;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Undoing the placeholder look of list rows.
 */
public final class ViewUtils2 {

    private ViewUtils2() {
    }

    /**
     * Pixels to scaled pixels (sp), the unit TextView.setTextSize(float) takes.
     */
    public static float pxToSp(Context context, Float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Removes the placeholder background set on the view.
     */
    public static void resetViews(View view) {
        ViewCompat.setBackground(view, null);
    }
}
