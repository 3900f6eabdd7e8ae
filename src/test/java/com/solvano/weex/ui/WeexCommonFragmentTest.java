/*
 * Drives the Weex tab fragment the way the home screen does. The fragment is built through
 * ARouter, given the url, jsId and params arguments, and added to a plain FragmentActivity. The
 * test then polls the main looper until the container has a child. It checks that no child
 * fragment was added and that the bundle URL the fragment stored points at the server's shop
 * archive.
 */
package com.solvano.weex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jc.bzsh.server.AppServer;
import com.solvano.lib.utils.AppContextHolder;
import com.solvano.lib.utils.SpUtils;
import com.solvano.weex.R;
import com.solvano.weex.service.WeexResCache;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * X3: the home screen's Weex tab (/weex/commonFragment, with the arguments MainActivity gives it)
 * fetches its line's bundle from the server and shows the rendered page in its frame.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexCommonFragmentTest {

    @Test
    public void tabRendersItsLinesBundleIntoItsFrame() throws Exception {
        AppServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ARouter.init(app);
        // No bundle is on the device yet, so the tab renders the server's.
        WeexResCache.clearAll(app);
        // A stored last check time of "0" marks the check as never run, so it counts as due.
        SpUtils.getDefault().putString("weex_last_check_time", "0");
        // navigation returns an Object, so it is cast to a fragment type before it can be added.
        SupportFragment tab = (SupportFragment) ARouter.getInstance().build("/weex/commonFragment").navigation();
        Bundle args = new Bundle();
        args.putString("url", "router_mall");
        args.putString("jsId", "shop");
        HashMap<String, Object> params = new HashMap<>();
        params.put("isSwitching", "1");
        args.putSerializable("params", params);
        tab.setArguments(args);

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.setTheme(com.solvano.lib.R.style.AppTheme);
        // commitNow attaches the fragment at once, so getView on the next step is not null.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        ViewGroup frame = tab.getView().findViewById(R.id.fl_weex_container);
        // Polls at most 200 times at 50 ms, about 10 seconds, and idles the main looper each round
        // so the render callbacks posted to it run.
        for (int i = 0; i < 200 && frame.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, frame.getChildCount());
        assertTrue(tab.getChildFragmentManager().getFragments().isEmpty());
        String bundleUrl = (String) ((WeexCommonFragment) tab).localData.get("bundleUrl");
        assertTrue(bundleUrl, bundleUrl.matches("https://card-app\\.example/appweb/weexfile/shop_\\d+\\.weex\\.js"));
    }
}
