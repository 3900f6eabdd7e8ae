// Plain stand-in for JPush's NotificationMessage (cn.jpush.android.api): a push notification as the
// receiver gets it.
package cn.jpush.android.api;

public class NotificationMessage {

    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
