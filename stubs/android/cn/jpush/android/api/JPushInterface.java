// Plain stand-in for JPush's JPushInterface (cn.jpush.android.api): the push service is not rebuilt.
// Nothing registers, so the registration id is empty; alias and tag requests go nowhere and no push
// notification is ever shown to clear.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void reportNotificationOpened(Context context, String msgId, byte platform) {
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }

    public static void clearNotificationById(Context context, int notificationId) {
    }
}
