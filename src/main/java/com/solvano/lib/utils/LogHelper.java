package com.solvano.lib.utils;

/**
 * Logs through {@link LogUtils}.
 */
public final class LogHelper {

    private LogHelper() {
    }

    public static void log(String tag, String msg) {
        LogUtils.debug(tag, msg);
    }
}
