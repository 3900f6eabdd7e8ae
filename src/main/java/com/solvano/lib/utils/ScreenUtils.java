/*
 * Reads screen sizes in pixels from the default display of the window manager. The width and
 * height helpers call getScreenSize without the navigation bar, and the status bar height comes
 * from DisplayUtils.
 */
package com.solvano.lib.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Size of the screen.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * {width, height} in pixels; with includeBottomBar the height counts the navigation bar too.
     */
    public static int[] getScreenSize(Context context, boolean includeBottomBar) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        if (includeBottomBar) {
            // getRealMetrics measures the whole display, navigation bar included.
            display.getRealMetrics(metrics);
        } else {
            // getMetrics leaves out the area that system decorations such as the navigation bar
            // take.
            display.getMetrics(metrics);
        }
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context, false)[0];
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context, false)[1];
    }

    public static int getStatusBarHeight(Context context) {
        return DisplayUtils.getStatusBarHeight(context.getResources());
    }
}
