package com.jc.bzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.altevia.gfb.main.home.MainActivity;
import com.altevia.global.App;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jc.bzsh.server.AppServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPIEmptyImplementation;
import com.solvano.account.login.LoginActivity;
import com.solvano.lib.UserSession;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.utils.SpUtils;
import com.solvano.lib.view.ExRadioGroup;
import com.solvano.web.WebAppActivity;
import com.solvano.web.plugin.AppModelPlugin;
import com.solvano.weex.ui.WeexCommonActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (S1, S2, S3): App.onCreate runs its steps through the stand-ins; the launcher shows the
 * agreement on a first start and, once agreed, the guide and then login when there is no token; a
 * first login through the app's own login screen against the server replacement opens the
 * activation card, and a later start with that session MainActivity's tabs, while a token the
 * server does not know goes to login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String PHONE = "13700137016";

    private Host host;

    /** The server, and a device where nobody has agreed or logged in yet. */
    @Before
    public void firstStart() throws IOException {
        AppServer.start();
        SpUtils.getDefault().putBoolean("isAgreeProtocol", false);
        UserSession.getInstance().clearUserData();
        host = new Host(null);
    }

    @After
    public void closeScreens() {
        host.closeAll();
    }

    private static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Starts the launcher after the agreement and the guide, as on every start but the first. */
    private void startAgreed() {
        SpUtils.getDefault().putBoolean("isAgreeProtocol", true);
        RuntimeEnvironment.getApplication().getSharedPreferences("CommonValue", 0).edit().putString("flag", "first").commit();
        host.start(launcher());
    }

    /** Logs in on the login screen with the code the server texts to the phone. */
    private void logIn() {
        host.type(R.id.et_phone, PHONE);
        host.tap(R.id.tv_verify_code);
        host.settle(1500);
        String code = AppServer.get().store().lastSms(PHONE);
        assertNotNull("no code texted to " + PHONE, code);
        host.type(R.id.et_pwd, code);
        host.tap(R.id.btn_login);
    }

    @Test
    public void appOnCreateRunsItsSteps() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertEquals("official", App.channel);
        assertTrue(Fresco.hasBeenInitialized());
        assertFalse(SensorsDataAPI.sharedInstance() instanceof SensorsDataAPIEmptyImplementation);
    }

    @Test
    public void firstStartShowsAgreementThenGuideThenLogin() {
        host.start(launcher());
        host.settle(1000);
        assertNotNull("no agreement dialog", host.find(R.id.btn_agree));
        assertTrue(host.top() instanceof com.altevia.gfb.main.launch.LaunchActivityCompat);

        host.tap(R.id.btn_agree);
        assertTrue(SpUtils.getDefault().getBoolean("isAgreeProtocol", false));
        assertTrue("no guide", host.until(a -> host.find(R.id.splashguide) != null, 5000));
        assertNull(host.find(R.id.btn_agree));

        host.tapLastPage(R.id.splashguide);
        assertTrue(host.until(LoginActivity.class, 5000));
    }

    @Test
    public void aLoginOpensTheActivationCardThenEveryStartTheMainTabs() {
        startAgreed();
        assertTrue(host.until(LoginActivity.class, 5000));
        logIn();
        assertTrue(host.until(WeexCommonActivity.class, 10000));
        assertEquals("router_myActivationCard", host.top().getIntent().getStringExtra("url"));
        assertTrue(UserSession.getInstance().hasToken());

        host.closeAll();
        host.start(launcher());
        assertTrue(host.until(MainActivity.class, 15000));
        ExRadioGroup tabs = host.find(R.id.rg_tab);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) instanceof RadioButton) {
                labels.add(((RadioButton) tabs.getChildAt(i)).getText().toString());
            }
        }
        assertEquals(Arrays.asList("首页", "薅羊毛", "会员中心", "返现商城", "个人中心"), labels);
        assertEquals(R.id.tab_shop, tabs.getCheckedRadioButtonId());
    }

    /**
     * L1: one-key login, which the carrier stand-in cannot give, falls back to the login screen
     * each time in a process: one login screen on a first start, and again when a page asks.
     */
    @Test
    public void oneKeyLoginFallsBackToTheLoginScreenEachTime() throws InterruptedException {
        startAgreed();
        assertTrue(host.until(LoginActivity.class, 5000));
        host.settle(1000);
        host.back();
        host.settle(1000);
        assertNull(host.top());

        WebAppActivity page = (WebAppActivity) host.start(WebAppActivity.getUrlIntent(RuntimeEnvironment.getApplication(),
                "appModel", UrlConfig.getWebUrl(), null, "活动", false));
        // One-key login takes one call a second by the wall clock, which the host's time outruns.
        Thread.sleep(1000);
        ((AppModelPlugin) shadowOf((WebView) page.getWebView()).getJavascriptInterface("appModel")).userToLogin();
        assertTrue(host.until(LoginActivity.class, 5000));
    }

    @Test
    public void aTokenTheServerDoesNotKnowGoesToLogin() {
        UserSession.getInstance().setToken("not-issued");
        UserSession.getInstance().setPhone(PHONE);
        startAgreed();
        assertTrue(host.until(LoginActivity.class, 8000));
    }
}
