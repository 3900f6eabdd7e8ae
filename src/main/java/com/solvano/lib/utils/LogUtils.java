package com.solvano.lib.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * The app's one logger. The other log helpers (LogUtil, LogHelper, LogWriter, TagLogger, DebugLog
 * and CommonUtils.log*) hand their messages on to it.
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    /**
     * Logs the messages, joined by spaces, as an error under the default tag.
     */
    public static void e(Object... msgs) {
        Log.e(TAG, TextUtils.join(" ", msgs));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
