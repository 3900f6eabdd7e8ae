/*
 * WebView preset for in-app pages. Construction turns on JavaScript, DOM storage and geolocation,
 * fixes text zoom at 100, turns off zoom controls and scroll bars, and installs a client that adds
 * a request header. The searchBoxJavaBridge_ interface is removed both at setup and in destroy, so
 * pages cannot reach an object under that name. Once setup is done, the view is passed to
 * SensorsTracker.showUpWebView2.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvano.lib.analytics.SensorsTracker;
import com.solvano.lib.config.UrlConfig;

import java.util.Map;

public class AppWebView extends WebView {

    public AppWebView(Context context) {
        super(context);
        initWebView();
    }

    public AppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    private void initWebView() {
        removeJavascriptInterface("searchBoxJavaBridge_");

        WebSettings websetting = getSettings();
        websetting.setJavaScriptCanOpenWindowsAutomatically(true);
        websetting.setJavaScriptEnabled(true);

        websetting.setSupportZoom(false);
        websetting.setBuiltInZoomControls(false);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even an expired one, and uses the
        // network only when nothing is cached.
        websetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        websetting.setUseWideViewPort(true);
        websetting.setLoadWithOverviewMode(true);
        websetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        websetting.setAppCacheEnabled(false);
        websetting.setDefaultTextEncodingName("utf-8");
        websetting.setDomStorageEnabled(true);
        websetting.setTextZoom(100);
        websetting.setGeolocationEnabled(true);

        if (Build.VERSION.SDK_INT >= 21) {
            // lollipop, 以兼容模式载入HTTPS与HTTP混合内容
            websetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging of page contents follows UrlConfig.isSignEnabled(). This setting is
            // static and applies to every WebView in the process, not only this one.
            setWebContentsDebuggingEnabled(UrlConfig.isSignEnabled());
        }

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        requestFocusFromTouch();

        // todo: Webview通信专用HttpType
        setWebViewClient(new WebViewClient() {
            @Override
            @Nullable
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // On devices below API 21 this overload is not called, so no header is added
                // there. Returning the superclass result lets the WebView load the request itself.
                Map<String, String> requestHeaders = request.getRequestHeaders();
                requestHeaders.put("http-type", "demoapp");
                return super.shouldInterceptRequest(view, request);
            }
        });

        SensorsTracker.showUpWebView2(this, false, true);
    }

    @Override
    public void destroy() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        super.destroy();
    }
}
