package com.solvano.lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows toasts from any thread. The duration is {@link Toast#LENGTH_SHORT}, {@link
 * Toast#LENGTH_LONG} or a time in milliseconds, which picks the long toast past two seconds.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT, 0L);
    }

    public static void show(String msg, int duration) {
        show(msg, duration, 0L);
    }

    /**
     * Shows msg after delayMillis; an empty message shows nothing.
     */
    public static void show(final String msg, int duration, long delayMillis) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        final int length = duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContextHolder.getContext(), msg, length).show();
            }
        };
        if (delayMillis <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.postDelayed(show, Math.max(delayMillis, 0L));
        }
    }

    public static void showDelayed(String msg, int duration, long delayMillis) {
        show(msg, duration, delayMillis);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(String msg, int duration) {
        show(msg, duration);
    }

    public static void showToast(String msg, int duration, long delayMillis) {
        show(msg, duration, delayMillis);
    }
}
