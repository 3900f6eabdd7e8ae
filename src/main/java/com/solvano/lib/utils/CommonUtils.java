package com.solvano.lib.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.TextView;

import com.solvano.lib.view.ViewUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Small helpers shared by the app: logging by class, dp conversion, click guards, paths, package
 * and process information, network state.
 */
public final class CommonUtils {

    /**
     * Time of the last accepted click for each guard interval, so that guards of different
     * lengths on one click (say 1000 ms for the action and 3000 ms for its report) do not
     * consume each other.
     */
    private static final Map<Long, Long> lastClickTimes = new HashMap<>();

    private CommonUtils() {
    }

    /**
     * Supplies the key that rows are grouped by.
     */
    public interface GroupKeyGetter<T> {
        T get();
    }

    public static void log(Class<?> cls, String msg) {
        LogUtils.debug(cls.getSimpleName(), msg);
    }

    public static void logCall(Class<?> cls, String msg) {
        log(cls, msg);
    }

    public static void logDebug(Class<?> cls, String msg) {
        log(cls, msg);
    }

    public static void logMessage(Class<?> cls, String msg) {
        log(cls, msg);
    }

    public static void printLog(Class<?> cls, String msg) {
        log(cls, msg);
    }

    public static void logError(Class<?> cls, String msg) {
        LogUtils.e(cls.getSimpleName(), msg);
    }

    /**
     * Density-independent pixels to whole pixels, rounded.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (ViewUtils.toDp(context, dp) + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * True when the last click accepted under the same interval came less than intervalMillis
     * ago: the caller then drops this click. An accepted click starts a new interval.
     */
    public static boolean isFastClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        synchronized (lastClickTimes) {
            Long last = lastClickTimes.get(intervalMillis);
            if (last != null && now - last < intervalMillis) {
                return true;
            }
            lastClickTimes.put(intervalMillis, now);
            return false;
        }
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * A path is valid when it is neither empty nor the text "null".
     */
    public static boolean isValidPath(String path) {
        return !TextUtils.isEmpty(path) && !"null".equalsIgnoreCase(path.trim());
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * True when any of the views shows no text, spaces aside.
     */
    public static boolean isAnyEmpty(TextView... views) {
        for (TextView view : views) {
            if (view == null || TextUtils.isEmpty(view.getText().toString().trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The clipboard is read only when it holds a clip.
     */
    public static boolean canCheckClipboard() {
        ClipboardManager manager = (ClipboardManager) AppContextHolder.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return manager != null && manager.hasPrimaryClip();
    }

    /**
     * Names the page a tracked page key stands for, as MainActivity's dialog tracking does; an
     * unknown key counts as 首页.
     */
    public static String getSourceName(String pageKey) {
        if ("HYZX".equals(pageKey)) {
            return "会员中心";
        } else if ("FXSC".equals(pageKey)) {
            return "返现商城";
        } else if ("GRZX".equals(pageKey)) {
            return "个人中心";
        } else if ("WDDD".equals(pageKey)) {
            return "我的订单";
        }
        return "首页";
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app always finds its own package.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Name of the process this code runs in, or null when it can't be found.
     */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !TextUtils.isEmpty(Application.getProcessName())) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static String getCurrentProcessName(Context context) {
        return getProcessName(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
