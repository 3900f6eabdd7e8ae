/*
 * Forwards analytics calls to the Sensors Analytics SDK through static helpers. They cover super
 * properties, events built from a JSONObject or a Map, timed events, login and push IDs, H5
 * WebView support, and channel and install tracking. Every helper fetches
 * SensorsDataAPI.sharedInstance() on each call, and the class keeps no state. Most helpers catch
 * exceptions and only print the stack trace, so a failed call is lost without telling the caller.
 * registerDynamicSuperProperties2, showUpWebView2, trackChannelEvent2 and setPushId let exceptions
 * through.
 */
package com.solvano.lib.analytics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.webkit.WebView;

import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.utils.CommonUtils;
import com.mcxiaoke.packer.helper.PackerNg;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsTracker {

    // 注册公共属性
    public static void registerSuperProperty(String key, String value) {
        try {
            // A one-entry object means only this key is added or overwritten among the super
            // properties; a null key makes put throw JSONException, and then nothing is
            // registered.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, value);
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 注册动态公共属性
     */
    public static void registerDynamicSuperProperties2(SensorsDataDynamicSuperProperties sp) {
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(sp);
    }


    /**
     * 埋点上传JSONObject
     */
    public static void track2(String eventName, JSONObject jsonObject) {
        try {
            SensorsDataAPI.sharedInstance().track(eventName, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 埋点上传map
     */
    public static void trackMap(String eventName, Map<String, Object> map) {
        try {
            // A null map or a null key throws while converting; the exception is caught below and
            // no event is sent.
            JSONObject jsonObject = new JSONObject(map);
            SensorsDataAPI.sharedInstance().track(eventName, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始连续计时
     *
     */
    public static void startTimer(String eventName) {
        try {
            SensorsDataAPI.sharedInstance().trackTimerStart(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束连续计时
     *
     */
    public static void endTimer(String eventName, JSONObject jsonObject) {
        try {
            // Must use the same eventName as the earlier startTimer, since the SDK matches the
            // pair by name to add the elapsed time to this event.
            SensorsDataAPI.sharedInstance().trackTimerEnd(eventName, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Login的注册 ID
     */
    public static void login2(String id) {
        try {
            SensorsDataAPI.sharedInstance().login(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对神策的H5支持
     */
    public static void showUpWebView2(WebView webView, boolean enableVerify, boolean isSupportJellyBean) {
        SensorsDataAPI.sharedInstance().showUpWebView(webView, enableVerify, isSupportJellyBean);
    }

    /**
     * 渠道跟踪事件
     */
    public static void trackChannelEvent2(JSONObject jsonObject) {
        // The event name is a fixed literal, so every channel event shares it and only the
        // properties differ.
        SensorsDataAPI.sharedInstance().trackChannelEvent("事件名", jsonObject);
    }

    /**
     * 设置极光推送ID，用于推送消息
     */
    public static void setPushId(String pushId) {
        CommonUtils.log(SensorsTracker.class, "设置神策推送id=" + pushId);
        // The ID is saved on the user profile under the fixed key "jgId".
        SensorsDataAPI.sharedInstance().profilePushId("jgId", pushId);
    }

    /**
     * APP 下载统计
     */
    public static void trackInstallation2(Context context) {
        // Installation is tracked below API 23, or on API 23+ with READ_PHONE_STATE granted;
        // otherwise nothing is sent.
        {

            // The permission is checked on the passed context, but the market is read from the
            // application held by ActivityStackManager.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    // PackerNg returns the channel packed into the APK, or "official" when none is
                    // found; that value is sent as DownloadChannel.
                    String market = PackerNg.getMarket(ActivityStackManager.getInstance().getApplication(), "official");
                    JSONObject downloadJson = new JSONObject();
                    downloadJson.put("DownloadChannel", market);
                    SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", downloadJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
