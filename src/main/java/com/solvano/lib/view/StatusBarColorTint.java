package com.solvano.lib.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colouring. {@link #tint} colours the bar above the content; the
 * {@code fitsTranslucentStatusBar} calls lay the content out behind a bar of the given colour
 * (transparent shows the content itself), and a {@link StatusBarLayout} in the page fills the
 * bar's height. Icons turn dark on a light bar colour (API 23 and later).
 */
public class StatusBarColorTint {

    public static void tint(Activity activity, int color) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            apply(activity, color, false);
        }
    }

    public static void fitsTranslucentStatusBar(Activity activity, int color) {
        fitsTranslucentStatusBar(activity, color, true);
    }

    /**
     * @param fitsSystemWindows true pads the content view below the bar, false lets it run under
     *                          the bar
     */
    public static void fitsTranslucentStatusBar(Activity activity, int color, boolean fitsSystemWindows) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        apply(activity, color, true);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fitsSystemWindows);
            root.requestApplyInsets();
        }
    }

    private static void apply(Activity activity, int color, boolean behindBar) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        int flags = behindBar
                ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                : View.SYSTEM_UI_FLAG_VISIBLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Color.alpha(color) > 0 && isLight(color)) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    private static boolean isLight(int color) {
        return Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 128 * 1000;
    }
}
