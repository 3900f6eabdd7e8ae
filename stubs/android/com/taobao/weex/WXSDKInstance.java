// Plain stand-in for the Weex SDK's WXSDKInstance (com.taobao.weex): the Weex JS renderer is not
// rebuilt, so no script is run. renderByUrl downloads the bundle and reports a failed download
// as WX_DEGRAD_ERR_NETWORK_BUNDLE_DOWNLOAD_FAILED; render, and renderByUrl once the bundle is in
// hand, give the listener an empty host view through onViewCreated, then report through
// onException that nothing was rendered. Events fired at the page reach no script.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.common.WXErrorCode;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Each instance files itself under a new numeric id in WXSDKManager's instance map when built and
 * leaves it on destroy; every result reaches the render listener on the main thread, and is
 * dropped if the instance is destroyed by then or no listener is registered.
 */
public class WXSDKInstance {

    public static final String ACTION_DEBUG_INSTANCE_REFRESH = "weex_debug_instance_refresh";

    /** The errCode of a render that ran no script. */
    private static final String ERR_NO_RENDERER = "no_renderer";
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    /** Timing of the last render, in milliseconds. */
    public static class Performance {
        public long totalTime;
    }

    /** Image-load accounting of an instance; no page asks for it here. */
    public static class Apm {
        public void actionLoadImg() {
        }

        public void actionLoadImgResult(boolean succeed, String errorCode) {
        }
    }

    private final Context context;
    private final String instanceId = String.valueOf(NEXT_ID.getAndIncrement());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Performance performance = new Performance();
    private final Apm apm = new Apm();
    private volatile IWXRenderListener renderListener;
    private volatile boolean destroyed;
    private String bundleUrl;

    public WXSDKInstance(Context context) {
        this.context = context;
        WXSDKManager.getInstance().getAllInstanceMap().put(instanceId, this);
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.renderListener = listener;
    }

    public void setBundleUrl(String url) {
        this.bundleUrl = url;
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       WXRenderStrategy flag) {
        reportEmptyRender(SystemClock.uptimeMillis());
    }

    public void renderByUrl(String pageName, final String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
        setBundleUrl(url);
        final long start = SystemClock.uptimeMillis();
        WXBridgeManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                String failure;
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        failure = response.isSuccessful() ? null : "HTTP " + response.code();
                    } finally {
                        response.close();
                    }
                } catch (Exception e) {
                    failure = String.valueOf(e.getMessage());
                }
                if (failure == null) {
                    reportEmptyRender(start);
                } else {
                    report(null, WXErrorCode.WX_DEGRAD_ERR_NETWORK_BUNDLE_DOWNLOAD_FAILED.getErrorCode(),
                            "bundle download failed: " + failure);
                }
            }
        });
    }

    private void reportEmptyRender(long start) {
        performance.totalTime = SystemClock.uptimeMillis() - start;
        report(new FrameLayout(context), ERR_NO_RENDERER, "no Weex renderer in this build: the bundle was not run");
    }

    private void report(final View view, final String errCode, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IWXRenderListener listener = renderListener;
                if (destroyed || listener == null) {
                    return;
                }
                if (view != null) {
                    listener.onViewCreated(WXSDKInstance.this, view);
                }
                listener.onException(WXSDKInstance.this, errCode, msg);
            }
        });
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
    }

    public void fireEvent(String ref, String type, Map<String, Object> data, Map<String, Object> domChanges) {
    }

    public Context getContext() {
        return context;
    }

    public Performance getWXPerformance() {
        return performance;
    }

    public Apm getApmForInstance() {
        return apm;
    }

    /**
     * The activity lifecycle calls do nothing here, unlike Weex, which passes them on to the
     * rendered page.
     */
    public void onActivityCreate() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void destroy() {
        destroyed = true;
        WXSDKManager.getInstance().getAllInstanceMap().remove(instanceId);
    }

    public boolean isDestroy() {
        return destroyed;
    }
}
