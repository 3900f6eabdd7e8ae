/*
 * Generic Weex page activity, selected by the intent extras url and jsId. initData reads the
 * extras, registers for EventBus and prepares the container and debug tools. dataBind then builds
 * the render options from the intent params, session and device values, and calls loadWeexPage.
 * That either renders a debug URL or asks the presenter to fetchBundle, which answers through
 * renderWeexByUrl, renderWeexByString, renderError or noNet. Lifecycle changes, back presses,
 * activity results and web notifications reach the page as global events.
 */
package com.solvano.weex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.base.RetryFragment;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.domain.MessageEvent;
import com.solvano.lib.entity.WebNotifyWeex;
import com.solvano.lib.UserSession;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.DeviceInfoUtils;
import com.solvano.lib.utils.GsonUtils;
import com.solvano.lib.utils.LogUtils;
import com.solvano.lib.utils.NetworkUtils2;
import com.solvano.lib.utils.ScreenUtils;
import com.solvano.lib.utils.SpUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.view.FloatButton;
import com.solvano.lib.view.TitleBuilder;
import com.solvano.weex.R;
import com.solvano.weex.commons.WeexStatistics;
import com.solvano.weex.data.RenderError;
import com.solvano.weex.debug.WeexDebugDialog;
import com.solvano.weex.debug.WxRefreshListener;
import com.solvano.weex.debug.WxReloadListener;
import com.solvano.weex.service.WeexResCache;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.common.WXErrorCode;
import com.taobao.weex.common.WXRenderStrategy;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/weex/common")
public class WeexCommonActivity extends WeexAbsActivity<WeexRenderContract.Presenter> implements
        WeexRenderContract.View {
    /**
     * Log tag kept apart from the base class TAG, which also serves as the page name.
     */
    private static final String TAG2 = "WeexCommonActivity";

    private static final String KEY_WINDOW_SOFT_INPUT_MODE = "windowSoftInputMode";

    /**
     * Page route from the intent. It is also the name of the global event fired when rendering
     * succeeds.
     */
    protected String url;
    /**
     * Bundle key passed to the presenter and to the resource cache, and used to build the local
     * bundle's file path.
     */
    protected String jsId;
    /**
     * Render options map. Under the key localData it wraps the params map built in dataBind; local
     * renders also put bundleUrl at its top level.
     */
    protected Map<String, Object> localData;

    protected FrameLayout weexContainer;

    /**
     * Non-null only in debug mode, when it decides whether loadWeexPage renders the dialog's URL.
     */
    private WeexDebugDialog debugHelper;
    /**
     * Text shown by the debug dialog, built by buildDebugInfo. It stays null until a load path has
     * run.
     */
    private String debugInfo;

    protected View rootView;
    protected TitleBuilder titleBuilder;
    /**
     * Raw windowSoftInputMode value from the intent params. onResume converts it with
     * parseSoftInputMode.
     */
    private String softInputMode;
    /**
     * When true, back presses and the title back icon send WXback to the page instead of leaving
     * the activity.
     */
    private boolean interceptBack;

    /**
     * Lets onResume skip viewWillAppear on the first resume, when the page is still loading.
     */
    private boolean firstResume = true;

    /**
     * Event payloads. Resume and stop carry route and jsId when those extras exist; pause and
     * paste stay empty in this class.
     */
    private Map<String, Object> resumeParams = new HashMap<>();
    private Map<String, Object> pauseParams = new HashMap<>();
    private Map<String, Object> stopParams = new HashMap<>();
    private Map<String, Object> pasteParams = new HashMap<>();

    @Override
    protected WeexRenderContract.Presenter createPresenter() {
        return createWeexPresenter();
    }

    @Override
    protected void initTitleBar() {
        // The title's back icon follows the same rule as the hardware back key in
        // onBackPressedSupport.
        titleBuilder = new TitleBuilder(this).withBackIcon().setLeftIconListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (interceptBack) {
                    wxInstance.fireGlobalEventCallback("WXback", null);
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The title text starts hidden.
        titleBuilder.getTitleView().setVisibility(View.GONE);
    }

    protected WeexRenderContract.Presenter createWeexPresenter() {
        // Factory that subclasses can override to supply another presenter.
        return new WeexRenderPresenter(this);
    }

    @Override
    protected int layout() {
        return R.layout.weex_activity_common;
    }

    @Override
    protected void initData() {
        // This registration is undone in onDestroy.
        EventBus.getDefault().register(this);

        url = getIntent().getStringExtra("url");
        jsId = getIntent().getStringExtra("jsId");
        rootView = findViewById(R.id.ll_wxcparent);

        if (!TextUtils.isEmpty(url)) {
            resumeParams.put("route",url);
            stopParams.put("route", url);

            //保存当前打开的什么页面
            EventBus.getDefault().post(new MessageEvent(1005,url));
        }

        if (!TextUtils.isEmpty(jsId)) {
            resumeParams.put("jsId",jsId);
            stopParams.put("jsId", jsId);
        }

        // Loading and error views share fl_weex_container, the same view that initDebugTools makes
        // the Weex container.
        setLoadingAndErrorContainer(getSupportFragmentManager(), R.id.fl_weex_container);

        // This must run before any render: it sets the container that renderPage requires and
        // creates the debugHelper that loadWeexPage checks.
        initDebugTools();

        Log.i(TAG2, "initData() url=" + url);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void dataBind() {
        // The intent's params map is the base of the options sent to the page; a missing map
        // starts empty.
        Map<String, Object> params = (Map<String, Object>) getIntent().getSerializableExtra("params");
        if (params == null) {
            params = new HashMap<>();
        }

        if (params.containsKey(KEY_WINDOW_SOFT_INPUT_MODE)) {
            softInputMode = (String) params.get(KEY_WINDOW_SOFT_INPUT_MODE);
        }

        params.put("mobile", UserSession.getInstance().getPhone());
        params.put("token", UserSession.getInstance().getToken());

        // The same user id is sent under both customerId and userId.
        params.put("customerId",UserSession.getInstance().getUserId());
        params.put("userId", UserSession.getInstance().getUserId());

        params.put("appName","趣买手");
        params.put("name","宝藏卡");
        params.put("nameTitle","宝藏卡");

        // Read from shared preferences, falling back to "1" when no value is stored.
        params.put("enableTbkCart", SpUtils.getInstance("enableTbkCart").getString("enableTbkCart", "1"));

        // IMEI is preferred. If it is empty, deviceType becomes OAID with the OAID value, which
        // may itself be empty.
        if(!TextUtils.isEmpty(DeviceInfoUtils.getDeviceInfo(mContext,"imei"))){
            params.put("deviceType","IMEI");
            params.put("deviceValue",DeviceInfoUtils.getDeviceInfo(mContext, "imei"));
        }else{
            params.put("deviceType","OAID");
            params.put("deviceValue",DeviceInfoUtils.getDeviceInfo(mContext,"oaid"));
        }
        //弹出头部
        if (params.get("title") instanceof String) {
            // The title bar shows only for a non-empty String title; any other type is ignored.
            String title = (String) params.get("title");
            if (!TextUtils.isEmpty(title)) {
                applyTitle(title, true);
            }
        }

        if (localData == null) {
            localData = new HashMap<>();
        }
        // The map is nested rather than merged, so later steps can add or remove weexVer inside it
        // through localData.get("localData").
        localData.put("localData", params);

        loadWeexPage();
    }

    @SuppressWarnings("unchecked")
    private void loadWeexPage() {
        // The debug URL path is taken only when a debug helper exists and its URL is enabled.
        // Otherwise the presenter loads the bundle, and the result comes back through the View
        // callbacks.
        if (debugHelper != null && debugHelper.isConnUrlEnabled()) {
            // The debug render is posted to the Weex bridge thread.
            WXBridgeManager.getInstance().post(new Runnable() {
                @Override
                public void run() {

                    ((Map) localData.get("localData")).remove("weexVer");

                    // A URL render does not use the local resource cache, so this context is
                    // unregistered from it.
                    WeexResCache.unregisterContext(WeexCommonActivity.this);

                    buildDebugInfo(null, "debug url");
                    renderPage(debugHelper.getUrl(), null, localData);
                }
            });
        } else {
            presenter.fetchBundle(jsId);
        }
    }

    private void initDebugTools() {
        // The container is set in every mode; only the tools below depend on debug mode.
        weexContainer = findViewById(R.id.fl_weex_container);
        setContainer(weexContainer);

        if (UrlConfig.isDebugMode()) {
            // On the first call broadcastReceiver is still null, so registerBroadcastReceiver
            // creates a default receiver.
            registerBroadcastReceiver(broadcastReceiver, null);
            broadcastReceiver.setReloadListener(new WxReloadListener() {
                @Override
                public void onReload() {
                    // Reload and refresh both rebuild the instance and run the full load path
                    // again.
                    initWeex();
                    loadWeexPage();
                }
            });
            broadcastReceiver.setRefreshListener(new WxRefreshListener() {
                @Override
                public void onRefresh() {
                    initWeex();
                    loadWeexPage();
                }
            });

            debugHelper = new WeexDebugDialog(getActivityContext(), jsId);
            FrameLayout parent = getActivityContext().findViewById(android.R.id.content);
            FloatButton debugBtn = new FloatButton(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Offsets the button 200 px from the right edge. For example, a screen width of 1080
            // gives a left margin of 880.
            lp.leftMargin = ScreenUtils.getScreenSize(this, false)[0] - 200;
            lp.topMargin = ScreenUtils.getStatusBarHeight(getActivityContext());
            ViewCompat.setBackground(debugBtn, getResources().getDrawable(R.drawable.shape_debug));
            debugBtn.setTextColor(0xffffffff);
            debugBtn.setText("weex");
            debugBtn.setTextSize(15);
            debugBtn.setLayoutParams(lp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                debugBtn.setElevation(10.0f);
            }
            debugBtn.setPadding(
                    CommonUtils.dp2px(this, 12f),
                    CommonUtils.dp2px(this, 3f),
                    CommonUtils.dp2px(this, 12f),
                    CommonUtils.dp2px(this, 3f)
            );
            // The button is added to the window content frame, so it floats over the activity's
            // own layout.
            parent.addView(debugBtn);

            debugBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    debugHelper.showDialog(debugInfo);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private void buildDebugInfo(String ver, String fromWhere) {
        if (UrlConfig.isDebugMode()) {
            // For example, jsId home, version 3 and source local give "home", "ver:3" and "load
            // local" on three lines. A null version shows as ver:null.
            debugInfo = jsId + "\n" + "ver:" + ver + "\n" + "load " + fromWhere;
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        // Logs the instance's total render time with the jsId and url.
        CommonUtils.printLog(getClass(), "jsId:" + jsId + "url:" + url + "消耗总时间:" + instance.getWXPerformance().totalTime);

        disLoading();

        if (!TextUtils.isEmpty(url)) {
            // A non-empty url is fired as a global event name, so the page can tell which route it
            // was opened with.
            instance.fireGlobalEventCallback(url, null);
        }

        // The render time reported is the presenter's figure, not the instance's totalTime logged
        // above.
        WeexStatistics.reportRenderingTime(this, jsId, presenter.getBusinessId(),
                presenter.getBusinessVersion(), String.valueOf(presenter.getRenderTime()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes mean the user came back to an already shown page, so the page gets
        // viewWillAppear with route and jsId.
        if(!firstResume){
            wxInstance.fireGlobalEventCallback("viewWillAppear", resumeParams);
        }
        firstResume =false;

        if (!TextUtils.isEmpty(softInputMode)) {
            // The soft input mode is applied again on every resume.
            getWindow().setSoftInputMode(parseSoftInputMode(softInputMode));
        }

        // pasteDialog is fired on every resume, including the first, with an empty payload.
        wxInstance.fireGlobalEventCallback("pasteDialog",pasteParams);
    }

    private int parseSoftInputMode(String softInputMode) {
        // Only one flag is returned, so a state mode and an adjust mode cannot be combined.
        // Unknown names fall back to ADJUST_UNSPECIFIED.
        switch (softInputMode) {
            case "stateHidden":
                return WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
            case "stateAlwaysHidden":
                return WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
            case "stateVisible":
                return WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
            case "stateAlwaysVisible":
                return WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
            case "adjustResize":
                return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            case "adjustPan":
                return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
            case "adjustUnspecified":
                return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED;
            default:
                return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED;
        }
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        super.onException(instance, errCode, msg);
        disLoading();
        CommonUtils.printLog(WeexCommonActivity.class, errCode + "---" + msg);

        // Only a failed bundle download shows the retry view. Other error codes just hide loading
        // and log.
        if (TextUtils.equals(errCode, WXErrorCode.WX_DEGRAD_ERR_NETWORK_BUNDLE_DOWNLOAD_FAILED.getErrorCode())) {
            showRetryView(new RetryFragment.Retry() {
                @Override
                public void onRetry() {
                    // Retry rebuilds the instance and reloads only when the network is connected;
                    // otherwise it shows a tooltip and keeps the retry view.
                    if (NetworkUtils2.isNetworkConnected(WeexCommonActivity.this)) {
                        initWeex();
                        loadWeexPage();
                    } else {
                        TooltipUtils.show("网络不给力");
                    }
                }
            });
        }
    }

    public void setInterceptBack(boolean interceptBack) {
        this.interceptBack = interceptBack;
    }

    @Override
    public void onBackPressedSupport() {
        if (interceptBack) {
            wxInstance.fireGlobalEventCallback("WXback", null);
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (wxInstance != null) {
            wxInstance.onActivityResult(requestCode, resultCode, data);
        }

        // Results for request code 1000 are forwarded to the page. For example, an event extra of
        // payDone with a json extra of {"ok":true} fires payDone with that map. Without json the
        // event fires with null params.
        if(requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null){
            String eventName = data.getStringExtra("event");
            // A missing event name ends handling, because there is nothing to fire.
            if(TextUtils.isEmpty(eventName)){
                return;
            }

            Map<String,Object> params = null;
            String jsonData = data.getStringExtra("json");
            if(!TextUtils.isEmpty(jsonData)){//可选参数
                Type type = new TypeToken<Map<String,Object>>(){}.getType();
                params = GsonUtils.getGson().fromJson(jsonData,type);
            }

            wxInstance.fireGlobalEventCallback(eventName,params);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        wxInstance.fireGlobalEventCallback("viewPause",pauseParams);
    }

    @Override
    protected void onStop() {
        super.onStop();
        wxInstance.fireGlobalEventCallback("viewWillDisappear", stopParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initData and initDebugTools, so no callbacks reach this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);

        unregisterBroadcastReceiver();

        if (titleBuilder != null) {
            titleBuilder.unregisterMessageReceiver();
        }

        // A context is cleared from the resource cache only when a jsId was given.
        if (!TextUtils.isEmpty(jsId)) {
            WeexResCache.unregisterContext(this);
        }
    }

    public void applyTitle(String title, boolean showRightIcon) {
        if (titleBuilder != null) {
            // A null or empty title becomes an empty string. The right side shows the message icon
            // or has its icon cleared to 0.
            titleBuilder.setMiddleTitleText(TextUtils.isEmpty(title) ? "" : title);
            if (showRightIcon) {
                titleBuilder.withHeadMsg();
            } else {
                titleBuilder.setRightIcon(0);
            }
        }
    }

    @Override
    public void renderWeexByUrl(final String url, final String version) {
        // The network is checked before rendering. Offline, the retry view is shown on the UI
        // thread, whichever thread the presenter calls from.
        if (NetworkUtils2.isNetworkConnected(this)) {
            WXBridgeManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ((Map) localData.get("localData")).put("weexVer", version);

                    // An online render does not use the local resource cache, so the context is
                    // unregistered.
                    WeexResCache.unregisterContext(WeexCommonActivity.this);

                    buildDebugInfo(version, "online");

                    renderPage(url, null, localData);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    noNet();
                }
            });
        }
    }

    /**
     * 直接将指定的bundleJs字符串渲染Weex页面
     *
     * @param data    bundle js
     * @param version 版本号
     */
    @Override
    public void renderWeexByString(final String data, final String version) {
        if (NetworkUtils2.isNetworkConnected(this)) {
            WXBridgeManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    renderLocalBundle(data, version);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    noNet();
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void renderLocalBundle(String data, String version) {
        final String filePath = String.format("file://%s.weex.js", jsId);

        ((Map) localData.get("localData")).put("weexVer", version);

        // bundleUrl goes into the outer options map, not the nested params.
        localData.put("bundleUrl", filePath);

        // The context is registered with the resource cache under jsId before rendering, and
        // unregistered again in onDestroy.
        WeexResCache.registerContext(this, jsId);

        buildDebugInfo(version, "local");

        wxInstance.setBundleUrl(filePath);
        // The bundle source is passed as a string, so the SDK renders it directly instead of
        // downloading it.
        wxInstance.render(getPageName(), data, localData, null, WXRenderStrategy.APPEND_ASYNC);
    }

    @Override
    public void renderError(final RenderError renderError) {
        // All UI work runs on the main thread, because the presenter may report errors from
        // another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                disLoading();
                // The toast shows the error code; the error is reported, and the activity then
                // closes.
                toast(String.format(getString(R.string.weex_error_tip), String.valueOf(renderError.getErrorCode())));
                WeexStatistics.reportWeexError(getActivityContext(), renderError.getBusinessId(), renderError.getBusinessVer(), String.valueOf(renderError.getErrorCode()), renderError.getErrorCause());
                finish();
            }
        });
    }

    @Override
    public void noNet() {
        disLoading();
        // Retry follows the same rule as in onException.
        showRetryView(new RetryFragment.Retry() {
            @Override
            public void onRetry() {
                if (NetworkUtils2.isNetworkConnected(WeexCommonActivity.this)) {
                    initWeex();
                    loadWeexPage();
                } else {
                    TooltipUtils.show("网络不给力");
                }
            }
        });
    }

    /**
     * EventBus delivers this on the main thread and forwards the web notification to the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWebNotifyWeex(WebNotifyWeex notifyWeex){
        sendEventToWeex(notifyWeex.getEventName(),notifyWeex.getData());
    }

    public void sendEventToWeex(String eventName,String data){
        if(wxInstance != null) {
            // Non-empty data is wrapped as {"result": data}. For example, data "1" fires the event
            // with {"result":"1"}. Empty data fires it with null params; nothing happens when
            // there is no instance.
            if(!TextUtils.isEmpty(data)){
                Map<String,Object> params = new HashMap<>();
                params.put("result",data);
                LogUtils.e(new Object[]{eventName + "," +data});
                wxInstance.fireGlobalEventCallback(eventName,params);
            }else {
                wxInstance.fireGlobalEventCallback(eventName, null);
            }
        }
    }
}
