/*
 * Hosts a Weex page inside an Android activity. It owns one WXSDKInstance, which initWeex creates
 * and destroyWeex tears down, and forwards the activity's lifecycle calls to it. It registers
 * itself as the render listener, so the instance's root view lands in the container set through
 * setContainer. renderPage needs that container to be set first. Debug broadcasts can be routed to
 * a WeexBroadcastReceiver that subclasses attach listeners to.
 */
package com.solvano.weex.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.IPresenter;
import com.solvano.weex.debug.WeexBroadcastReceiver;
import com.solvano.weex.debug.WxRefreshListener;
import com.solvano.weex.debug.WxReloadListener;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

public class WeexAbsActivity<Presenter extends IPresenter> extends AbsActivity<Presenter> implements IWXRenderListener {
    private static final String TAG = "AbsWeexActivity";

    /**
     * Parent view that receives the rendered Weex root in onViewCreated. It must be non-null
     * before renderPage is called.
     */
    protected ViewGroup container;

    /**
     * Current Weex instance. It is null only after destroyWeex and is replaced on every initWeex
     * call.
     */
    protected WXSDKInstance wxInstance;

    /**
     * Receiver registered by registerBroadcastReceiver and cleared by unregisterBroadcastReceiver.
     * It stays null if debug broadcasts are never registered.
     */
    protected WeexBroadcastReceiver broadcastReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The instance is created before super.onCreate. It therefore already exists if the base
        // class's setup calls back into overridable methods of this class.
        initWeex();
        wxInstance.onActivityCreate();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layout() {
        // Base default of 0; subclasses return their own layout resource.
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void dataBind() {

    }

    protected final ViewGroup getContainer() {
        return container;
    }

    protected final void setContainer(ViewGroup container) {
        this.container = container;
    }

    protected void initWeex() {
        // Destroys any previous instance first, so a reload swaps in a fresh instance instead of
        // leaving two rendering into the same container.
        destroyWeex();
        wxInstance = new WXSDKInstance(this);
        wxInstance.registerRenderListener(this);
    }

    protected void destroyWeex() {
        if (wxInstance != null) {
            // The listener is detached before destroy, so the old instance can no longer call
            // onViewCreated and replace the new page's view.
            wxInstance.registerRenderListener(null);
            wxInstance.destroy();
            wxInstance = null;
        }
    }


    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Each new root view replaces whatever the container held. Without a container the
        // rendered view is not attached anywhere.
        if (container != null) {
            container.removeAllViews();
            container.addView(view);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks cover the window after destroyWeex, when the activity still receives
        // lifecycle calls but has no instance.
        if (wxInstance != null) {
            wxInstance.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wxInstance != null) {
            wxInstance.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (wxInstance != null) {
            wxInstance.onActivityStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wxInstance != null) {
            wxInstance.onActivityDestroy();
        }
    }

    protected void renderPage(String url, String jsonInitData, Map<String, Object> params) {
        // The render fails fast here rather than inside the SDK, because without a container
        // onViewCreated would drop the rendered view.
        if (container == null)
            throw new NullPointerException("Can't render page, container is null");
        if (params == null)
            params = new HashMap<>();
        // The caller's map is written to directly, so after this call it holds the bundle URL
        // under bundleUrl.
        params.put("bundleUrl", url);
        wxInstance.renderByUrl(getPageName(), url, params, jsonInitData, WXRenderStrategy.APPEND_ASYNC);
    }

    protected void onRenderParams(Map<String, Object> params) {

    }

    public String getPageName() {
        // This value becomes the page name passed to the SDK in renderByUrl. Subclasses that keep
        // it all report the same name.
        return TAG;
    }

    public void registerBroadcastReceiver(WeexBroadcastReceiver receiver, IntentFilter filter) {
        // A null receiver is replaced by a default one. A null filter is replaced by a new, empty
        // filter.
        broadcastReceiver = receiver == null ? new WeexBroadcastReceiver() : receiver;
        if (filter == null) {
            filter = new IntentFilter();
        }
        // Both debug actions are added to whatever filter is used, including one passed in by the
        // caller.
        filter.addAction(WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH);
        filter.addAction("js_framework_reload");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastReceiver, filter);
    }

    public void unregisterBroadcastReceiver() {
        if (broadcastReceiver != null) {
            // Listeners are cleared before unregistering, so the receiver drops its references to
            // this activity's callbacks even if something else still holds the receiver.
            broadcastReceiver.setReloadListener((WxReloadListener) null);
            broadcastReceiver.setRefreshListener((WxRefreshListener) null);
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }
}
