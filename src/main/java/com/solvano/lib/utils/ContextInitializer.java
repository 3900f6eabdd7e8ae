package com.solvano.lib.utils;

import android.app.Application;
import android.content.Context;

/**
 * Hands the application context to {@link AppContextHolder} early in the application's start.
 */
public final class ContextInitializer {

    private static final ContextInitializer INSTANCE = new ContextInitializer();

    private ContextInitializer() {
    }

    public static ContextInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        AppContextHolder.init((Application) context.getApplicationContext());
    }
}
