package com.solvano.lib.utils;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for helpers that are called without one.
 */
public final class AppContextHolder {

    private static Context context;

    private AppContextHolder() {
    }

    public static void init(Application application) {
        context = application;
    }

    /**
     * The application, or null before {@link #init} (or {@link ContextInitializer#init}) ran.
     */
    public static Context getContext() {
        return context;
    }

    public static boolean isWeChatInstalled(Context context) {
        return DeviceInfoUtils.isAppInstalled(context, "com.tencent.mm");
    }
}
