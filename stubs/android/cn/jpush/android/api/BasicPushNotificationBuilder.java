// Plain stand-in for JPush's BasicPushNotificationBuilder (cn.jpush.android.api): the style of push
// notifications, which never arrive here.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
