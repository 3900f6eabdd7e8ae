/*
 * Builds attribute maps and sends Weex analytics events through TrackingHelper: download and
 * render timings under one timing event, JS download outcomes, and Weex errors. Each call sends
 * one event immediately with a single attribute.
 */
package com.solvano.weex.commons;

import android.content.Context;

import com.solvano.lib.TrackingHelper;
import com.solvano.lib.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class WeexStatistics {

    private static final String EVENT_WEEX_TIME = "WeexTime";
    private static final String KEY_DOWNLOAD_TIME = "downloadTime";
    private static final String KEY_RENDERING_TIME = "renderingTime";

    private static final String EVENT_JS_DOWNLOAD = "WeexJs下载";
    private static final String CODE_SUCCESS = "0";
    public static final String CODE_TWO = "2";
    public static final String CODE_THREE = "3";

    private static final String EVENT_WEEX_ERROR = "WeexErr";

    /**
     * The attribute packs three values. For example, errCode 0 and costTime 350 give "0 | <network
     * type> | 350", with the network type taken from NetworkUtils.
     */
    public static void reportDownloadTime(Context context, String url, String errCode, String costTime) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put(KEY_DOWNLOAD_TIME, String.format("%s | %s | %s", errCode, NetworkUtils.getNetworkType(context), costTime));
        TrackingHelper.trackEvent(context, EVENT_WEEX_TIME, url, attributes);
    }

    /**
     * Shares the timing event with reportDownloadTime but uses its own attribute key, formatted as
     * status | pageName | costTime.
     */
    public static void reportRenderingTime(Context context, String url, String status, String pageName, String costTime) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put(KEY_RENDERING_TIME, String.format("%s | %s | %s", status, pageName, costTime));
        TrackingHelper.trackEvent(context, EVENT_WEEX_TIME, url, attributes);
    }

    /**
     * The label joins line id and version, e.g. home:3. The success attribute always carries
     * CODE_SUCCESS.
     */
    public static void reportJsDownloadSuccess(Context context, String lineId, int version) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("成功", CODE_SUCCESS);
        TrackingHelper.trackEvent(context, EVENT_JS_DOWNLOAD, String.format("%s:%s", lineId, version), attributes);
    }

    /**
     * Uses the same label as the success report, with the error message as the attribute value.
     */
    public static void reportJsDownloadFailure(Context context, String lineId, int version, String errMessage) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("失败", errMessage);
        TrackingHelper.trackEvent(context, EVENT_JS_DOWNLOAD, String.format("%s:%s", lineId, version), attributes);
    }

    /**
     * 日志上传 key捕获到得错误类型
     */
    public static void reportWeexError(final Context context, final String lineId, final String type, final String key, final String err) {

        // The caller picks the attribute key, and the label joins the line id and type, e.g.
        // home:render.
        Map<String, Object> attributes = new HashMap<>();
        attributes.put(key, err);
        TrackingHelper.trackEvent(context, EVENT_WEEX_ERROR, String.format("%s:%s", lineId, type), attributes);
    }
}
