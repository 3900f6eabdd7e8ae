/*
 * Static toast calls that forward the message, duration and optional delay unchanged to
 * ToastUtils.show.
 */
package com.solvano.lib.utils;

/**
 * Toasts through {@link ToastUtils}.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(String msg, int duration) {
        ToastUtils.show(msg, duration);
    }

    public static void show(String msg, int duration, long delayMillis) {
        ToastUtils.show(msg, duration, delayMillis);
    }
}
