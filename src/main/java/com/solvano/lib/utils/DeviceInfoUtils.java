/*
 * Every read and write goes through prefs, which opens one private file on the application
 * context, so callers may pass any context. Strings default to "" and flags to false, and the
 * clipboard-skip flag is a single boolean key over the same putBoolean and readFlag pair.
 */
package com.solvano.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Device facts (imei, oaid, channel...) and a few flags, kept in one preferences file so that
 * what one screen saves another reads; plus whether an app is installed.
 */
public final class DeviceInfoUtils {

    private static final String FILE = "device_info";
    private static final String KEY_SKIP_CLIPBOARD_CHECK = "skip_clipboard_check";

    private DeviceInfoUtils() {
    }

    /**
     * The application context makes the file independent of the calling screen, so every caller
     * reaches the same file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply returns at once and writes to disk in the background, so a read right after sees
        // the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void saveValue(Context context, String key, String value) {
        putString(context, key, value);
    }

    /**
     * The saved value, "" when none was saved.
     */
    public static String getValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String getDeviceValue(Context context, String key) {
        return getValue(context, key);
    }

    public static String getDeviceInfo(Context context, String key) {
        return getValue(context, key);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The saved flag, false when none was saved.
     */
    public static boolean readFlag(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static boolean isClipboardCheckSkipped(Context context) {
        return readFlag(context, KEY_SKIP_CLIPBOARD_CHECK);
    }

    public static void setClipboardCheckSkipped(Context context, boolean skipped) {
        putBoolean(context, KEY_SKIP_CLIPBOARD_CHECK, skipped);
    }

    /**
     * An installed package yields its info and true; NameNotFoundException means it is absent, so
     * false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
