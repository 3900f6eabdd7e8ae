package com.altevia.gfb.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.altevia.gfb.main.sdk.onekeylogin.OneKeyLoginImpl;
import com.jc.bzsh.Host;
import com.jc.bzsh.R;
import com.jc.bzsh.server.AppServer;
import com.solvano.ServerSession;
import com.solvano.account.login.LoginActivity;
import com.solvano.lib.UserSession;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.view.ExRadioGroup;
import com.solvano.shopping.ActivityDialog;
import com.solvano.shopping.DailyMarkManager;
import com.solvano.shopping.activity.ActivityConfigPresenter;
import com.solvano.web.WebAppActivity;
import com.solvano.web.plugin.AppModelPlugin;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The home screen of a logged-in user (S8) and what reaches it: the coin tab and its video (H1,
 * H2), the shopping popup (P15), links (S5, S11), a page's way home (W3), the clipboard search of
 * its dialog chain (S10), and the device report and notification prompt that follow the
 * phone-state permission (S12).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;

    @Before
    public void loggedIn() throws Exception {
        newProcess();
        ServerSession.login("13900002110");
        host = new Host(null);
    }

    /** What a new process starts with: no tap or login attempt remembered, no shopping popup shown yet. */
    private static void newProcess() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(CommonUtils.class, "lastClickTimes")).clear();
        ReflectionHelpers.setStaticField(OneKeyLoginImpl.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(ActivityConfigPresenter.class, "dialogShown", false);
    }

    @After
    public void closeScreens() {
        host.closeAll();
    }

    private int rows(int id) {
        return ((RecyclerView) host.find(id)).getAdapter().getItemCount();
    }

    private String text(int id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /**
     * H1, H2: the 薅羊毛 tab shows the balance, the week's sign-in strip, the tasks and the goods
     * feed; past the two guides the day is signed in (the dialog counts the first day), and
     * 签到提醒 subscribes to the daily reminder.
     */
    @Test
    public void coinTabSignsInAndSubscribesToTheReminder() {
        host.start(new Intent(app, MainActivity.class));
        host.tap(R.id.tab_shopcash);
        assertTrue(host.until(a -> host.find(R.id.recyclerView) != null && rows(R.id.recyclerView) > 0, 5000));
        assertEquals("0.0", text(R.id.tv_amount));
        assertEquals(7, rows(R.id.recyclerViewTx));
        assertTrue(rows(R.id.recyclerViewTask) > 0);

        host.tap(R.id.iv_guide1);
        host.tap(R.id.iv_guide1);
        assertTrue(host.until(a -> host.find(R.id.tv_signNum) != null, 5000));
        assertEquals("1", text(R.id.tv_signNum));

        host.tap(R.id.ll_remind);
        assertTrue(host.until(a -> ((RadioButton) host.find(R.id.rb_remind)).isChecked(), 5000));
        assertEquals("设置成功，将在每天10：00提醒你~", ShadowToast.getTextOfLatestToast());
    }

    /**
     * H1: 去观看 plays a reward video; the day's video is counted and its coins are on the account,
     * and the continue dialog offers the next one.
     */
    @Test
    public void coinTabVideoTaskIsRewarded() throws Exception {
        ServerSession.login("13900002304");
        host.start(new Intent(app, MainActivity.class));
        host.tap(R.id.tab_shopcash);
        assertTrue(host.until(a -> host.find(R.id.recyclerViewTask) != null && rows(R.id.recyclerViewTask) > 0, 5000));
        host.<RecyclerView>find(R.id.recyclerViewTask).getChildAt(0).findViewById(R.id.tv_receBtn).performClick();
        assertTrue(host.until(a -> host.find(R.id.tv_toptxt1) != null, 5000));
        assertEquals("再看4次即可领现金", text(R.id.tv_toptxt1));
        assertTrue(host.until(a -> "0.05".equals(text(R.id.tv_amount)), 5000));
        assertEquals("1/5", ((TextView) host.<RecyclerView>find(R.id.recyclerViewTask).getChildAt(0)
                .findViewById(R.id.tv_progress)).getText().toString());
    }

    /** P15: the home screen shows the shopping popup once a day, so a later start that day has none. */
    @Test
    public void shoppingPopupShowsOnceADay() {
        for (int start = 0; start < 2; start++) {
            host.closeAll();
            newProcess();
            host.start(new Intent(app, MainActivity.class));
            assertEquals(start == 0, host.until(a -> Host.describe(a).contains(ActivityDialog.class.getName()), 3000));
            assertEquals("mark", DailyMarkManager.getInstance().getTodayMark(app));
        }
    }

    /**
     * S5, S11: a custom-scheme h5 link opens its page over the home screen; a link of type openByBc
     * starts the jump to Taobao, whose sign-in the stand-in refuses; a weex link names a home tab.
     */
    @Test
    public void linksOpenWhatTheyName() {
        host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("fuchen://h5?pTitle=" + Uri.encode("活动")
                + "&pUrl=" + Uri.encode("https://card.example/#/activity"))));
        assertTrue(host.until(WebAppActivity.class, 5000));
        assertEquals("活动", host.top().getIntent().getStringExtra("title"));

        host.start(new Intent(app, MainActivity.class).putExtra("linkType", "openByBc")
                .putExtra("LinkUrl", "https://card.example/#/goods?goodsId=1").putExtra("srcType", "TBK"));
        assertTrue(host.until(a -> "淘宝授权登录失败".equals(ShadowToast.getTextOfLatestToast()), 5000));

        host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("fuchen://weex?router=router_personalCenter")));
        assertTrue(host.until(a -> a instanceof MainActivity
                && ((ExRadioGroup) a.findViewById(R.id.rg_tab)).getCheckedRadioButtonId() == R.id.tab_personal, 5000));
    }

    /** S13: a token the server no longer knows ends the session and shows one login screen over home. */
    @Test
    public void aTokenTheServerNoLongerKnowsOpensLoginOnce() {
        UserSession.getInstance().setToken("expired");
        host.start(new Intent(app, MainActivity.class));
        assertTrue(host.until(LoginActivity.class, 5000));
        host.settle(3000);
        assertTrue(host.top() instanceof LoginActivity);
        assertFalse(UserSession.getInstance().hasToken());
    }

    /** W3: a page's goHome brings back the home screen on its home tab (首页). */
    @Test
    public void pagesGoHomeSelectsTheHomeTab() {
        ExRadioGroup tabs = host.start(new Intent(app, MainActivity.class)).findViewById(R.id.rg_tab);
        host.tap(R.id.tab_shopcart);
        assertEquals(R.id.tab_shopcart, tabs.getCheckedRadioButtonId());
        WebAppActivity page = (WebAppActivity) host.start(WebAppActivity.getUrlIntent(app, "appModel", UrlConfig.getWebUrl(), null, "会员", false));
        ((AppModelPlugin) shadowOf((WebView) page.getWebView()).getJavascriptInterface("appModel")).goHome();
        host.settle(500);
        assertEquals(R.id.tab_shop, tabs.getCheckedRadioButtonId());
    }

    private MainActivity startHome() {
        return (MainActivity) host.start(new Intent(app, MainActivity.class));
    }

    /** S10: copied text that names goods offers their card at the chain's clipboard step, once. */
    @Test
    public void copiedGoodsTextOffersItsGoodsCardOnlyOnce() throws Exception {
        ServerSession.login("13900002301");
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, "夏季防晒衣"));
        startHome();
        assertTrue("no goods card", host.until(a -> host.find(R.id.tv_todetail) != null, 8000));
        assertEquals("夏季防晒衣 轻薄透气", host.<TextView>find(R.id.tv_goodsname).getText().toString());
        host.tap(R.id.iv_close);

        host.closeAll();
        MainActivity again = startHome();
        assertTrue(host.until(a -> again.homeDialogStep > 3, 8000));
        assertNull(host.find(R.id.tv_todetail));
    }

    /** S10: coming back to the app, with goods text copied meanwhile, offers their card over home. */
    @Test
    public void comingBackWithCopiedGoodsTextOffersTheirCard() throws Exception {
        ServerSession.login("13900002303");
        MainActivity home = startHome();
        assertTrue(host.until(a -> home.homeDialogStep > 3 && host.find(R.id.iv_close) != null, 8000));
        host.tap(R.id.iv_close);
        assertTrue(host.until(a -> home.homeDialogStep > 4, 5000));
        host.leaveAndReturn(() -> {
            ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText(null, "夏季防晒衣 轻薄透气"));
            try {
                Thread.sleep(2000); // the app drops a return within 2 s (wall clock) of the last one
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue("no goods card", host.until(a -> host.find(R.id.tv_todetail) != null, 5000));
        assertEquals("夏季防晒衣 轻薄透气", host.<TextView>find(R.id.tv_goodsname).getText().toString());
    }

    /** S12: once the phone-state permission is answered, one device report; notifications off are prompted. */
    @Test
    public void deviceIsReportedAndNotificationsOffArePrompted() throws Exception {
        ServerSession.login("13900002302");
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        startHome();
        assertTrue(host.until(a -> host.find(R.id.btnOk) != null && AppServer.get().store().events().stream()
                .filter(e -> e.contains("\"sys\":\"BZSH\"") && e.contains("13900002302")).count() == 1, 5000));
    }
}
