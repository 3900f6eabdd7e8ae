/*
 * Banner page at route /weex/banner, built on the common Weex activity. It shows a fixed title
 * without the right icon. After the page renders, it passes the intent's url to the page as
 * param_banner, then fires router_banner.
 */
package com.solvano.weex.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/weex/banner")
public class WeexBannerActivity extends WeexCommonActivity {
    @Override
    protected void onRenderParams(Map<String, Object> params) {
        super.onRenderParams(params);
        // The second argument false makes applyTitle clear the right icon instead of showing the
        // message icon.
        applyTitle("趣买手", false);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        Map<String, Object> data = new HashMap<>();
        data.put("src", getIntent().getStringExtra("url"));
        instance.fireGlobalEventCallback("param_banner", data);
        instance.fireGlobalEventCallback("router_banner", null);
    }
}
