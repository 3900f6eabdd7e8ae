/*
 * Receives JPush SDK callbacks. Most overrides only call the superclass and log the event, while
 * three act on it. onNotifyMessageArrived turns a shown notification into an unread RespMessage
 * and publishes it on EventBus along with a sticky HaveMessageEvent. onNotifyMessageOpened passes
 * the notification extras to OpenClickActivity's routing, and onRegister hands the new
 * registration id to SensorsTracker.
 */
package com.solvano.message.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.solvano.lib.analytics.SensorsTracker;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.GsonUtils;
import com.solvano.lib.view.HaveMessageEvent;
import com.solvano.message.data.RespMessage;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class JPushReceiver extends JPushMessageReceiver {

    private static final String TAG = "JPush";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        CommonUtils.log(JPushReceiver.class, String.format("onMessage %s", customMessage.toString()));
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        CommonUtils.log(JPushReceiver.class, String.format("onNotifyMessageArrived %s", notificationMessage.toString()));

        if(notificationMessage == null)
            return;

        // A locally built message has no server ids, so the notification id fills both pushId and
        // jPushNotificationId, while fields such as mailId stay null.
        RespMessage respMessage = new RespMessage();
        respMessage.setJPushNotificationId(String.valueOf(notificationMessage.notificationId));
        respMessage.setPushId(String.valueOf(notificationMessage.notificationId));
        respMessage.setMailTitle(notificationMessage.notificationTitle);
        respMessage.setMailContent(notificationMessage.notificationContent);
        // The message is marked unread and stamped with the device's current local time as text in
        // the yyyy-MM-dd HH:mm:ss pattern.
        respMessage.setStatus(RespMessage.STATUS_UN_READ);
        CharSequence format = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date());
        respMessage.setPushDate(format.toString());

        // messageType is read by key from the raw extras JSON string and goes both onto the
        // message and into the event.
        String messageType = GsonUtils.getString(notificationMessage.notificationExtras, "messageType");
        respMessage.setMessageType(messageType);
        // The sticky event stays on the bus, so a subscriber that registers later still receives
        // it. The message itself is posted non-sticky and reaches only subscribers that are
        // already registered.
        EventBus.getDefault().postSticky(new HaveMessageEvent(false, messageType, true));
        EventBus.getDefault().post(respMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        // This override does not call super, so the open is handled here entirely by
        // launchFromNotification.
        CommonUtils.log(JPushReceiver.class, String.format("onNotifyMessageOpened %s", notificationMessage.toString()));
        // Without extras there is nothing to route, and the tap is ignored.
        if(TextUtils.isEmpty(notificationMessage.notificationExtras))
            return;

        OpenClickActivity.launchFromNotification(context, notificationMessage.notificationExtras);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
        // Only the intent's action is logged.
        CommonUtils.log(JPushReceiver.class, String.format("onMultiActionClicked %s", intent.getAction()));
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
        CommonUtils.log(JPushReceiver.class, String.format("onNotifyMessageDismiss %s", notificationMessage.toString()));
    }

    @Override
    public void onNotifyMessageUnShow(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageUnShow(context, notificationMessage);
        CommonUtils.log(JPushReceiver.class, String.format("onNotifyMessageUnShow %s", notificationMessage.toString()));
    }

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        CommonUtils.log(JPushReceiver.class, String.format("onRegister %s", s));
        // Forwards the new registration id to SensorsTracker.setPushId.
        SensorsTracker.setPushId(s);

    }

    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
        CommonUtils.log(JPushReceiver.class, String.format("onConnected %s", b));

    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        CommonUtils.log(JPushReceiver.class, String.format("onCommandResult %s", cmdMessage));

        if(cmdMessage != null) {
            // Only command 10000 with a non-null extra bundle is examined. Its token and platform
            // code are read and then only logged.
            if(cmdMessage.cmd == 10000 && cmdMessage.extra != null) {
                String token = cmdMessage.extra.getString("token");
                int platform = cmdMessage.extra.getInt("platform");
                String platformString = "unkown";
                // Platform codes outside the listed cases are logged as "unkown".
                switch (platform) {
                    case 1:
                        platformString = "";
                        break;
                    case 2:
                        platformString = "";
                        break;
                    case 3:
                        platformString = "";
                        break;
                    case 4:
                        platformString = "OPPO";
                        break;
                    case 5:
                        platformString = "VIVO";
                        break;
                    case 6:
                        platformString = "ASUS";
                        break;
                    case 8:
                        platformString = "";
                        break;
                }

                CommonUtils.log(JPushReceiver.class, String.format("onCommandResult %s %s", platformString, token));
            }
        }
    }

    /**
     * Results of the setTags calls made by JPushManager's handler arrive here and are only logged.
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        CommonUtils.log(JPushReceiver.class, String.format("onTagOperatorResult %s", jPushMessage.toString()));
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
        CommonUtils.log(JPushReceiver.class, String.format("onCheckTagOperatorResult %s", jPushMessage.toString()));
    }

    /**
     * Results of setAlias calls likewise arrive here and are only logged.
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        CommonUtils.log(JPushReceiver.class, String.format("onAliasOperatorResult %s", jPushMessage.toString()));
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
        CommonUtils.log(JPushReceiver.class, String.format("jPushMessage %s", jPushMessage.toString()));
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean b, int i) {
        super.onNotificationSettingsCheck(context, b, i);
        // Only the boolean is logged, and the int argument is ignored.
        CommonUtils.log(JPushReceiver.class, String.format("onNotificationSettingsCheck %s", b));
    }
}
