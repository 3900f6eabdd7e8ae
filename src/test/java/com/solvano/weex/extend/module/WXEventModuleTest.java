package com.solvano.weex.extend.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.UserSession;
import com.solvano.lib.services.TabChangeHelper;
import com.solvano.lib.utils.AppContextHolder;
import com.solvano.weex.ui.WeexCommonActivity;
import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * X1: a Weex page's "event" module opens the page a link names, with the link's data as the new
 * page's params, and switches the tabs of the home screen it is shown in.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEventModuleTest {

    /** A home screen as the module sees it: the tab switcher the page is shown in. */
    public static class Home extends FragmentActivity implements TabChangeHelper {
        String tab;
        Boolean tabBarShown;

        @Override
        public void switchTab(String jumpKey) {
            tab = jumpKey;
        }

        @Override
        public void setBottomTabVisible(boolean isShow) {
            tabBarShown = isShow;
        }
    }

    /** The session is a process-wide singleton: the next test starts logged out. */
    @After
    public void logOut() {
        UserSession.getInstance().clearUserData();
    }

    @Test
    public void pageOpensLinkedPagesAndSwitchesTabs() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityStackManager.setApplication(app);
        AppContextHolder.init(app);
        ARouter.init(app);
        UserSession.getInstance().setToken("token-1");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        WXEventModule event = new WXEventModule();
        event.mWXSDKInstance = new WXSDKInstance(home);

        Map<String, Object> link = new HashMap<>();
        link.put("url", "weex://ajqhapp?router=router_vipxym&jsId=fydvip");
        JSONObject data = new JSONObject();
        data.put("source", "banner");
        link.put("data", data);
        event.openURL(link);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(WeexCommonActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("router_vipxym", opened.getStringExtra("url"));
        assertEquals("fydvip", opened.getStringExtra("jsId"));
        assertEquals("banner", ((Map<?, ?>) opened.getSerializableExtra("params")).get("source"));

        event.switchTab("4");
        event.setBottomTabVisible(false);
        assertEquals("4", home.tab);
        assertEquals(Boolean.FALSE, home.tabBarShown);
    }
}
