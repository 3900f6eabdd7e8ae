/*
 * JavaScript bridge registered under the name "Android". The page calls it to navigate, close
 * itself, adjust the title bar, start signing or camera flows, and read native data. Bridge
 * methods run off the main thread, so the ones that touch views or activities post their work
 * through runOnUiThread or MainThread2. Most navigation resolves routes through ARouter, and some
 * services are looked up by route and used only when the returned object has the expected
 * interface. Results from the pages it starts come back through onActivityResult, which reports a
 * successful signature by calling appSignSuc() in the page and a camera photo by calling
 * photoProcess with the processed image path.
 */
package com.solvano.web.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.concurrent.MainThread2;
import com.solvano.lib.StringHolder;
import com.solvano.lib.UserSession;
import com.solvano.lib.permission.PermissionManager;
import com.solvano.lib.permission.callback.PermissionListenerAdapter;
import com.solvano.lib.sdk.onekeylogin.OneKeyLoginHelper;
import com.solvano.lib.services.IReservedCacheManager;
import com.solvano.lib.services.IWebAppHelper;
import com.solvano.lib.services.IWithdrawCashInfoGetter;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ImageUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.utils.PopupDialogUtils;
import com.solvano.lib.utils.DictUtils;
import com.solvano.lib.utils.NetworkUtils2;
import com.solvano.lib.utils.GsonUtils;
import com.solvano.lib.view.AppWebView;
import com.solvano.web.annotation.PluginName;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: CommonPlugin
 * @Description: common class for web h5 callback to native.
 */
@PluginName("Android")
public class CommonPlugin extends Plugin {

    /**
     * Action strings compared against the page's arguments; any other value makes the receiving
     * method do nothing.
     */
    public static final String ACTION_CLOSE = "close";
    public static final String ACTION_OPEN = "open";
    public static final String ACTION_HOME = "home";
    public static final String ACTION_LOGIN = "login";

    /**
     * Request code for the signature page; onActivityResult handles it before any other case.
     */
    public static final int REQUEST_SIGN = 100;

