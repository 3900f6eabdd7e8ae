package com.solvano.lib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Heights of the system bars.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * The height the bottom (navigation) bar takes from the screen: the real height less the
     * height the app may use, 0 when no bar is shown.
     */
    public static int getBottomBarHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics usable = new DisplayMetrics();
        DisplayMetrics real = new DisplayMetrics();
        display.getMetrics(usable);
        display.getRealMetrics(real);
        return Math.max(real.heightPixels - usable.heightPixels, 0);
    }

    public static int getNavigationBarHeight(Context context) {
        return getBottomBarHeight(context);
    }
}
