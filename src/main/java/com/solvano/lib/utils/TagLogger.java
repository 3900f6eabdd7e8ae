package com.solvano.lib.utils;

/**
 * Logs under a caller's tag through {@link LogUtils}, one method a level.
 */
public final class TagLogger {

    private TagLogger() {
    }

    public static void log(String tag, String msg) {
        LogUtils.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtils.print(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtils.e(tag, msg);
    }
}
