/*
 * Activity that takes a link from the webUrl extra and passes it to AlibcTrade.openByUrl with
 * automatic open type and Taobao as the client. onCreate first sets up the WebView: JavaScript and
 * DOM storage on, links kept in the view, download links sent to a browser. It then starts the SDK
 * call and finally runs checkUrlAndFinish to decide whether to close at once. A successful SDK
 * callback also closes the screen. A failure shows a toast or is reported through the routed
 * ExceptionPostManager, and onResume closes the screen on a later return when Taobao is installed.
 */
package com.altevia.gfb.main.rim;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcDegradeType;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.alibaba.alibcprotocol.param.OpenType;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.analytics.SensorsTracker;
import com.solvano.lib.services.ExceptionPostManager;
import com.solvano.lib.utils.LogUtils;
import com.solvano.lib.utils.TagLogger;
import com.renvoro.nb_trade.AlibcTrade;
import com.altevia.gfb.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 阿里百川跳转淘宝页面
 */
public class AlbcWebView extends Activity {
    private static final String TAG = "AlbcWebView";

    private boolean mHandled = false;
    private boolean mFirstResume = true; //页面是否首次回显
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.albc_webview);

        Intent intent = getIntent();
        // Without an intent nothing is set up and the screen stays open and empty.
        if(null != intent) {
            String url = intent.getStringExtra("webUrl");
            WebView albcWebView = (WebView) findViewById(R.id.albc_web_view);
            LogUtils.e("url:"+url);
            albcWebView.getSettings().setJavaScriptEnabled(true);
            albcWebView.getSettings().setDomStorageEnabled(true);

            albcWebView.setWebViewClient(new WebViewClient() {
                // webView加载的所有url都会回调这里，返回true则url由应用程序处理，
                @Override
                public boolean shouldOverrideUrlLoading( WebView view, String url ) {
                    // Returning false keeps every link loading inside this WebView instead of
                    // being handed to another app.
                    return false;
                }
            });

            //网页中的下载链接，不能通过WebViewClient 进行处理
            albcWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {
                    TagLogger.info(TAG, "webView.setDownloadListener url="+url);
                    // Download links leave the app as a VIEW intent with the BROWSABLE category;
                    // if no activity can handle it, the failure is only logged.
                    Uri uri = Uri.parse(url);
                    // 创建Intent 系统浏览器
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        TagLogger.error(TAG, "no activity for download url="+url);
                    }
                }
            });

            SensorsTracker.showUpWebView2(albcWebView, false, true);

            openTaobaoByUrl(url, albcWebView);

            // Runs right after the SDK call starts, so on the closing path the activity finishes
            // without waiting for the callback.
            checkUrlAndFinish(url);
        }
    }

    private void checkUrlAndFinish(String url) {
        // An empty url is only reported here; the null check below keeps a null url from closing
        // the screen.
        if(TextUtils.isEmpty(url)) {
            Object obj =  ARouter.getInstance().build("/tool/exceptionPostManager").navigation();
            if(null != obj && obj instanceof ExceptionPostManager) {
                ExceptionPostManager exceptionPostManager = (ExceptionPostManager)obj;
                exceptionPostManager.postErrorMessage("checkCloseCurrentPage()打开淘宝url为null");
            }
        }

        // Links that start with the Taobao oauth address are never closed here; any other non-null
        // link closes the screen only when the Taobao package is installed.
        if(url != null && !(url.startsWith("https://oauth.taobao.com/"))) {//不是请求绑定
            if(isPackageInstalled("com.taobao.taobao")) { //淘宝已安装
                finish();
            }
        }
    }

    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            // getPackageInfo throws when the package is absent; catching Exception makes any
            // lookup error count as not installed.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch(Exception e) {
            installed = false;
        }
        return installed;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resume that follows onCreate is skipped; a later one, such as coming back from
        // another app, closes the screen when Taobao is installed.
        if(!mFirstResume && isPackageInstalled("com.taobao.taobao")) { //淘宝已安装
            finish();
        }
        mFirstResume = false;
    }

    /**
     * 阿里百川跳转淘宝页面
     */
    private void openTaobaoByUrl(String webUrl, WebView webView){
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Auto);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("alisdk://");
        alibcShowParams.setDegradeType(AlibcDegradeType.Download);
        // 其他参数
        Map<String, String> exParams = new HashMap<>();

        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
        taokeParams.pid = "YOUR_TAOKE_PID";
        LogUtils.e("打开淘宝webUrl = "+webUrl);
        AlibcTrade.openByUrl(AlbcWebView.this, webUrl, alibcShowParams, taokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onSuccess(int code) {
                LogUtils.e("openByUrl() onTradeSuccess()");
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                TagLogger.error(TAG, "openByUrl() onFailure() code="+code);
                LogUtils.e("code=" + code + ", msg=" + msg);
                // Code -1 shows the SDK's message as a toast; any other code is reported only if
                // the route resolves to an ExceptionPostManager.
                if(code == -1) {
                    Toast.makeText(AlbcWebView.this, msg, Toast.LENGTH_SHORT).show();
                } else {
                    Object obj =  ARouter.getInstance().build("/tool/exceptionPostManager").navigation();
                    if(null != obj && obj instanceof ExceptionPostManager) {
                        ExceptionPostManager exceptionPostManager = (ExceptionPostManager)obj;
                        exceptionPostManager.postErrorMessage("阿里百川 openByUrl 错误信息 code="+code+",msg="+msg);
                    }
                }
            }


        });
    }

}
