/*
 * Two static tag-and-message entry points: log goes to LogUtils.debug and print to LogUtils.print.
 */
package com.solvano.lib.utils;

/**
 * Logs through {@link LogUtils}.
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void log(String tag, String msg) {
        LogUtils.debug(tag, msg);
    }

    public static void print(String tag, String msg) {
        LogUtils.print(tag, msg);
    }
}
