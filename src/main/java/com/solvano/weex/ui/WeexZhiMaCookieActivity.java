package com.solvano.weex.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.base.AbsActivity;
import com.solvano.weex.R;

/**
 * Zhima (Sesame) credit authorisation for a Weex page, which opens it for a result
 * (RouteUtils.REQUEST_CODE_ZHIMA) with the page's "url": the page loads in a web view, and once it
 * reaches the authorisation's success callback the screen returns RESULT_OK with the cookies the
 * authorisation left for that address ("cookie").
 */
@Route(path = "/weex/zhima")
public class WeexZhiMaCookieActivity extends AbsActivity {

    /** The same success callback as CaptureZmAuthSuccessPlugin's. */
    private static final String AUTH_SUCCESS_CALLBACK = "zmauth/success";

    @BindView(R.id.fl_content)
    FrameLayout mWebContainer;

    @BindView(R.id.progress)
    ProgressBar mProgressBar;

    private WebView mWebView;

    @Override
    protected int layout() {
        return R.layout.weex_activity_zhima;
    }

    @Override
    protected void initData() {
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains(AUTH_SUCCESS_CALLBACK)) {
                    setResult(Activity.RESULT_OK, new Intent().putExtra("cookie", CookieManager.getInstance().getCookie(url)));
                    finish();
                    return true;
                }
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        mWebContainer.addView(mWebView);
    }

    @Override
    protected void dataBind() {
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        mWebContainer.removeAllViews();
        mWebView.destroy();
        super.onDestroy();
    }
}
