package com.solvano.web.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.UserSession;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.utils.AppContextHolder;
import com.solvano.lib.view.IntroductionDialog;
import com.solvano.web.WebAppActivity;

import org.json.JSONObject;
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
 * The helpers a page of the web module hands on to through its "appModel" calls: the rebate
 * helper (/main/rimhelper), the shop helper (/shopping/shopHelper), the ad videos
 * (/advideo/manager) and the avatar (/main/imagehelper); and the introduction dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AppModelPluginTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WebAppActivity page;
    private AppModelPlugin appModel;

    @Before
    public void openPage() {
        ActivityStackManager.setApplication(app);
        AppContextHolder.init(app);
        ARouter.init(app);
        ActivityController<WebAppActivity> controller = Robolectric.buildActivity(WebAppActivity.class,
                WebAppActivity.getUrlIntent(app, "appModel", UrlConfig.getWebUrl(), null, "活动", false));
        controller.get().setTheme(com.solvano.lib.R.style.AppTheme);
        page = controller.setup().get();
        appModel = (AppModelPlugin) shadowOf((WebView) page.getWebView()).getJavascriptInterface("appModel");
    }

    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * H7: a JD goods opens in the app's browser, since Kepler can't open it in the JD app; a
     * Taobao goods first asks Taobao's login, which fails here, so the user is told and nothing
     * opens.
     */
    @Test
    public void rimHelperOpensJdGoodsInTheBrowserAndAsksTaobaoLoginFirst() {
        String jd = "https://item.m.jd.example/product/100012.html";
        appModel.jdLogin(jd);
        Intent browser = nextStarted();
        assertEquals(WebAppActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(jd, browser.getStringExtra("url"));

        appModel.jumpLinkPlatform("{\"jumpType\":\"tbk\",\"url\":\"https://uland.taobao.example/item?id=tb1001\",\"goodsId\":\"tb1001\",\"isActivity\":\"0\"}");
        assertEquals("淘宝授权登录失败", ShadowToast.getTextOfLatestToast());
        appModel.openDetailsByBc("{\"goodsId\":\"tb1002\",\"relationId\":\"R7\"}");
        assertEquals(2, shadowOf(app).getShownToasts().size());
        assertNull(nextStarted());
    }

    /**
     * H8: a Pinduoduo goods opens its mobile page in the browser when the Pinduoduo app is not
     * installed; a VIP-shop goods opens in the VIP-shop app through its scheme when it is.
     */
    @Test
    public void shopHelperOpensTheWebPageOrTheInstalledApp() {
        appModel.jumpLinkPlatform("{\"jumpType\":\"PDD\",\"url\":\"https://mobile.pdd.example/goods.html?id=5\","
                + "\"schema_url\":\"pinduoduo://com.xunmeng.pinduoduo/goods.html?id=5\"}");
        Intent browser = nextStarted();
        assertEquals(WebAppActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://mobile.pdd.example/goods.html?id=5", browser.getStringExtra("url"));

        PackageInfo vipShop = new PackageInfo();
        vipShop.packageName = "com.achievo.vipshop";
        shadowOf(app.getPackageManager()).installPackage(vipShop);
        appModel.jumpLinkPlatform("{\"jumpType\":\"WPH\",\"url\":\"https://m.vip.example/product-9.html\","
                + "\"schema_url\":\"vipshop://showGoodsDetail?goodsId=9\"}");
        Intent vipShopApp = nextStarted();
        assertEquals(Intent.ACTION_VIEW, vipShopApp.getAction());
        assertEquals(Uri.parse("vipshop://showGoodsDetail?goodsId=9"), vipShopApp.getData());
    }

    /**
     * A3: the page's rewarded video, asked for from the page's bridge thread, plays to its end,
     * and the page hears last that it closed; the ad dialog shows, and its confirm button reaches
     * the page.
     */
    @Test
    public void adVideoReportsItsCloseAndTheAdDialogItsButtons() throws Exception {
        ShadowWebView web = shadowOf((WebView) page.getWebView());
        Thread bridge = new Thread(() -> appModel.showADVideo("945123456"));
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("videoClose()", web.getLastEvaluatedJavascript());

        appModel.showGJADDialog(UrlConfig.getWebUrl() + "static/gj.png");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.altevia.gfb.R.id.tv_confirm).performClick();
        assertEquals("onConfirmDialog()", web.getLastEvaluatedJavascript());
    }

    /**
     * O3: the user info a page asks for carries the avatar address /main/imagehelper gives, and
     * only the app's own pages get it; the dialog /dialog/introduction builds shows the title and
     * text it is given.
     */
    @Test
    public void userInfoCarriesTheAvatarAndTheIntroductionShowsItsText() throws Exception {
        UserSession.getInstance().setUserId("C1024");
        UserSession.getInstance().setToken("T1024");
        // The page tells who the user is only to the app's own hosts.
        WebView view = (WebView) page.getWebView();
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://elsewhere.example/", null);
        assertEquals("{}", appModel.getUserInfo());
        assertNull(appModel.getToken());
        shadowOf(view).getWebViewClient().onPageStarted(view, UrlConfig.getWebUrl(), null);
        assertEquals("T1024", appModel.getToken());
        JSONObject info = new JSONObject(appModel.getUserInfo());
        assertEquals("C1024", info.getString("customerId"));
        assertEquals(UrlConfig.getBaseUrl() + "appweb/fileView/query?customerId=C1024&imgType=head", info.getString("avatar"));

        IntroductionDialog.newFragment("额度说明", "额度有效期内可循环使用").show(page.getSupportFragmentManager(), "introduction");
        shadowOf(Looper.getMainLooper()).idle();
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("额度说明", ((TextView) shown.findViewById(com.solvano.lib.R.id.tv_introduction_title)).getText().toString());
        assertEquals("额度有效期内可循环使用", ((TextView) shown.findViewById(com.solvano.lib.R.id.tv_introduction)).getText().toString());
    }
}