    /**
     * "home" opens the main home route. "login" clears the user session, clears the reserved cache
     * if the route resolves to one, and then starts one-key login with clear-top and finishAll
     * set. Other actions do nothing.
     */
    @JavascriptInterface
    public void gotoPage(final String action) {
        webContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (TextUtils.equals(action, ACTION_HOME)) {
                    ARouter.getInstance().build("/main/home").navigation(webContext.getActivityContext());
                } else if (TextUtils.equals(action, ACTION_LOGIN)) {
                    UserSession.getInstance().clearUserData();
                    Object managerI = ARouter.getInstance().build("/reserved/manager").navigation();
                    if (managerI != null && managerI instanceof IReservedCacheManager) {
                        ((IReservedCacheManager) managerI).clearReservedCache();
                    }
                    Object helper = ARouter.getInstance().build("/main/onekeylogin").navigation();
                    if (helper != null && helper instanceof OneKeyLoginHelper) {
                        Map<String, Object> launchOptions = new HashMap<>();
                        launchOptions.put("flags", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        launchOptions.put("finishAll", true);
                        ((OneKeyLoginHelper) helper).startOneKeyLogin(webContext, launchOptions, null, null);
                    }
                }
            }
        });
    }

    /**
     * Acts only for "open" with a non-empty url, opening the in-app browser route with a blank
     * title and the "appModel" plugin tag.
     */
    @JavascriptInterface
    public void gotoPage(final String action, final String url) {
        if (TextUtils.isEmpty(url)) return;
        if (TextUtils.equals(action, ACTION_OPEN)) {
            webContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ARouter.getInstance().build("/web/browser").withString("url", url).withString("title", " ")
                            .withString("pluginTag", "appModel")
                            .navigation(webContext.getActivityContext());
                }
            });
        }
    }

    @JavascriptInterface
    public void action(final String action) {
        if (TextUtils.equals(action, ACTION_CLOSE)) {
            webContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webContext.finish();
                }
            });
        }
    }


    /**
     * Expects JSON such as {"visibility":true}, which shows the icon, while false hides it.
     * Malformed JSON or a missing key throws before the title bar is touched, so the icon is left
     * as it was.
     */
    @JavascriptInterface
    public void setTitleRightIconVisibility(final String params) {

        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                int visibility = View.GONE;
                try {
                    JSONObject jsonparams = new JSONObject(params);
                    boolean visibili = jsonparams.getBoolean("visibility");
                    if (visibili) {
                        visibility = View.VISIBLE;
                    } else {
                        visibility = View.GONE;
                    }
                    webContext.getTitleBuilder().setRightIconVisibility(visibility);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Posted, so the receiver is unregistered on a later main-thread turn, after
        // super.onDestroy has returned.
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                webContext.getTitleBuilder().unregisterMessageReceiver();
            }
        });
        super.onDestroy();
    }

    /**
     * Returns synchronously on the bridge thread; when the route yields no
     * IWithdrawCashInfoGetter, the page gets a JSON error object instead.
     */
    @JavascriptInterface
    public String getWithdrawCashInfo() {
        Object getter = ARouter.getInstance()
                .build("/main/withdrawCashInfoGetter").navigation();
        return getter != null && getter instanceof IWithdrawCashInfoGetter
                ? ((IWithdrawCashInfoGetter) getter).getWithdrawCashInfo() : "{\"error\":\"route path not found.\"}";
    }

    /**
     * Needs camera and external-storage write permission. The int from DictUtils.getImageType is
     * passed both as the camera page's "type" and as its request code, so results come back under
     * that code; onActivityResult recognises them by result code 40002 instead.
     */
    @JavascriptInterface
    public void openCamera(final String kindStr) {
        PermissionManager.getInstance().setPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).setListener(new PermissionListenerAdapter() {
            @Override
            public void onAllowed() {
                int k = DictUtils.getImageType(kindStr);
                ARouter.getInstance().build("/main/camera").withInt("type", k).navigation(webContext, k);
            }
        }).request(webContext);
    }

    /**
     * The four values are posted as one JSON string over EventBus only when both the status and
     * the failure count are non-empty; the page is finished in every case.
     */
    @JavascriptInterface
    public void gotoChangeBankCard(final String id, final String date, final String signatureAuditStatus, final String signFailureNum) {

        webContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(signatureAuditStatus) && !TextUtils.isEmpty(signFailureNum)) {
                    Map map = new HashMap();
                    map.put("id", id);
                    map.put("date", date);
                    map.put("signatureAuditStatus", signatureAuditStatus);
                    map.put("signFailureNum", signFailureNum);
                    String paramStr = GsonUtils.toJson(map);
                    EventBus.getDefault().post(new StringHolder(paramStr));
                }
                webContext.finish();
            }
        });


    }

    /**
     * Posts the flag over EventBus only when it is non-empty, then finishes the page either way.
     */
    @JavascriptInterface
    public void gotoEtakeForIdentity(final String isFlag) {

        webContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(isFlag)) {
                    EventBus.getDefault().post(new StringHolder(isFlag));
                }
                webContext.finish();
            }
        });

    }

    /**
     * Steps back in the WebView's history when there is any; from the first page it closes the
     * activity.
     */
    @JavascriptInterface
    public void goBackHome() {
        webContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webContext.getWebView().canGoBack()) {
                    webContext.getWebView().goBack();
                } else {
                    webContext.finish();
                }
            }
        });

    }

    /**
     * Opens an SMS composer addressed to the number with the text prefilled. If starting it
     * throws, for example when no app handles the intent, a tip is shown and the shared popup is
     * dismissed.
     */
    @JavascriptInterface
    public void sendSms(String phone, String content) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
            intent.putExtra("sms_body", content);
            webContext.startActivity(intent);
        } catch (Exception e) {
            TooltipUtils.showTip("请在权限管理中允许发送短信");
            PopupDialogUtils.getPopupWindow().dismiss();
        }
    }

    /**
     * Returns 1 when no network is available and 0 otherwise.
     */
    @JavascriptInterface
    public int tipCustemrNetError() {

        boolean isConnected = NetworkUtils2.isNetworkAvailable(webContext.getApplicationContext());
        if (!isConnected) {
            return 1;
        }
        return 0;
    }


    @JavascriptInterface
    public void setTitle(final String title) {
        webContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty or null title hides the whole title bar rather than showing a blank
                // one.
                if (!TextUtils.isEmpty(title)) {
                    webContext.getTitleBuilder().showTitleBar();
                    webContext.getTitleBuilder().setMiddleTitleText(title);
                } else {
                    webContext.getTitleBuilder().hideTitleBar();
                }
            }
        });
    }


    /**
     * Opens the signature page with the page's parameters and the current user's session data.
     *
     * @param json js传参
     */
    @JavascriptInterface
    public void startSignature(final String json) {
        // Each top-level JSON value is passed on as a string, so {"count":5} becomes the extra
        // "5". Session values are added after the page's keys, so a page key named "mobile",
        // "token", "customerId" or "userId" is overwritten. Malformed JSON is only logged, and
        // nothing opens.
        webContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(json);
                    Postcard postcard = ARouter.getInstance().build("/main/signature");

                    Iterator<String> iterator = object.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        postcard.withString(key, object.getString(key));
                    }
                    postcard.withString("mobile", UserSession.getInstance().getPhone());
                    postcard.withString("token", UserSession.getInstance().getToken());
                    postcard.withString("customerId", UserSession.getInstance().getUserId());
                    postcard.withString("userId", UserSession.getInstance().getUId());

                    postcard.navigation(webContext, REQUEST_SIGN);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same as startSignature except for the extra int "flag" set to 1; the result also arrives
     * under REQUEST_SIGN.
     */
    @JavascriptInterface
    public void startSignatureForResult(final String json) {
        webContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(json);
                    Postcard postcard = ARouter.getInstance().build("/main/signature");

                    Iterator<String> iterator = object.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        postcard.withString(key, object.getString(key));
                    }
                    postcard.withString("mobile", UserSession.getInstance().getPhone());
                    postcard.withString("token", UserSession.getInstance().getToken());
                    postcard.withString("customerId", UserSession.getInstance().getUserId());
                    postcard.withString("userId", UserSession.getInstance().getUId());
                    postcard.withInt("flag", 1);
                    postcard.navigation(webContext, REQUEST_SIGN);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @JavascriptInterface
    public void finishSelf() {
        webContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webContext.finish();
            }
        });
    }

    /**
     * Passes the signature type and the session's phone and token to the web helper route when it
     * resolves to an IWebAppHelper, then finishes this page whether or not it did.
     */
    @JavascriptInterface
    public void startSignAutiding(final String signatureType) {
        webContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("signatureType", signatureType);
                bundle.putString("mobile", UserSession.getInstance().getPhone());
                bundle.putString("token", UserSession.getInstance().getToken());

                Object helper = ARouter.getInstance().build("/web/helper").navigation();
                if (helper != null && helper instanceof IWebAppHelper) {
                    ((IWebAppHelper) helper).startShowSignAutiding(webContext, bundle);
                }
                webContext.finish();
            }
        });

    }

    /**
     * From API 19 the script runs through evaluateJavascript; older versions load it as a
     * javascript: URL and also report that load to the analytics helper.
     */
    private void execute(AppWebView webview, String script) {
        if (Build.VERSION.SDK_INT >= 19) {
            webview.evaluateJavascript(script, null);
        } else {
            final String jsUrl = "javascript:" + script;
            webview.loadUrl(jsUrl);
            SensorsDataAutoTrackHelper.loadUrl2(webview, jsUrl);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base plugin sees every result first.
        super.onActivityResult(requestCode, resultCode, data);

        // A signature result stops here whatever its code; only RESULT_OK makes the page run
        // appSignSuc().
        if (requestCode == REQUEST_SIGN) {
            if (resultCode == Activity.RESULT_OK) {
                execute(webContext.getWebView(), "appSignSuc()");
            }
            return;
        }

        // Camera results carry their data in the Intent, so without one there is nothing to do.
        if (null == data) {
            return;
        }

        // result code sent back by the camera page
        if (resultCode == 40002) {
            DictUtils.getImageTypeConstant(data.getIntExtra("Type", 0));

            String imgPath = data.getStringExtra("ImgPath");
            // Only a path accepted by CommonUtils.isValidPath is processed; the processed image's
            // path is then handed to the page's photoProcess function.
            if (CommonUtils.isValidPath(imgPath)) {
                String newPath = ImageUtils.processImage(imgPath);
                AppWebView webView = webContext.getWebView();
                String jsUrl = "javascript:photoProcess('" + newPath + "')";
                webView.loadUrl(jsUrl);
                SensorsDataAutoTrackHelper.loadUrl2(webView, jsUrl);
            }
        }
    }
}
