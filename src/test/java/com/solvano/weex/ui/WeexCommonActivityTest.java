package com.solvano.weex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jc.bzsh.server.AppServer;
import com.solvano.lib.base.RetryFragment;
import com.solvano.lib.utils.AppContextHolder;
import com.solvano.lib.utils.SpUtils;
import com.solvano.weex.R;
import com.solvano.weex.service.WeexResCache;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.common.WXErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * X1: a Weex page fetches its line's bundle through the server's check and renders it by URL; the
 * renderer hands the page its host view, which the page puts in its container. A bundle download
 * that fails offers the retry view, and a retry fetches the bundle again. Back goes to the page
 * while it asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexCommonActivityTest {

    /** The page as the app opens it, noting the render callbacks it gets. */
    public static class Page extends WeexCommonActivity {
        final List<String> calls = new CopyOnWriteArrayList<>();

        @Override
        public void renderWeexByUrl(String url, String version) {
            calls.add("url");
            super.renderWeexByUrl(url, version);
        }

        @Override
        public void onViewCreated(WXSDKInstance instance, View view) {
            calls.add("view");
            super.onViewCreated(instance, view);
        }

        @Override
        public void onException(WXSDKInstance instance, String errCode, String msg) {
            calls.add(errCode);
            super.onException(instance, errCode, msg);
        }
    }

    private static Page open(String jsId, String url) throws Exception {
        AppServer.start();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // No bundle is on the device yet and the check is due (the cache's lists and the default
        // store are static and outlive a test).
        WeexResCache.clearAll(RuntimeEnvironment.getApplication());
        SpUtils.getDefault().putString("weex_last_check_time", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Page.class)
                .putExtra("jsId", jsId).putExtra("url", url);
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class, intent);
        // The manifest declares no theme yet; the app's theme is the AppCompat one.
        controller.get().setTheme(com.solvano.lib.R.style.AppTheme);
        return controller.setup().get();
    }

    private static void await(Page page, String call) throws InterruptedException {
        for (int i = 0; i < 200 && !page.calls.contains(call); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.calls + " lacks " + call, page.calls.contains(call));
    }

    @Test
    public void bundleFromTheCheckRendersIntoTheContainer() throws Exception {
        Page page = open("shop", "router_mall");
        await(page, "view");
        ViewGroup container = page.findViewById(R.id.fl_weex_container);
        assertEquals(1, container.getChildCount());
        assertEquals("[url, view]", page.calls.subList(0, 2).toString());
    }

    @Test
    public void failedBundleDownloadOffersRetryThatFetchesAgain() throws Exception {
        // Holds the bridge thread until a newer bundle is out, so the page's checked URL is stale.
        final CountDownLatch republished = new CountDownLatch(1);
        WXBridgeManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    republished.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        Page page;
        try {
            page = open("user", "router_personalCenter");
            await(page, "url");
            AppServer.get().backOffice().publishBundle("user", "// { \"framework\": \"Vue\" }");
        } finally {
            republished.countDown();
        }
        await(page, WXErrorCode.WX_DEGRAD_ERR_NETWORK_BUNDLE_DOWNLOAD_FAILED.getErrorCode());
        assertTrue(page.getSupportFragmentManager().findFragmentByTag(RetryFragment.class.getName()) != null);

        page.findViewById(com.solvano.lib.R.id.btn_retry).performClick();
        for (int i = 0; i < 200 && page.calls.lastIndexOf("url") == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, Collections.frequency(page.calls, "url"));
    }

    /** While the page intercepts back, the back key goes to the page; otherwise it leaves the page. */
    @Test
    public void backGoesToThePageWhileItInterceptsBack() throws Exception {
        Page page = open("shop", "router_mall");
        await(page, "view");
        page.setInterceptBack(true);
        page.onBackPressed();
        assertFalse(page.isFinishing());

        page.setInterceptBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
