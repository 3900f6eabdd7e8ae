/*
 * Handles a tap on a push notification: it reads the notification JSON from the launching Intent,
 * reports the open to JPush, routes the user onward and finishes once the JSON has been parsed.
 * handleIntent prefers the Intent's data URI and falls back to the JMessageExtra extra.
 * launchFromNotification, which JPushReceiver also calls, reads routing fields from the extras
 * JSON. A user with a session token is sent to the home route with those fields, and otherwise the
 * launch activity is started in a new task. Both branches post a sticky HaveMessageEvent carrying
 * the message type.
 */
package com.solvano.message.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.UserSession;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.GsonUtils;
import com.solvano.lib.view.HaveMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenClickActivity extends Activity {

    private static final String KEY_MSG_ID = "msg_id";
    private static final String KEY_PLATFORM = "";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    private void handleIntent() {
        String content = null;
        // The data URI string is tried first, and the JMessageExtra string extra is used only when
        // that is absent or empty.
        if(getIntent().getData() != null) {
            content = getIntent().getData().toString();
        }
        if(TextUtils.isEmpty(content) && getIntent().getExtras() != null) {
            content = getIntent().getExtras().getString("JMessageExtra");
        }

        CommonUtils.log(getClass(), "msg content is " + content);

        if (TextUtils.isEmpty(content)) {
            return;
        }

        try {
            // optString and optInt return defaults for missing keys (an empty string and 0), so
            // only malformed JSON reaches the catch.
            JSONObject jsonObject = new JSONObject(content);
            String msgId = jsonObject.optString(KEY_MSG_ID);
            // The cast keeps only the low 8 bits of the int, so 260 becomes 4.
            byte platform = (byte) jsonObject.optInt(KEY_PLATFORM);
            String title = jsonObject.optString(KEY_TITLE);
            String content1 = jsonObject.optString(KEY_CONTENT);
            String extras = jsonObject.optString(KEY_EXTRAS);

            String platformName = JPushManager.platformName(platform);
            String builder = "msgId:" + msgId
                    + "\n" + "title:" + title
                    + "\n" + "content:" + content1
                    + "\n" + "extras:" + extras
                    + "\n" + "platform:" + platformName;
            CommonUtils.log(getClass(), builder);

            // The open is reported before navigation, using the msg_id and platform byte taken
            // from the same JSON.
            JPushManager.reportNotificationOpened(this, msgId, platform);
            // An absent n_extras key gives an empty string here, and launchFromNotification then
            // returns at once.
            launchFromNotification(this, String.valueOf(extras));

            finish();
        } catch (JSONException e) {
            CommonUtils.log(getClass(), "parse notification error");
        }
    }

    /**
     * Activity classes are looked up by name with Class.forName, so no compile-time reference to
     * them is needed.
     */
    private static Class<? extends Activity> getLaunchActivityClass() {
        return loadActivityClass("com.altevia.gfb.main.launch.LaunchActivityCompat");
    }

    private static Class<? extends Activity> getMainActivityClass() {
        return loadActivityClass("com.altevia.gfb.main.home.MainActivity");
    }

    /**
     * When the class cannot be found, the stack trace is printed and null is returned, and the
     * caller then skips the launch.
     */
    private static Class<? extends Activity> loadActivityClass(String className) {
        try {
            return (Class<? extends Activity>) Class.forName(className);
        }catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 跳转通知：如果当前用户登录过会跳转至首页,否则先登录
     *
     * @param context
     * @param extrasString
     */
    public static void launchFromNotification(Context context, String extrasString) {
        // Null or empty extras end the method with no navigation and no event.
        if (TextUtils.isEmpty(extrasString)) {
            return;
        }
        String messageType = GsonUtils.getString(extrasString, "messageType");
        String mailUrl = GsonUtils.getString(extrasString, "mailUrl");
        GsonUtils.getString(extrasString, "mailLogo");
        GsonUtils.getString(extrasString, "mailImg");
        String productId = GsonUtils.getString(extrasString, "productId");
        String productName = GsonUtils.getString(extrasString, "productName");
        String mailCategory = GsonUtils.getString(extrasString, "mailCategory");
        String content = GsonUtils.getString(extrasString, "");
        String linkType = GsonUtils.getString(extrasString, "linkType");
        String srcType = GsonUtils.getString(extrasString, "srcType");
        String activityId = GsonUtils.getString(extrasString, "activityId");
        if(TextUtils.isEmpty(linkType)) {
            linkType = "open";//默认打开
        }
        // The presence of a session token alone decides the branch. The home route receives every
        // field as a string extra, plus source NOTIFICATION.
        if (UserSession.getInstance().hasToken()) {
            ARouter.getInstance().build("/main/home")
                    .withString("mailCategory",mailCategory)
                    .withString("LinkUrl", mailUrl)
                    .withString("", content)
                    .withString("LinkTitle", productName)
                    .withString("productId", productId)
                    .withString("linkType", linkType)
                    .withString("srcType", srcType)
                    .withString("activityId", activityId)
                    .withString("source", "NOTIFICATION")
                    .navigation();
            // The event is sticky, so the screen reached through this navigation can still receive
            // it after it subscribes.
            EventBus.getDefault().postSticky(new HaveMessageEvent(true, messageType, true));
        } else {
            Class<? extends Activity> aClass = getLaunchActivityClass();
            if(aClass != null) {
                Intent intent = new Intent(context, aClass);
                // NEW_TASK is required because the context may be a receiver's context rather than
                // an Activity. CLEAR_TASK drops the existing task so the app restarts from the
                // launch activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
            EventBus.getDefault().postSticky(new HaveMessageEvent(true, messageType, true));
        }
    }
}
