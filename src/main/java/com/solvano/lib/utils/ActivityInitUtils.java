package com.solvano.lib.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Set-up every screen gets first, before its content: the app runs in portrait.
 */
public final class ActivityInitUtils {

    private ActivityInitUtils() {
    }

    public static void init(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
