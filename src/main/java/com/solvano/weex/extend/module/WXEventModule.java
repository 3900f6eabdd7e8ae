package com.solvano.weex.extend.module;

import android.content.Context;

import com.solvano.lib.services.TabChangeHelper;
import com.solvano.lib.utils.RouteUtils;
import com.solvano.weex.ui.WeexCommonActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.Map;

/**
 * The "event" module: how a Weex page opens native screens and other pages, switches the home
 * tabs it is shown in and takes over the back key of its screen.
 */
public class WXEventModule extends WXModule {

    /**
     * params holds "url" (a route as RouteUtils reads it) and optionally "data", the page's
     * parameters.
     */
    @JSMethod
    public void openURL(Map<String, Object> params) {
        RouteUtils.openWeexUrl(mWXSDKInstance.getContext(), params);
    }

    /**
     * index "1" to "5", as TabChangeHelper.switchTab reads it; only a page shown in the home
     * screen has tabs to switch.
     */
    @JSMethod
    public void switchTab(String index) {
        Context context = mWXSDKInstance.getContext();
        if (context instanceof TabChangeHelper) {
            ((TabChangeHelper) context).switchTab(index);
        }
    }

    @JSMethod
    public void setBottomTabVisible(boolean visible) {
        Context context = mWXSDKInstance.getContext();
        if (context instanceof TabChangeHelper) {
            ((TabChangeHelper) context).setBottomTabVisible(visible);
        }
    }

    /**
     * While set, the back key and the title bar's back icon fire "WXback" at the page instead of
     * closing it.
     */
    @JSMethod
    public void setInterceptBack(boolean interceptBack) {
        Context context = mWXSDKInstance.getContext();
        if (context instanceof WeexCommonActivity) {
            ((WeexCommonActivity) context).setInterceptBack(interceptBack);
        }
    }
}
