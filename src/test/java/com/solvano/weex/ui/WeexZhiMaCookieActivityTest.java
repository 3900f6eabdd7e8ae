/*
 * Follows the Zhima authorisation from start to finish. A plain FragmentActivity stands in for the
 * Weex page and opens the route with a url argument. The recorded intent is then used to build
 * WeexZhiMaCookieActivity, and the test checks that its WebView loaded that url. A cookie is set
 * for the success address before the WebView client sees that address, so the result can carry it
 * back.
 */
package com.solvano.weex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.utils.AppContextHolder;
import com.solvano.lib.utils.RouteUtils;
import com.solvano.weex.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * A Weex page's Zhima authorisation (bzshnative/weex/zhima) opens the page for a result; at the
 * authorisation's success callback it returns RESULT_OK with the cookies left for that address.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexZhiMaCookieActivityTest {

    @Test
    public void authorisationReturnsItsCookiesAtTheSuccessCallback() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityStackManager.setApplication(app);
        AppContextHolder.init(app);
        ARouter.init(app);
        // A plain activity lets the shadow record the startActivityForResult call, including its
        // request code.
        FragmentActivity weexPage = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Map<String, Object> args = new HashMap<>();
        args.put("url", "https://card-app.example/zmauth/start");
        RouteUtils.openUrlWithParams(weexPage, "bzshnative/weex/zhima", args);
        ShadowActivity.IntentForResult opened = shadowOf(weexPage).getNextStartedActivityForResult();
        assertEquals(RouteUtils.REQUEST_CODE_ZHIMA, opened.requestCode);

        // Building from the recorded intent passes the url extra on, just as a real launch would.
        ActivityController<WeexZhiMaCookieActivity> controller = Robolectric.buildActivity(WeexZhiMaCookieActivity.class, opened.intent);
        controller.get().setTheme(com.solvano.lib.R.style.AppTheme);
        WeexZhiMaCookieActivity zhima = controller.setup().get();
        // The WebView is looked up as the first child of the content frame.
        WebView web = (WebView) ((ViewGroup) zhima.findViewById(R.id.fl_content)).getChildAt(0);
        assertEquals("https://card-app.example/zmauth/start", shadowOf(web).getLastLoadedUrl());

        String success = "https://card-app.example/zmauth/success";
        // The cookie is set before shouldOverrideUrlLoading is called, since the result is read at
        // that callback.
        CookieManager.getInstance().setCookie(success, "zm=granted");
        // True means the client handled the success address itself instead of loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, success));
        assertTrue(zhima.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(zhima).getResultCode());
        // The check uses contains rather than equals, since the cookie string for that address may
        // hold other cookies.
        assertTrue(shadowOf(zhima).getResultIntent().getStringExtra("cookie").contains("zm=granted"));
    }
}
