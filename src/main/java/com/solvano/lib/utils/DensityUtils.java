package com.solvano.lib.utils;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Turns sizes from the 750 x 1334 design into pixels of this screen. Widths, and sizes in general,
 * scale with the screen width; heights scale with the screen height.
 */
public final class DensityUtils {

    private static final float DESIGN_WIDTH = 750f;
    private static final float DESIGN_HEIGHT = 1334f;

    private static int screenWidth;
    /**
     * Screen height in pixels. AutoLayoutConfigHooker overwrites it by reflection, under this
     * name, with the height that includes the bottom bar.
     */
    private static int c;

    private DensityUtils() {
    }

    public static void init(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        c = metrics.heightPixels;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static float getDesignWidth() {
        return DESIGN_WIDTH;
    }

    /**
     * A design width (or size) in pixels of this screen, rounded: 375 gives half the screen width.
     */
    public static int scaleWidth(int designSize) {
        return Math.round(designSize * screenWidth / DESIGN_WIDTH);
    }

    public static int scaleHeight(int designSize) {
        return Math.round(designSize * c / DESIGN_HEIGHT);
    }

    public static int scaleSize(int designSize) {
        return scaleWidth(designSize);
    }

    public static int toPx(int designSize) {
        return scaleWidth(designSize);
    }

    public static int dp2px(int designSize) {
        return scaleWidth(designSize);
    }

    public static int dip2px(int designSize) {
        return scaleWidth(designSize);
    }

    public static int dpToPx(int designSize) {
        return scaleWidth(designSize);
    }
}
