/*
 * Implements the app's push-service interface on top of JPush and is registered with ARouter under
 * /message/init. init must run first: it stores the application context and creates the Handler
 * that runs alias and tag calls, and the tag, registration and notification methods read that
 * state. clearAllNotifications starts the JPush SDK and installs the notification style.
 * getUnreadCount runs a blocking request for the server's unread total and does not depend on
 * init.
 */
package com.solvano.message.push;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.services.IJPushMessageManager;
import com.solvano.lib.utils.LogUtils;
import com.solvano.message.data.ApiProvider2;
import com.solvano.message.data.ReqMessageQuery;
import com.solvano.message.data.RespUnreadCount;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/message/init")
public class JPushManager implements IJPushMessageManager {

    /**
     * These values serve both as the Handler's message codes and as the sequence numbers passed to
     * JPush with each alias or tag operation.
     */
    private static final int SEQUENCE_SET_ALIAS = 1001;
    private static final int SEQUENCE_SET_TAGS = 1002;

    private AliasTagHandler handler;
    private Context context;

    @Override
    public void init(Context context) {
        // Only the application context is kept, so the manager holds no reference to the component
        // that called init.
        this.context = context.getApplicationContext();
        // new Handler() binds to the Looper of the calling thread, so init must run on a thread
        // that has one, and queued alias and tag calls then execute on that thread.
        handler = new AliasTagHandler();
    }

    @Override
    public void addTag(String tag) {
        handler.sendMessage(handler.obtainMessage(SEQUENCE_SET_ALIAS, tag));
    }

    @Override
    public void removeTag(String tag) {
        handler.sendMessage(handler.obtainMessage(SEQUENCE_SET_TAGS, tag));
    }

    @Override
    public String getRegistrationId() {
        return JPushInterface.getRegistrationID(context);
    }


    /**
     * Forwards an opened-notification report to JPush. It is static so that OpenClickActivity can
     * call it without an initialized manager.
     */
    public static void reportNotificationOpened(Context uContext, String msgId, byte uPlatform) {
        JPushInterface.reportNotificationOpened(uContext, msgId, uPlatform);
    }

    @Override
    public void clearAllNotifications() {
        // Debug logging follows UrlConfig.isSignEnabled, and the SDK is initialized before the
        // notification builder is registered.
        JPushInterface.setDebugMode(UrlConfig.isSignEnabled()); // 设置开启日志
        JPushInterface.init(context); // 初始化 JPush
        configureNotification();
    }

    /**
     * Runs the request with execute, which blocks the calling thread, so this must not be called
     * on the main thread. Returns the server's count, for example 3, or -1 on any failure.
     */
    @Override
    public int getUnreadCount() {
        ReqMessageQuery requestBody = new ReqMessageQuery();
        requestBody.setCustomerId(UserSession.getInstance().getUserId());
        requestBody.setAuthToken(UserSession.getInstance().getToken());
        requestBody.setSys("");
        Call<GFBResponse<RespUnreadCount>> call = ApiProvider2.createApi().queryUnreadCount(requestBody);
        Response<GFBResponse<RespUnreadCount>> response;
        try {
            response = call.execute();
            // A null response, body or data, and an IOException, all yield -1, so callers cannot
            // tell a network failure from an empty reply.
            if(response == null) {
                return -1;
            }

            GFBResponse<RespUnreadCount> body = response.body();
            if (body == null) {
                return -1;
            }

            RespUnreadCount data = body.getData();
            if(data == null) {
                return -1;
            }

            return data.getUnreadCount();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    private void configureNotification() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        // FLAG_AUTO_CANCEL removes the notification when it is tapped; sound, vibration and lights
        // use the system defaults.
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        // The builder is registered under id 1, so it styles pushes that ask for builder 1.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    /**
     * A non-static inner class, so it can read the manager's context. A message's what selects the
     * JPush call, and its obj must be a String.
     */
    private class AliasTagHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Set<String> set;
            switch (msg.what) {
                case SEQUENCE_SET_ALIAS:
                    JPushInterface.setAlias(context, SEQUENCE_SET_ALIAS, (String) msg.obj);
                    break;
                case SEQUENCE_SET_TAGS:
                    // JPush setTags replaces the device's whole tag set, so sending one tag leaves
                    // only that tag.
                    set = new HashSet<>();
                    set.add((String) msg.obj);
                    JPushInterface.setTags(context, SEQUENCE_SET_TAGS, set);
                    LogUtils.debug("Robin", "InitHandler handleMessage() tag=" + (String) msg.obj);
                    break;
            }
        }
    }

    /**
     * Maps a platform byte to a label for OpenClickActivity's log. Values outside the listed
     * cases, such as 7, keep the initial "jpush".
     */
    public static String platformName(byte type) {
        String name = "jpush";
        switch (type) {
            case 0:
                name = "jpush";
                break;
            case 1:
                name = "";
                break;
            case 2:
                name = "";
                break;
            case 3:
                name = "";
                break;
            case 4:
                name = "oppo";
                break;
            case 5:
                name = "vivo";
                break;
            case 6:
                name = "asus";
                break;
            case 8:
                name = "";
                break;
        }
        return name;
    }
}
