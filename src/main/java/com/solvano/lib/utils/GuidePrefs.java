package com.solvano.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which steps of the home guide (home_newGuide1-6) and the personal-centre guide
 * (home_personGuide1-2) the user has seen. Skipping a guide marks all its steps seen.
 */
public final class GuidePrefs {

    private static final String FILE = "guide_prefs";
    private static final int NEW_GUIDE_STEPS = 6;
    private static final int PERSON_GUIDE_STEPS = 2;

    private GuidePrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean isGuideShown(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setGuideShown(Context context, String key, boolean shown) {
        prefs(context).edit().putBoolean(key, shown).apply();
    }

    private static void markAllShown(Context context, String keyPrefix, int steps) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (int step = 1; step <= steps; step++) {
            editor.putBoolean(keyPrefix + step, true);
        }
        editor.apply();
    }

    public static void skipNewGuide(Context context) {
        markAllShown(context, "home_newGuide", NEW_GUIDE_STEPS);
    }

    public static void markGuideSkipped(Context context) {
        skipNewGuide(context);
    }

    public static void skipPersonGuide(Context context) {
        markAllShown(context, "home_personGuide", PERSON_GUIDE_STEPS);
    }
}
