/*
 * The fragment's lifecycle drives a single WXSDKInstance. initData reads the arguments, builds the
 * instance and makes the frame the loading and error area. dataBind fills localData and asks the
 * presenter for the bundle, and the presenter answers with renderWeexByUrl or renderWeexByString,
 * which render on the Weex bridge thread. The render listener then puts the page's root view in
 * the frame and reports timing, or offers a retry. wxInstance and localData are shared across
 * these steps, and retry swaps in a fresh instance before fetching again.
 */
package com.solvano.weex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.base.RetryFragment;
import com.solvano.lib.utils.DeviceInfoUtils;
import com.solvano.lib.utils.NetworkUtils2;
import com.solvano.lib.utils.SpUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.weex.R;
import com.solvano.weex.commons.WeexStatistics;
import com.solvano.weex.data.RenderError;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.common.WXErrorCode;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * A Weex page as a home tab: the arguments "url" (the page's router name), "jsId" (its bundle line)
 * and "params" name the page; it fetches and renders the bundle as WeexCommonActivity does, into
 * the frame of the same layout, without the title bar (the page draws its own).
 */
@Route(path = "/weex/commonFragment")
public class WeexCommonFragment extends AbsFragment<WeexRenderContract.Presenter>
        implements WeexRenderContract.View, IWXRenderListener {

    private static final String PAGE_NAME = "WeexCommonFragment";

    protected String url;
    protected String jsId;
    /**
     * By the time a render starts, this map holds "localData" (the params map built in dataBind)
     * and "bundleUrl" (set just before each render); the whole map is passed to Weex as its
     * options.
     */
    protected Map<String, Object> localData = new HashMap<>();
    protected FrameLayout weexContainer;
    protected WXSDKInstance wxInstance;

    @Override
    protected int layout() {
        return R.layout.weex_activity_common;
    }

    @Override
    protected WeexRenderContract.Presenter createPresenter() {
        return new WeexRenderPresenter(this);
    }

    @Override
    protected void initData() {
        url = getArguments().getString("url");
        jsId = getArguments().getString("jsId");
        mainView.findViewById(R.id.title_bar).setVisibility(View.GONE);
        weexContainer = mainView.findViewById(R.id.fl_weex_container);
        // Loading and retry views use the same frame that later holds the Weex view.
        setLoadingAndErrorContainer(getChildFragmentManager(), R.id.fl_weex_container);
        initWeex();
    }

    /**
     * The page gets the same "localData" as in WeexCommonActivity: the arguments' params with the
     * session's and the device's values.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void dataBind() {
        Map<String, Object> params = (Map<String, Object>) getArguments().getSerializable("params");
        // With no params argument an empty map is used, so the page still gets the session and
        // device keys below.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("mobile", UserSession.getInstance().getPhone());
        params.put("token", UserSession.getInstance().getToken());
        // customerId and userId both get the same session value.
        params.put("customerId", UserSession.getInstance().getUserId());
        params.put("userId", UserSession.getInstance().getUserId());
        params.put("appName", "趣买手");
        params.put("name", "宝藏卡");
        params.put("nameTitle", "宝藏卡");
        // enableTbkCart falls back to "1" when nothing is stored under that key.
        params.put("enableTbkCart", SpUtils.getInstance("enableTbkCart").getString("enableTbkCart", "1"));
        String imei = DeviceInfoUtils.getDeviceInfo(getActivityContext(), "imei");
        // imei wins when it is present: a non-empty imei gives deviceType IMEI and deviceValue
        // that imei; an empty one gives OAID and the oaid value.
        params.put("deviceType", TextUtils.isEmpty(imei) ? "OAID" : "IMEI");
        params.put("deviceValue", TextUtils.isEmpty(imei) ? DeviceInfoUtils.getDeviceInfo(getActivityContext(), "oaid") : imei);
        localData.put("localData", params);
        // The fetch comes last because both render paths read localData.get("localData"), which
        // must be in place by then.
        presenter.fetchBundle(jsId);
    }

    private void initWeex() {
        // Any earlier instance is first detached from this listener and destroyed, so it cannot
        // call back into the fragment after a retry.
        destroyWeex();
        wxInstance = new WXSDKInstance(getActivityContext());
        wxInstance.registerRenderListener(this);
        wxInstance.onActivityCreate();
    }

    private void destroyWeex() {
        if (wxInstance != null) {
            wxInstance.registerRenderListener(null);
            wxInstance.destroy();
            wxInstance = null;
        }
    }

    /**
     * A retry renders the page again only while a network is connected.
     */
    private void retry() {
        // Offline, the retry view stays and only a toast shows; online, a new instance is built
        // before the bundle is fetched again.
        if (NetworkUtils2.isNetworkConnected(getActivityContext())) {
            initWeex();
            presenter.fetchBundle(jsId);
        } else {
            TooltipUtils.show("网络不给力");
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void renderWeexByUrl(final String url, final String version) {
        // Offline, noNet runs on the UI thread to show the retry view, and nothing is rendered.
        if (!NetworkUtils2.isNetworkConnected(getActivityContext())) {
            getActivityContext().runOnUiThread(this::noNet);
            return;
        }
        // weexVer and bundleUrl are set on the bridge thread right before rendering, so they
        // describe the bundle about to render.
        WXBridgeManager.getInstance().post(() -> {
            ((Map<String, Object>) localData.get("localData")).put("weexVer", version);
            localData.put("bundleUrl", url);
            wxInstance.renderByUrl(PAGE_NAME, url, localData, null, WXRenderStrategy.APPEND_ASYNC);
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void renderWeexByString(final String data, final String version) {
        if (!NetworkUtils2.isNetworkConnected(getActivityContext())) {
            getActivityContext().runOnUiThread(this::noNet);
            return;
        }
        WXBridgeManager.getInstance().post(() -> {
            String filePath = String.format("file://%s.weex.js", jsId);
            ((Map<String, Object>) localData.get("localData")).put("weexVer", version);
            localData.put("bundleUrl", filePath);
            wxInstance.setBundleUrl(filePath);
            wxInstance.render(PAGE_NAME, data, localData, null, WXRenderStrategy.APPEND_ASYNC);
        });
    }

    /**
     * As in WeexCommonActivity, less the finish: the tab stays in the home screen.
     */
    @Override
    public void renderError(final RenderError renderError) {
        // This goes on the UI thread because it touches views and shows a toast. The error code
        // fills the weex_error_tip format and is also reported with the business id, version and
        // cause.
        getActivityContext().runOnUiThread(() -> {
            disLoading();
            toast(String.format(getString(R.string.weex_error_tip), String.valueOf(renderError.getErrorCode())));
            WeexStatistics.reportWeexError(getActivityContext(), renderError.getBusinessId(), renderError.getBusinessVer(),
                    String.valueOf(renderError.getErrorCode()), renderError.getErrorCause());
        });
    }

    @Override
    public void noNet() {
        disLoading();
        showRetryView(new RetryFragment.Retry() {
            @Override
            public void onRetry() {
                retry();
            }
        });
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // The frame is emptied first, so a re-render replaces whatever the frame held.
        weexContainer.removeAllViews();
        weexContainer.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        disLoading();
        // With a url argument, a global event of that name fires without data once the page is
        // drawn.
        if (!TextUtils.isEmpty(url)) {
            instance.fireGlobalEventCallback(url, null);
        }
        // Render time is reported under jsId with the presenter's business id and version.
        WeexStatistics.reportRenderingTime(getActivityContext(), jsId, presenter.getBusinessId(),
                presenter.getBusinessVersion(), String.valueOf(presenter.getRenderTime()));
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    /**
     * Only a failed bundle download offers a retry, as in WeexCommonActivity.
     */
    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        disLoading();
        // Every other error code only clears the loading view.
        if (TextUtils.equals(errCode, WXErrorCode.WX_DEGRAD_ERR_NETWORK_BUNDLE_DOWNLOAD_FAILED.getErrorCode())) {
            showRetryView(new RetryFragment.Retry() {
                @Override
                public void onRetry() {
                    retry();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // These lifecycle forwards rely on initData having created wxInstance.
        wxInstance.onActivityResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        wxInstance.onActivityPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        wxInstance.onActivityStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The instance hears onActivityDestroy before destroyWeex detaches and destroys it; the
        // null check covers a fragment whose instance was never built.
        if (wxInstance != null) {
            wxInstance.onActivityDestroy();
        }
        destroyWeex();
    }
}
