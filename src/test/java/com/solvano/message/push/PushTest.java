package com.solvano.message.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.gfb.main.launch.LaunchActivityCompat;
import com.jc.bzsh.Host;
import com.solvano.ServerSession;
import com.solvano.lib.R;
import com.solvano.lib.UserSession;
import com.solvano.lib.utils.AppContextHolder;
import com.solvano.shopping.address.manager.AddressManage;
import com.solvano.web.WebAppActivity;
import com.solvano.weex.ui.WeexCommonActivity;

import java.util.Collections;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Push (N1, N2, N3): JPush hands the app's receiver (declared in the manifest) the notifications
 * that arrive and the ones the user taps; a logged-in home screen gives JPush its alias and tag.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host(null);

    @Before
    public void startApp() {
        AppContextHolder.init(app);
        ARouter.init(app);
        UserSession.getInstance().clearUserData();
    }

    @After
    public void closeScreens() {
        host.closeAll();
    }

    private static NotificationMessage notification(String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationId = 7;
        message.notificationTitle = "活动通知";
        message.notificationContent = "周末满减";
        message.notificationExtras = extras;
        return message;
    }

    /** The icon of the title menu's messages entry (its first). */
    private Drawable.ConstantState messagesIcon() {
        RecyclerView menu = (RecyclerView) ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0);
        return ((TextView) menu.getChildAt(0).findViewById(R.id.tv_menu)).getCompoundDrawables()[0].getConstantState();
    }

    /** N1: a push arriving while the title's message menu is open marks its messages entry unread. */
    @Test
    public void arrivingPushMarksTheMessagesUnread() {
        EventBus.getDefault().removeAllStickyEvents();
        Activity screen = host.start(AddressManage.createLoadIntent(app, AddressManage.LOAD_NEW_SITE));
        host.tap(R.id.title_right);
        assertSame(ContextCompat.getDrawable(screen, R.mipmap.icon_action_news).getConstantState(), messagesIcon());

        new JPushReceiver().onNotifyMessageArrived(app, notification("{\"messageType\":\"1\"}"));
        host.settle(100);
        assertSame(ContextCompat.getDrawable(screen, R.mipmap.icon_action_has_news).getConstantState(), messagesIcon());
    }

    /**
     * N2: a tapped notification opens its page once the user is logged in (the home screen hands
     * the link on, with the session only for the app's own hosts); a product the user may not open
     * yet (a VIP product) goes to the VIP page instead; with nobody logged in the launcher starts
     * anew.
     */
    @Test
    public void tappedNotificationOpensItsPageOrTheLauncher() throws Exception {
        ServerSession.host();
        JPushReceiver receiver = new JPushReceiver();
        String link = "https://card-esp.example/#/activity?id=7";
        receiver.onNotifyMessageOpened(app, notification("{\"messageType\":\"1\",\"mailUrl\":\"" + link + "\"}"));
        Intent launcher = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivityCompat.class.getName(), launcher.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, launcher.getFlags());

        ServerSession.login("13900002401");
        receiver.onNotifyMessageOpened(app, notification("{\"messageType\":\"1\",\"mailUrl\":\"" + link + "\"}"));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        host.start(home);
        assertTrue(host.until(WebAppActivity.class, 10000));
        assertTrue(host.top().getIntent().getStringExtra("url").startsWith(link + "&mobile=13900002401"));
        // A link to another host opens as it is: the user's phone and token go to the app's own pages only.
        String elsewhere = "https://elsewhere.example/#/activity?id=7";
        host.closeAll();
        receiver.onNotifyMessageOpened(app, notification("{\"messageType\":\"1\",\"mailUrl\":\"" + elsewhere + "\"}"));
        host.start(shadowOf(app).getNextStartedActivity());
        assertTrue(host.until(WebAppActivity.class, 10000));
        assertEquals(elsewhere, host.top().getIntent().getStringExtra("url"));

        host.closeAll();
        receiver.onNotifyMessageOpened(app, notification("{\"messageType\":\"1\",\"mailUrl\":\"" + link + "\",\"productId\":\"p2\"}"));
        host.start(shadowOf(app).getNextStartedActivity());
        assertTrue(host.until(WeexCommonActivity.class, 10000));
        assertEquals("router_vip", host.top().getIntent().getStringExtra("url"));
    }

    /** The JPush SDK as a registered device has it, keeping the alias and tags the app sets. */
    @Implements(value = JPushInterface.class, isInAndroidSdk = false)
    public static class RegisteredJPush {
        static String alias;
        static Set<String> tags;

        @Implementation
        protected static void setAlias(Context context, int sequence, String alias) {
            RegisteredJPush.alias = alias;
        }

        @Implementation
        protected static void setTags(Context context, int sequence, Set<String> tags) {
            RegisteredJPush.tags = tags;
        }
    }

    /**
     * N3: the home screen of a logged-in user gives JPush the customer id as alias and the push
     * tag the login answered. (A sandbox of its own, for the JPush shadow; so it starts no server:
     * the one running belongs to the other tests' sandbox.)
     */
    @Test
    @Config(instrumentedPackages = "cn.jpush.android.api", shadows = RegisteredJPush.class)
    public void homeGivesJPushTheAliasAndTag() {
        UserSession.getInstance().setToken("t-2403");
        UserSession.getInstance().setPhone("13900002403");
        UserSession.getInstance().setUserId("C2403");
        UserSession.getInstance().setJpushTag("vip");
        host.start(new Intent(app, MainActivity.class));
        assertEquals("C2403", RegisteredJPush.alias);
        assertEquals(Collections.singleton("vip"), RegisteredJPush.tags);
    }
}
