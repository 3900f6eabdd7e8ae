/*
 * Exercises the web app browser screen on Robolectric shadows. It covers routing a web app through
 * the deep-link dispatcher, the JS interfaces the page registers, and URL interception for the
 * capture plugin. It also covers plugin calls for Alipay payment, saving a picture, sharing, and
 * backing out of the cashier. Every test opens WebAppActivity through open(), which sets the theme
 * before setup, after the @Before method has pointed the app-wide holders and ARouter at the test
 * application. Plugins are taken from the shadow WebView by their JS name and called directly, as
 * a page's script would call them.
 */
package com.solvano.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altevia.gfb.main.shared.SharedListDialogFragment;
import com.jc.bzsh.server.AppServer;
import com.jc.bzsh.server.Payments;
import com.solvano.ServerSession;
import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.SchemeFilterActivity;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.services.IWebAppHelper;
import com.solvano.lib.utils.AppContextHolder;
import com.solvano.web.plugin.AppModelPlugin;
import com.solvano.web.plugin.CaptureZmAuthSuccessPlugin;
import com.solvano.web.plugin.CommonPlugin;
import com.solvano.web.plugin.DiscountCouponsPlugin;
import com.solvano.web.plugin.SharedPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * W1, W2, W5: web apps from web_app.json open through the app's deep link in the browser, which
 * loads the JS plugins of plugins.json; a plugin's hooks reach it only on pages of its tag.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAppsTest {

    /**
     * Runs before every test so the activity stack manager, the context holder and the router all
     * refer to the test application before any screen is built.
     */
    @Before
    public void startApp() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityStackManager.setApplication(app);
        AppContextHolder.init(app);
        ARouter.init(app);
    }

    /**
     * The theme is set on the activity before setup runs onCreate, because a theme set afterwards
     * would not reach views that were already inflated.
     */
    private static WebAppActivity open(Intent intent) {
        ActivityController<WebAppActivity> controller = Robolectric.buildActivity(WebAppActivity.class, intent);
        // The manifest declares no theme; the app's theme is the AppCompat one.
        controller.get().setTheme(com.solvano.lib.R.style.AppTheme);
        return controller.setup().get();
    }

    @Test
    public void webAppByIdOpensItsPageWithThePlugins() {
        // A bare FragmentActivity gives the helper an activity from which to start the deep link.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("userId", "7");
        ((IWebAppHelper) ARouter.getInstance().build("/web/helper").navigation()).startPrivacyPolicy(caller, extras);
        // The helper starts the deep link for a result, so its intent is read through
        // getNextStartedActivityForResult.
        Intent deepLink = shadowOf(caller).getNextStartedActivityForResult().intent;

        // Creating the dispatcher is enough for it to start the browser intent that the next line
        // reads.
        Activity dispatcher = Robolectric.buildActivity(SchemeFilterActivity.class, deepLink).create().get();
        Intent browser = shadowOf(dispatcher).getNextStartedActivityForResult().intent;
        assertEquals(WebAppActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("隐私政策", browser.getStringExtra("title"));

        ShadowWebView web = shadowOf((WebView) open(browser).getWebView());
        // The userId extra given to the helper ends up as a query parameter of the loaded URL, 7
        // in this case.
        assertEquals(UrlConfig.getWebUrl() + "appweb/h5/#/privacy-policy?userId=7", web.getLastLoadedUrl());
        // Each plugin is registered under its own JS name; this page carries all five checked
        // here.
        assertTrue(web.getJavascriptInterface("Android") instanceof CommonPlugin);
        assertTrue(web.getJavascriptInterface("appModel") instanceof AppModelPlugin);
        assertTrue(web.getJavascriptInterface("shared") instanceof SharedPlugin);
        assertTrue(web.getJavascriptInterface("discountCoupon") instanceof DiscountCouponsPlugin);
        assertTrue(web.getJavascriptInterface("zmAuthCapturePlugin") instanceof CaptureZmAuthSuccessPlugin);
    }

    @Test
    public void zhimaCallbackEndsOnlyThePageOfTheCapturePlugin() {
        String callback = UrlConfig.getWebUrl() + "zmauth/success";
        Application app = RuntimeEnvironment.getApplication();

        WebAppActivity capture = open(WebAppActivity.getUrlIntent(app, "zmAuthCapturePlugin", UrlConfig.getWebUrl(), null, "芝麻", false));
        WebView view = capture.getWebView();
        // On the page tagged zmAuthCapturePlugin, the client claims the callback URL, and the page
        // finishes with RESULT_OK.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, callback));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

        // The same URL on a page tagged appModel is not intercepted, and the page stays open.
        WebAppActivity other = open(WebAppActivity.getUrlIntent(app, "appModel", UrlConfig.getWebUrl(), null, "芝麻", false));
        view = other.getWebView();
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, callback));
        assertFalse(other.isFinishing());
    }

    /** W3: paying from a page opens its payment code in Alipay; without Alipay the page asks for it and nothing is paid. */
    @Test
    public void aliPayOpensTheCodeInAlipayOrAsksToInstallIt() {
        Application app = RuntimeEnvironment.getApplication();
        WebAppActivity page = open(WebAppActivity.getUrlIntent(app, "appModel", UrlConfig.getWebUrl(), null, "支付", false));
        AppModelPlugin appModel = (AppModelPlugin) shadowOf((WebView) page.getWebView()).getJavascriptInterface("appModel");
        // No app handles the alipays scheme yet, so the call only shows a toast and starts
        // nothing.
        appModel.startAliPay("P100");
        assertEquals("请先安装支付宝哦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        // Registering an activity with an ACTION_VIEW filter for the alipays scheme lets the
        // package manager resolve the payment intent on the second call.
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.mobile.quinox.SchemeLauncherActivity");
        IntentFilter scheme = new IntentFilter(Intent.ACTION_VIEW);
        scheme.addCategory(Intent.CATEGORY_DEFAULT);
        scheme.addDataScheme("alipays");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(alipay);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(alipay, scheme);
        appModel.startAliPay("P100");
        // The payment code passed in becomes the qrcode query parameter of the started intent's
        // data URI.
        assertEquals("P100", shadowOf(page).getNextStartedActivity().getData().getQueryParameter("qrcode"));
    }

    /** W3, T1: a page's picture is saved to the gallery through the share manager. */
    @Test
    public void pagesPictureIsSavedToTheGallery() throws Exception {
        // The app server is started before the picture is requested from the web base URL.
        AppServer.start();
        Application app = RuntimeEnvironment.getApplication();
        WebAppActivity page = open(WebAppActivity.getUrlIntent(app, "appModel", UrlConfig.getWebUrl(), null, "图片", false));
        AppModelPlugin appModel = (AppModelPlugin) shadowOf((WebView) page.getWebView()).getJavascriptInterface("appModel");
        appModel.saveImageToPhoto(UrlConfig.getWebUrl() + "static/poster.png");
        // The save finishes asynchronously, so each pass sleeps 50 ms and drains the main looper
        // until the success toast appears, for at most 200 passes (about 10 seconds).
        for (int i = 0; i < 200 && !"已保存到相册".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // Exactly one file must end up in the bzsh folder of external storage.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "bzsh").list().length);
    }

    /** W5, T1: a page's share opens the share sheet; WeChat there reaches the WeChat API, which says WeChat is missing. */
    @Test
    public void pagesShareOffersWeChatWhichSaysItIsMissing() throws Exception {
        WebAppActivity page = open(WebAppActivity.getUrlIntent(RuntimeEnvironment.getApplication(), "shared", UrlConfig.getWebUrl(), null, "分享", false));
        SharedPlugin shared = (SharedPlugin) shadowOf((WebView) page.getWebView()).getJavascriptInterface("shared");
        // The share payload is passed as a JSON string, as a page's script would pass it, with the
        // web base URL as the link.
        shared.toShared("{\"title\":\"好物\",\"subTitle\":\"看看\",\"iconBase64\":\"\",\"iconUrl\":\"\",\"webUrl\":\"" + UrlConfig.getWebUrl() + "\"}");
        // Draining the main looper lets the sheet fragment be added before it is looked up by its
        // class-name tag.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag(SharedListDialogFragment.class.getName()))
                .getDialog().getWindow().getDecorView();
        ServerSession.await(() -> ServerSession.withText(sheet, "微信") != null);
        ((View) ServerSession.withText(sheet, "微信").getParent()).performClick();
        ServerSession.await(() -> "抱歉，您尚未安装微信客户端。".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The page's next screen once the user has backed out of the cashier (and left it unpaid). */
    private static Intent backOutOf(WebAppActivity cashier, boolean leave) throws Exception {
        // Going back either starts the next screen at once or, when leave is true, first shows a
        // dialog; in that case 离开支付 is pressed and the wait runs again.
        cashier.onBackPressed();
        // A one-element array lets the lambda keep the started intent between polls.
        final Intent[] next = new Intent[1];
        ServerSession.await(() -> started(next)
                || leave && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        if (next[0] == null) {
            ServerSession.clickInLatestDialog("离开支付");
            ServerSession.await(() -> started(next));
        }
        return next[0];
    }

    /**
     * Reads the next started activity only while none is stored, because getNextStartedActivity
     * consumes the intent; later polls keep the first one found.
     */
    private static boolean started(Intent[] next) {
        if (next[0] == null) {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next[0] != null;
    }

    /** W4: backing out of the shop's cashier asks the shop whether its orders are paid. */
    @Test
    public void backFromTheCashierGoesToTheOrdersAsTheShopSaysTheyArePaid() throws Exception {
        ServerSession.login("13900002001");
        String orderId = ServerSession.placeOrder("30011");
        // The extras mark the page as coming from PayWindowAct and list the orders whose payment
        // is checked when the user backs out.
        Intent cashier = WebAppActivity.getUrlIntent(RuntimeEnvironment.getApplication(), "appModel", UrlConfig.getWebUrl(), null, "收银台", false)
                .putExtra("from", "PayWindowAct").putStringArrayListExtra("orderIds", new ArrayList<>(Arrays.asList(orderId)));

        // While the order is unpaid, the leave-payment dialog appears, and the next screen is
        // opened with orderType 1.
        assertEquals(1, backOutOf(open(cashier), true).getIntExtra("orderType", 0));
        Payments.orderPaid(orderId);
        // Once the order is paid, going back continues directly with orderType 2; with leave
        // false, the wait accepts only a started screen, not a dialog.
        assertEquals(2, backOutOf(open(cashier), false).getIntExtra("orderType", 0));
    }
}
