/*
 * Runs ZxingActivity with a params map that routes decoded results to the /shopping/scancoupon
 * handler. It feeds the camera preview frames that ScannerTest builds around coupon links under
 * the shop URL. An unknown activity id is refused with a toast while the scanner stays open, once
 * as a plain link and once with a trailing empty parameter. A known id closes the scanner, shows a
 * success toast and starts the coupons page for a result.
 */
package com.solvano.shopping.activity;

import static com.solvano.ServerSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altevia.gfb.R;
import com.altevia.gfb.main.common.ZxingActivity;
import com.altevia.zxing.ScannerTest;
import com.solvano.ServerSession;
import com.solvano.lib.config.UrlConfig;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopScanHandlerFragmentTest {

    /**
     * P14: the scan screen opened with the coupon handler (as a bzshnative/main/scan link opens
     * it): a coupon the shop doesn't know is refused and scanning goes on; a known one is saved
     * to the account, the user's coupons open and the scanner closes.
     */
    @Test
    public void scannedCouponIsSavedAndTheCouponsOpen() throws Exception {
        ServerSession.login("13900002301");
        ARouter.init(RuntimeEnvironment.getApplication());
        ScannerTest.backCamera();
        HashMap<String, Object> params = new HashMap<>();
        params.put("scanTitle", "扫码领券");
        params.put("needHelp", false);
        params.put("showTab", false);
        params.put("scanHandlerRoute", "/shopping/scancoupon");
        ActivityController<ZxingActivity> controller = Robolectric.buildActivity(ZxingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZxingActivity.class).putExtra("params", params));
        // Set before setup() creates the activity, so its views are built with the app theme.
        controller.get().setTheme(R.style.AppTheme);
        ZxingActivity scanner = controller.setup().get();
        // The camera the scanner opened; invoking its preview callback is how each frame reaches
        // the decoder.
        Camera camera = ScannerTest.scanningCamera(scanner);

        String coupons = UrlConfig.getShopUrl() + "c?activityId=";
        shadowOf(camera).invokePreviewCallback(ScannerTest.frame(ScannerTest.code(scanner, coupons + "OLD1")));
        await(() -> "优惠券无效或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // Two seconds of looper time pass, and the scanner must still not be finishing after a
        // refused coupon.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertFalse(scanner.isFinishing());

        // A link with an empty parameter is read as well.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(camera).invokePreviewCallback(ScannerTest.frame(ScannerTest.code(scanner, coupons + "OLD1&from=")));
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("优惠券无效或已过期", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        shadowOf(camera).invokePreviewCallback(ScannerTest.frame(ScannerTest.code(scanner, coupons + "SCAN100")));
        // The success path closes the scanner, so the test waits for that before checking the
        // toast and the started page.
        await(scanner::isFinishing);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The scanner starts the coupons page for a result, and the page's target travels in the
        // title and url query parameters of the intent's data URI.
        Uri page = shadowOf(scanner).getNextStartedActivityForResult().intent.getData();
        assertEquals("我的优惠券", page.getQueryParameter("title"));
        assertTrue(page.getQueryParameter("url").contains("appweb/h5/#/coupon?"));
    }
}
