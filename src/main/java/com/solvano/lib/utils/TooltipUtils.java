package com.solvano.lib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's short tips, shown as toasts through {@link ToastUtils}.
 */
public final class TooltipUtils {

    private TooltipUtils() {
    }

    public static void show(String msg) {
        ToastUtils.show(msg);
    }

    public static void show(String msg, int duration) {
        ToastUtils.show(msg, duration);
    }

    public static void showTip(String msg) {
        ToastUtils.show(msg);
    }

    public static void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public static void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    public static void showError(String msg) {
        ToastUtils.show(msg);
    }

    public static void showTipWithDuration(String msg, int duration) {
        ToastUtils.show(msg, duration);
    }

    public static void showNoNetwork(Context context) {
        ToastUtils.show("网络异常,请检查网络设置哦~", Toast.LENGTH_SHORT);
    }

    /**
     * The tip for a request that failed without a message of its own.
     */
    public static void showDefaultError(Context context) {
        ToastUtils.show("服务器异常,请稍后再试", Toast.LENGTH_SHORT);
    }
}
