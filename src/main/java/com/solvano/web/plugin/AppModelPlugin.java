/*
 * Connects the web pages shown in the app's web container (webContext) to native code through a
 * JavaScript bridge. Page script calls the @JavascriptInterface methods to change the title bar,
 * open screens through ARouter routes, read session data and start login, payment, sharing and ad
 * flows. The plugin also reacts to container events (page start, title received, resume, pause,
 * back press, destroy) and calls back into the page through execute. The WebView calls bridge
 * methods on a background thread, so most UI work is posted to the main thread through MainThread2
 * or runOnUiThread. Shared state ties calls together: mPageUrl gates session data, mIsBackFlag and
 * mShouldHookBackProcessPath steer onBackPressed, and isToLogin and isLaunchedAliPay are set
 * before leaving the page and consumed once in onResume.
 */
package com.solvano.web.plugin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.R;
import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.TrackingHelper;
import com.solvano.lib.UserSession;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.concurrent.MainThread2;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.entity.AccountSettingEvent;
import com.solvano.lib.entity.ChangeHomeTabEvent;
import com.solvano.lib.entity.WebNotifyWeex;
import com.solvano.lib.sdk.onekeylogin.OneKeyLoginHelper;
import com.solvano.lib.services.ADVideoStateListener;
import com.solvano.lib.services.ExceptionPostManager;
import com.solvano.lib.services.IADVideoManager;
import com.solvano.lib.services.IAlipayHelper;
import com.solvano.lib.services.ICommonDialogListener;
import com.solvano.lib.services.IGoodsDetailsActivityProvider;
import com.solvano.lib.services.IHeadImageHelper;
import com.solvano.lib.services.IPayHelper;
import com.solvano.lib.services.IReservedCacheManager;
import com.solvano.lib.services.IRimHelper;
import com.solvano.lib.services.ISharedManager;
import com.solvano.lib.services.IShopHelper;
import com.solvano.lib.services.IWebAppHelper;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.DeviceInfoUtils;
import com.solvano.lib.utils.DialogUtils;
import com.solvano.lib.utils.GsonUtils;
import com.solvano.lib.utils.LogUtils;
import com.solvano.lib.utils.NetworkUtils;
import com.solvano.lib.utils.PopupDialogUtils;
import com.solvano.lib.utils.RouteUtils;
import com.solvano.lib.utils.ToastUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.utils.SpUtils;
import com.solvano.lib.view.AppWebView;
import com.solvano.web.annotation.PluginName;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tendcloud.tenddata.Order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The registered plugin name "appModel" is the same string that openWeb passes as pluginTag when
 * it opens a new browser page.
 */
@PluginName(value = "appModel")
public class AppModelPlugin extends Plugin {

    /**
     * Set to true by handlerBack. While it is true and the WebView has history, a back press calls
     * the page's comGoBack() instead of webView.goBack(). It is volatile because the bridge thread
     * writes it and the UI thread reads it.
     */
    private volatile boolean mIsBackFlag;
    /**
     * A substring set by the page. When the newest entry of the web app URL stack contains it,
     * hookUnionPayBackProcess handles the back press. A null or empty value turns the hook off.
     */
    private volatile String mShouldHookBackProcessPath;
    /**
     * Holds the WebView URL recorded when returnGoodsVisible last ran. onWebPageStart compares
     * each new URL with it to decide whether to clear the right title text or apply
     * returnGoodsVisible again.
     */
    private String mShouldShowSalesReturnUrl;
    /**
     * Set by userToLogin and cleared by the next onResume, which reports the login result to the
     * page exactly once.
     */
    private boolean isToLogin = false;
    /**
     * Fetched lazily from the "/shopping/aliPay" route on the first startAliPay call, initialised
     * with webContext, then reused for later payments and in onDestroy.
     */
    private IAlipayHelper iAlipayHelper;
    /**
     * Set only after startAliPay has launched the payment intent. The next onResume clears it and
     * calls the page's alipayResultQuery() to ask for the outcome.
     */
    private boolean isLaunchedAliPay;
    /**
     * The page now loading or shown; only the app's own pages are given the user's session.
     */
    private volatile String mPageUrl;

    /**
     * Runs as each page begins loading. mPageUrl is updated first, so session getters called by
     * the new page are judged against the new URL and not the previous one. The return-goods title
     * state is handled only when the opener's simple class name is "MainActivity".
     */
    @Override
    public void onWebPageStart(WebView webView, String url, Bitmap favicon) {
        mPageUrl = url;
        // Example: if page A called returnGoodsVisible, then leaving for page B clears the right
        // text. Coming back to A calls returnGoodsVisible("0") instead.
        if (TextUtils.equals(webContext.getFromActivityClassSimpleName(), "MainActivity")) {
            if (!TextUtils.equals(mShouldShowSalesReturnUrl, url)) {
                webContext.getTitleBuilder().setRightText("");
            } else {
                // Passing "0" sets the right text to null. It also records the URL again and
                // installs the click listener, as returnGoodsVisible does for any value.
                returnGoodsVisible("0");
            }
            // mIsBackFlag is reset here only for pages opened from MainActivity. For any other
            // opener, a handlerBack call stays in effect for the rest of the plugin's life.
            mIsBackFlag = false;
        }
    }

    /**
     * 修改当前界面标题的右侧文字
     *
     * @param text 要显示的文字
     */
    @JavascriptInterface
    public void setNaViRightTitle(final String text) {
        // An empty or null text clears the right text and returns before any click listener is
        // installed.
        if (TextUtils.isEmpty(text)) {
            MainThread2.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    webContext.getTitleBuilder().setRightText("");
                }
            });
            return;
        }
        // Title bar views are changed on the main thread, because this bridge method is called on
        // the WebView's background thread.
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                webContext.getTitleBuilder().setRightText(text).setRightIconListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // When CommonUtils.isFastClick(500L) reports a repeat tap, the click is
                        // only tracked and the page is not called.
                        if (CommonUtils.isFastClick(500L)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // Calls the global onClickRight() function of the page now loaded, through
                        // execute.
                        execute(webContext.getWebView(), "onClickRight()");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
    }

    /**
     * clickType "1" or "2" sends both the left icon and the close button to the page's
     * onClickBack(). Any other value, null included, makes the left icon run the native
     * onBackPressed chain and makes the close button finish the activity. The value is also stored
     * on webContext.
     */
    @JavascriptInterface
    public void setBackClick(final String clickType) {
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                webContext.setBackClick(clickType);

                webContext.getTitleBuilder().setLeftIconListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (CommonUtils.isFastClick(500L)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (!"1".equals(clickType) && !"2".equals(clickType)) {
                            // The boolean returned by onBackPressed is ignored here, so a press it
                            // does not handle does nothing further from this listener.
                            onBackPressed();
                        } else {
                            onClickBack();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                webContext.getTitleBuilder().withWebCloseButton(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (CommonUtils.isFastClick(500L)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (!"1".equals(clickType) && !"2".equals(clickType)) {
                            webContext.finish();
                        } else {
                            onClickBack();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
    }

    /**
     * Hands the back tap to the page's onClickBack() function, and does no native navigation
     * itself.
     */
    @Override
    public void onClickBack() {
        execute(webContext.getWebView(), "onClickBack()");
    }


    /**
     * Whatever action is passed, this opens the app-details settings screen for this package. The
     * location-settings action only adds a 2-second tooltip before it.
     */
    @JavascriptInterface
    public void startSettingActivity(final String action) {
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if ("android.settings.LOCATION_SOURCE_SETTINGS".equals(action)) {
                    TooltipUtils.show("请开启定位权限哦", 2000);
                }
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // FLAG_ACTIVITY_NEW_TASK starts the settings screen as its own task, outside this
                // app's back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Builds a "package:<packageName>" URI, the data form that the app-details
                // settings action expects.
                intent.setData(Uri.fromParts("package", webContext.getPackageName(), null));
                webContext.startActivity(intent);
            }
        });
    }


    /**
     * js存数据到移动端
     *
     * @param key   数据
     * @param value 值
     */
    @JavascriptInterface
    public void saveAppData(final String key, final String value) {
        // An empty or null key is ignored. A null or empty value is passed through to
        // DeviceInfoUtils unchanged.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The write is posted to the main thread, while getAppData reads directly on the calling
        // thread. A read made right after a save can therefore run before the posted write.
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                DeviceInfoUtils.saveValue(webContext, key, value);
            }
        });
    }

    /**
     * js取数据
     *
     * @param key 数据
     * @return 值
     */
    @JavascriptInterface
    public String getAppData(final String key) {
        // An empty or null key returns "" without touching storage. Otherwise the stored value
        // comes straight from DeviceInfoUtils.getValue.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return DeviceInfoUtils.getValue(webContext, key);
    }

    /**
     * 处理js的打印方法
     */
    @JavascriptInterface
    public void showText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Page log lines are written at info level under the tag "H5---->". Empty or null text is
        // dropped before this point.
        Log.i("H5---->", text);
    }

    /**
     * 右上角按钮显示状态设置
     *
     * @param flags 1：显示，其他：隐藏
     */
    @JavascriptInterface
    public void showMessageTools(final String flags) {
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Only the exact string "1" adds the message tool. Any other value, null included,
                // hides the right icon with GONE.
                if (TextUtils.equals("1", flags)) {
                    webContext.getTitleBuilder().withHeadMsg();
                } else {
                    webContext.getTitleBuilder().setRightIconVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 跳转到订单界面
     *
     * @param OrderId 订单id
     */
    @JavascriptInterface
    public void toBillDetial(String OrderId) {
        // Runs directly on the bridge thread. The web activity is finished right after navigation
        // starts, so it is not left under the order details screen.
        ARouter.getInstance().build("/shopping/orderDetails")
                .withString("OrderId", OrderId).navigation(webContext);
        this.webContext.finish();
    }


    /**
     * 跳转到一级品类类表
     */
    @JavascriptInterface
    public void jumpToFirstList(String listJson) {
        // Reads the "name" and "categoryId" fields from the page's JSON and opens the shop list
        // with isFirstCategory true.
        String title = GsonUtils.getStringField(listJson, "name");
        String categoryId = GsonUtils.getStringField(listJson, "categoryId");
        ARouter.getInstance().build("/shopping/shopMainActivity")
                .withString("name", title)
                .withString("categoryId", categoryId)
                .withBoolean("isFirstCategory", true)
                .navigation(webContext);
    }

    /**
     * 跳转到二级品类类表
     */
    @JavascriptInterface
    public void jumpToSecondList(String listJson) {
        String title = GsonUtils.getStringField(listJson, "name");
        // The second-level id is read from "categoryIdSecond" but sent under the same "categoryId"
        // extra. Only isFirstCategory false tells the level apart. Example:
        // {"name":"X","categoryIdSecond":"12"} gives categoryId "12" and isFirstCategory false.
        String categoryId = GsonUtils.getStringField(listJson, "categoryIdSecond");
        ARouter.getInstance().build("/shopping/shopMainActivity")
                .withString("name", title)
                .withString("categoryId", categoryId)
                .withBoolean("isFirstCategory", false)
                .navigation(webContext);
    }

    /**
     * 获取用户信息
     *
     * @return 用户json信息
     */
    @JavascriptInterface
    public String getUserInfo() {
        // Session data goes only to pages whose URL UrlConfig.isAppHost accepts; every other page
        // gets "{}".
        if (!UrlConfig.isAppHost(mPageUrl)) {
            return "{}";
        }
        try {
            JSONObject json = new JSONObject();
            // The JSON key "userId" takes getUId(), and "customerId" takes getUserId(). org.json's
            // put removes a key whose value is null, so session fields that are missing are left
            // out rather than sent as null.
            json.put("userId", UserSession.getInstance().getUId());
            json.put("customerId", UserSession.getInstance().getUserId());
            json.put("mobile", UserSession.getInstance().getPhone());
            json.put("token", UserSession.getInstance().getToken());
            json.put("realName", UserSession.getInstance().getAuthRealName());
            json.put("identityNo", UserSession.getInstance().getAuthIdCard());

            // "avatar" is added only when the "/main/imagehelper" route resolves to an
            // IHeadImageHelper. Otherwise the JSON has no avatar key.
            Object helperObj = ARouter.getInstance().build("/main/imagehelper").navigation();
            if(helperObj != null && helperObj instanceof IHeadImageHelper){
                IHeadImageHelper imageHelper = (IHeadImageHelper)helperObj;
                json.put("avatar", imageHelper.getHeadImageUrl("head"));
            }
            return json.toString();
        } catch (JSONException e) {
            // A JSONException falls through to the "{}" return below, so the page always receives
            // a JSON object string.
            e.printStackTrace();
        }
        return "{}";
    }

    /*获得手机号*/
    @JavascriptInterface
    public String getMobile() {
        // Returns "" both for pages outside the app host and for a session with no phone, so the
        // page never receives null.
        String mobile = UrlConfig.isAppHost(mPageUrl) ? UserSession.getInstance().getPhone() : null;
        return mobile==null ? "":mobile;
    }

    /*注销账户成功事件*/
    @JavascriptInterface
    public void cancellaAccountSuccess(){
        Log.i("dev---->", "==cancellaAccountSuccess=====");
        // Informs EventBus subscribers of the account cancellation through
        // AccountSettingEvent.Event2001. This method does no navigation itself.
        EventBus.getDefault().post(new AccountSettingEvent(AccountSettingEvent.Event2001));
    }


    /*获得绑定商品*/
    @JavascriptInterface
    public String getGoodsInfo() {
        // Reads "serviceGoods" from the default SharedPreferences with no host check. It returns
        // null when the key was never saved.
        return SpUtils.getDefault().getString("serviceGoods", null);
    }

    @JavascriptInterface
    public String getDiscountCoupons() {
        // Reads from the launching intent. It returns "{}" only when the intent has no extras at
        // all; extras without "discountCoupons" give null, as Bundle.getString does.
        Bundle bundle = webContext.getIntent().getExtras();
        if (bundle != null) {
            return bundle.getString("discountCoupons");
        }
        return "{}";
    }

    @JavascriptInterface
    public void setDiscountCouponsDescAlert(final String params) {
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Title and message are read from the params JSON once, when the posted task runs.
                // The click listener then reuses these captured values.
                final String alertTitle = GsonUtils.getStringField(params, "title");
                final String msg = GsonUtils.getStringField(params, "message");
                TextView textView = webContext.getTitleBuilder().getRightTextView();
                // The right text view is restyled to 14 and the font_ff303030 colour only when the
                // title bar has one. The right text and listener are set either way.
                if (textView != null) {
                    textView.setTextSize(14);
                    textView.setTextColor(ContextCompat.getColor(webContext, R.color.font_ff303030));
                }
                // Tapping the "使用说明" right text opens a confirm dialog whose single "确定" button
                // just dismisses it. The message view is aligned to the start edge.
                webContext.getTitleBuilder().setRightText("使用说明").setRightIconListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        DialogUtils.showConfirmDialog(webContext, alertTitle, msg, "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                }, false).getMessageView().setGravity(Gravity.START);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void setResult(String resultCode, String data) {
        // Runs on the bridge thread and finishes the activity at once. setPageResult, by contrast,
        // posts the result and leaves the activity open.
        Intent intent = new Intent();
        intent.putExtra("result", data);
        // resultCode is parsed as a decimal int. A non-numeric string makes parseInt throw before
        // any result is set or the activity is finished.
        webContext.setResult(Integer.parseInt(resultCode), intent);
        webContext.finish();
    }

    @JavascriptInterface
    public void setShouldHookBackProcessPath(final String path) {
        // Only stored here; it takes effect at the next back press, through
        // hookUnionPayBackProcess.
        mShouldHookBackProcessPath = path;
    }

    @JavascriptInterface
    public void handlerBack() {
        CommonUtils.logMessage(getClass(), "h5 handler back");
        // The flag makes onBackPressed call the page's comGoBack() instead of going back in
        // WebView history, while history exists.
        mIsBackFlag = true;
    }

    @JavascriptInterface
    public void returnGoodsVisible(final String isVisible) {
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The URL is read when the posted task runs on the main thread, so it reflects the
                // WebView at that moment, not when the page called.
                mShouldShowSalesReturnUrl = webContext.getWebView().getUrl();
                String url = webContext.getWebView().getUrl();
                CommonUtils.logMessage(AppModelPlugin.class, "wen url " + url);
                // Only "1" shows the "退货" text; any other value passes null. The click listener is
                // installed in both cases.
                final boolean isVisibleBoolean = TextUtils.equals(isVisible, "1");
                webContext.getTitleBuilder().setRightText(isVisibleBoolean ? "退货" : null).setRightIconListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        AppWebView webView = webContext.getWebView();
                        // The return-page URL is built at tap time from UrlConfig.getBssUrl() and
                        // the current UId. A UId of "42" gives the base URL followed by
                        // "bss/system/return?userId=42".
                        String url = UrlConfig.getBssUrl() + "bss/system/return?userId=" + UserSession.getInstance().getUId();
                        webView.loadUrl(url);
                        // Each direct loadUrl in this plugin is followed by loadUrl2, which
                        // reports the load to the Sensors Data tracking helper.
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void showGoodsList() {
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Opens the recommended goods list with the fixed flag "recommend", the title
                // "精选推荐" and an empty categoryId.
                ARouter.getInstance().build("/shopping/featureRecommendGoods")
                        .withString("flag", "recommend")
                        .withString("title", "精选推荐")
                        .withString("categoryId", "")
                        .navigation(webContext);
            }
        });
    }

    @JavascriptInterface
    public void productShow(final String productId, final String origin) {
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Before opening the new details screen, the goods-details activity class from the
                // provider route goes to finishActivityOfClass. If the route does not resolve,
                // that step is skipped and the screen still opens.
                Object helperObj = ARouter.getInstance().build("/shopping/goodsDetailsActivityClass").navigation();
                if(helperObj != null && helperObj instanceof IGoodsDetailsActivityProvider){
                    IGoodsDetailsActivityProvider detailsActivityProvider = (IGoodsDetailsActivityProvider)helperObj;
                    ActivityStackManager.getInstance().finishActivityOfClass(detailsActivityProvider.getGoodsDetailsActivityClass());
                }

                ARouter.getInstance().build("/shopping/goodsDetails")
                        .withString("id", productId)
                        .withString("source", origin)
                        .navigation(webContext);
            }
        });
    }

    @JavascriptInterface
    public void turnToBill() {
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Opens the "/main/bill" route with the web activity as the navigation context.
                Postcard postcard = ARouter.getInstance().build("/main/bill");
                postcard.navigation(webContext);
            }
        });
    }

    @JavascriptInterface
    public void startH5Bill() {
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                // The user's UId is passed in the bundle under "userId". Nothing opens if the
                // "/web/helper" route does not resolve to an IWebAppHelper.
                bundle.putString("userId", UserSession.getInstance().getUId());

                Object helperObj = ARouter.getInstance().build("/web/helper").navigation();
                if(helperObj != null && helperObj instanceof IWebAppHelper){
                    IWebAppHelper webAppHelper = (IWebAppHelper)helperObj;
                    webAppHelper.startMyOrder(webContext, bundle);
                }
            }
        });
    }

    @JavascriptInterface
    public void goHome() {
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Opens the home screen first, then posts ChangeHomeTabEvent so a subscriber can
                // switch to the tab_shop tab.
                ARouter.getInstance().build("/main/home").navigation();
                EventBus.getDefault().post(new ChangeHomeTabEvent(com.solvano.web.R.id.tab_shop));
            }
        });
    }

    @JavascriptInterface
    public void title(final String title) {
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The title is passed unchanged, null included. onReceivedWebTitle can later
                // replace it with an all-Chinese page title.
                webContext.getTitleBuilder().setMiddleTitleText(title);
            }
        });
    }



    @JavascriptInterface
    public void jumpLinkPlatform(final String jsonStr) {
        LogUtils.e("jumpLinkPlatform");
        // Parsing and dispatch run on the UI thread. Each jumpType branch reads its own fields
        // from the same parsed map.
        webContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogUtils.e("jumpLinkPlatform111");
                LogUtils.e("jumpLinkPlatform111" + jsonStr);

                HashMap<String, Object> hash = new HashMap<>();
                Gson gson = new Gson();
                // Gson fills the raw HashMap with JSON numbers as Double values, so numeric fields
                // need asString before they are used as text.
                Map<String, Object> holder = gson.fromJson(jsonStr, hash.getClass());
                LogUtils.e("jumpLinkPlatform111" + holder.toString());

                Map<String, Object> holderBack = new HashMap<>();

                // A missing jumpType ends processing with no action. jumpType is compared in upper
                // case, so "tbk" and "TBK" take the same branch.
                if (holder.get("jumpType") == null) {
                    holderBack.put("result", "跳转类型为空");
                    return;
                }

                if (((String)holder.get("jumpType")).toUpperCase().equals("TBK")) {
                    String url = (String) holder.get("url");
                    if (TextUtils.isEmpty(url)) {
                        holderBack.put("result", "跳转淘宝url为空");
                        return;
                    }
                    // goodsId and isActivity may arrive as JSON numbers. asString turns 123 into
                    // "123" rather than "123.0".
                    String detailId = asString(holder.get("goodsId"));
                    String type = asString(holder.get("isActivity"));
                    tbLogin(url, detailId, type);
                } else if (((String)holder.get("jumpType")).toUpperCase().equals("JD")) {
                    String url = (String) holder.get("url");
                    if (TextUtils.isEmpty(url)) {
                        holderBack.put("result", "跳转京东url为空");
                        return;
                    }
                    jdLogin(url);
                } else if (((String)holder.get("jumpType")).toUpperCase().equals("PDD")) {
                    String url = (String) holder.get("url");
                    String schemaUrl = (String) holder.get("schema_url");
                    String wxAppId = (String) holder.get("wxUserName");
                    String wXAppPath = (String) holder.get("wxPagePath");
                    // The "PDD" and "WPH" branches need at least one of url or schema_url.
                    // wxUserName and wxPagePath may be null and are passed on as they are.
                    if (TextUtils.isEmpty(url) && TextUtils.isEmpty(schemaUrl)) {
                        holderBack.put("result", "跳转拼多多url为空");
                        return;
                    }

                    // Nothing happens if the "/shopping/shopHelper" route does not resolve to an
                    // IShopHelper. "PDD" calls jumpToShop and "WPH" calls jumpToShopItem.
                    Object helperObj = ARouter.getInstance().build("/shopping/shopHelper").navigation();
                    if(helperObj != null && helperObj instanceof IShopHelper){
                        IShopHelper shopHelper = (IShopHelper)helperObj;
                        shopHelper.jumpToShop(webContext,url, schemaUrl,wxAppId,wXAppPath, resultText -> {
                            holderBack.put("result", resultText);
                        });

                    }

                } else if (((String)holder.get("jumpType")).toUpperCase().equals("WPH")) {
                    String url =  (String) holder.get("url");
                    String schemaUrl = (String) holder.get("schema_url");
                    String wxAppId = (String) holder.get("wxUserName");
                    String wXAppPath = (String) holder.get("wxPagePath");
                    if (TextUtils.isEmpty(url) && TextUtils.isEmpty(schemaUrl)) {
                        holderBack.put("result", "跳转唯品会url为空");
                        return;
                    }

                    Object helperObj = ARouter.getInstance().build("/shopping/shopHelper").navigation();
                    if(helperObj != null && helperObj instanceof IShopHelper){
                        IShopHelper shopHelper = (IShopHelper)helperObj;
                        shopHelper.jumpToShopItem(webContext,url, schemaUrl,wxAppId,wXAppPath, resultText -> {
                            holderBack.put("result", resultText);
                        });
                    }

                } else {
                    // Any other jumpType value is ignored, with no call to the page.
                    holderBack.put("result", "jumpType未找到");
                }


            }
        });
    }

    /**
     * Turns a Gson-parsed value into text. null stays null. A finite whole Double loses its ".0",
     * so 1.0E10 becomes "10000000000", while 2.5 stays "2.5". NaN and Infinity fall through to
     * String.valueOf.
     */
    private static String asString(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Double) {
            double d = (Double) value;
            if (!Double.isInfinite(d) && d == Math.floor(d)) {
                // Whole values beyond the long range saturate in the (long) cast, so 1.0E20
                // becomes "9223372036854775807".
                return String.valueOf((long) d);
            }
        }
        return String.valueOf(value);
    }

    @JavascriptInterface
    public void jdLogin( String url) {

        // This can run on the UI thread (from jumpLinkPlatform) or on the bridge thread (called
        // directly by the page). If the "/main/rimhelper" route is missing, the error text goes to
        // ExceptionPostManager when that route resolves, and otherwise nothing is reported.
        Object helperObj = ARouter.getInstance().build("/main/rimhelper").navigation();
        if(helperObj != null && helperObj instanceof IRimHelper){
            IRimHelper rimHelper = (IRimHelper)helperObj;
            rimHelper.startRimTask(webContext,url);
        } else {
            Object postManagerObj = ARouter.getInstance().build("/tool/exceptionPostManager").navigation();
            if(postManagerObj != null && postManagerObj instanceof ExceptionPostManager){
                ExceptionPostManager postManager = (ExceptionPostManager)postManagerObj;
                postManager.postErrorMessage("jdLogin未获取到rimhelper");
            }
        }
    }

    @JavascriptInterface
    public void tbLogin( String url, String goodsId, String type) {

        // Follows the same lookup-and-fallback pattern as jdLogin, but calls reportRimEvent with
        // the goods id and type.
        Object helperObj = ARouter.getInstance().build("/main/rimhelper").navigation();
        if(helperObj != null && helperObj instanceof IRimHelper){
            IRimHelper rimHelper = (IRimHelper)helperObj;
            rimHelper.reportRimEvent(webContext,url, goodsId, type);
        } else {
            Object postManagerObj = ARouter.getInstance().build("/tool/exceptionPostManager").navigation();
            if(postManagerObj != null && postManagerObj instanceof ExceptionPostManager){
                ExceptionPostManager postManager = (ExceptionPostManager)postManagerObj;
                postManager.postErrorMessage("tbLogin未获取到rimhelper");
            }
        }
    }

    @JavascriptInterface
    public void openDetailsByBc(final String json) {
        LogUtils.e("openDetailsByBc");
        webContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("openDetailsByBc" + json);
                HashMap<String, Object> taskDetails = new HashMap<>();
                Gson gson = new Gson();
                // The JSON is parsed on the UI thread into a raw map with numbers as Double and
                // handed whole to uploadRimData. No error is reported if the route is missing.
                Map<String, Object> holder = gson.fromJson(json, taskDetails.getClass());

                Object helperObj = ARouter.getInstance().build("/main/rimhelper").navigation();
                if(helperObj != null && helperObj instanceof IRimHelper){
                    IRimHelper rimHelper = (IRimHelper)helperObj;
                    rimHelper.uploadRimData(webContext, holder);
                }
            }
        });
    }

    @JavascriptInterface
    public void backToHomeVc() {
        // paySuccess runs first, so pending order tracking is sent before the home shop tab opens.
        paySuccess();
        ARouter.getInstance().build("/main/home").navigation();
        EventBus.getDefault().post(new ChangeHomeTabEvent(com.solvano.web.R.id.tab_shop));
    }

    /* 跳转到个人中心 */
    @JavascriptInterface
    public void backToMyCenterVc() {
        // Opens the home screen and selects the tab_personal tab. Unlike backToHomeVc, it does not
        // call paySuccess.
        ARouter.getInstance().build("/main/home").navigation();
        EventBus.getDefault().post(new ChangeHomeTabEvent(com.solvano.web.R.id.tab_personal));

    }

    @JavascriptInterface
    public void backToOrderVc() {
        // Pending orders are tracked and cleared through paySuccess before the order list opens
        // with orderType 2.
        paySuccess();
        ARouter.getInstance().build("/shopping/myOrders")
                .withInt("orderType", 2).navigation(webContext);
    }

    @JavascriptInterface
    public int userLoginStatus() {
        // Reports 1 for any non-empty session token and 0 otherwise. There is no host check, since
        // no session value is returned.
        String token = UserSession.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            return 1;
        }
        return 0;
    }

    @JavascriptInterface
    public void userToLogin() {
        // The flag is set before the login screen starts, and even if the route does not resolve,
        // so the next onResume always sends loginResultBack with the current token state.
        isToLogin = true;
        Object helperObj = ARouter.getInstance().build("/main/onekeylogin").navigation();
        if(helperObj != null && helperObj instanceof OneKeyLoginHelper){
            OneKeyLoginHelper keyLoginHelper = (OneKeyLoginHelper)helperObj;

            Map<String, Object> extras = new HashMap<>();
            extras.put("goback", true);
            keyLoginHelper.startOneKeyLogin(webContext, extras, null, null);
        }
    }

    @JavascriptInterface
    public void homeRecom() {
        ARouter.getInstance().build("/main/home").navigation();
        // Selects the tab_shop tab and attaches category index 0 to the event, so a subscriber can
        // reset the shopping category as well.
        ChangeHomeTabEvent tabEvent = new ChangeHomeTabEvent(com.solvano.web.R.id.tab_shop);
        tabEvent.setCategoryIndexEvent(new ChangeHomeTabEvent.ChangeShoppingCategoryIndexEvent(0));
        EventBus.getDefault().post(tabEvent);
    }

    @JavascriptInterface
    public String getToken() {
        // Returns null, not "", for pages outside the app host, and also when the session has no
        // token.
        String token = UrlConfig.isAppHost(mPageUrl) ? UserSession.getInstance().getToken() : null;
        return token;
    }

    @JavascriptInterface
    public void goWallet() {
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The same navigation and tab event as goHome.
                ARouter.getInstance().build("/main/home").navigation();
                EventBus.getDefault().post(new ChangeHomeTabEvent(com.solvano.web.R.id.tab_shop));
            }
        });
    }

    @JavascriptInterface
    public void showLoading() {
        webContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webContext != null) {
                    // The loading indicator is shown on the UI thread, with webContext cast to
                    // AbsActivity.
                    ConvertUtils.castTo(webContext, AbsActivity.class).loading();
                }
            }
        });
    }

    @JavascriptInterface
    public void closeLoading() {
        webContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webContext != null) {
                    // Calls disLoading() on the same AbsActivity cast, to hide the indicator that
                    // showLoading started.
                    ConvertUtils.castTo(webContext, AbsActivity.class).disLoading();
                }
            }
        });
    }

    @JavascriptInterface
    public void setPageResult(final String jsonStr) {
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("result", jsonStr);
                // The result is set with RESULT_OK but the activity stays open. It is delivered
                // when the activity finishes later, and a later call replaces it.
                webContext.setResult(Activity.RESULT_OK, intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flag is cleared before its page call, so each callback fires only once per launch.
        // The order is fixed: alipayResultQuery, then loginResultBack, then onResume().
        if (isLaunchedAliPay) {
            isLaunchedAliPay = false;
            execute(webContext.getWebView(), "alipayResultQuery()");
        }

        if (isToLogin) {
            isToLogin = false;
            // Example: a session with a token after login gives "loginResultBack(1)"; without one
            // it gives "loginResultBack(0)".
            execute(webContext.getWebView(), String.format("loginResultBack(%s)", UserSession.getInstance().hasToken() ? "1" : "0"));
        }
        execute(webContext.getWebView(), "onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the page's global onPause() function.
        execute(webContext.getWebView(), "onPause()");
    }

    @JavascriptInterface
    public void startAliPay(final String perId) {
        webContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The helper is fetched and initialised only once per plugin. If the route does
                // not resolve, the call is silently ignored and no flag is set.
                if (iAlipayHelper == null) {
                    Object helperObj = ARouter.getInstance().build("/shopping/aliPay").navigation();
                    if(helperObj != null && helperObj instanceof IAlipayHelper){
                        iAlipayHelper = (IAlipayHelper) helperObj;
                        iAlipayHelper.init(webContext);
                    }
                }
                if (iAlipayHelper != null) {
                    iAlipayHelper.payByAlipay(perId, new IAlipayHelper.ApiCallback() {
                        @Override
                        public void onResult(boolean pay, Intent intent) {
                            // isLaunchedAliPay is set only when the helper provides an intent to
                            // start. A false result shows a toast and leaves the flag unchanged.
                            if (pay) {
                                isLaunchedAliPay = true;
                                webContext.startActivity(intent);
                            } else {
                                ToastUtils.showToast("请先安装支付宝哦", 0);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (iAlipayHelper != null) {
            // Runs only if startAliPay created the helper during this plugin's life.
            iAlipayHelper.initAlipaySdk();
        }
    }

    @Override
    public void onReceivedWebTitle(WebView view, String title) {
        super.onReceivedWebTitle(view, title);
        // Empty titles and "about:blank" are skipped. Of the rest, only titles made wholly of
        // characters in U+4E00–U+9FA5 replace the middle title. "订单详情" passes, but "订单 1" fails
        // because of the space and the digit.
        if (!TextUtils.isEmpty(title))
            if (!"about:blank".equals(title))
                if (isChinese(title)) {
                    webContext.getTitleBuilder().setMiddleTitleText(title);
                }
    }

    @JavascriptInterface
    public void gotoLogin() {
        webContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Local state is cleared in order: toast, user data, then the reserved cache if
                // its route resolves. Only then does login start.
                ToastUtils.showToast("登录失效,请重新登录", 3000, 0L);
                UserSession.getInstance().clearUserData();
                Object reservedManageObj = ARouter.getInstance().build("/reserved/manager").navigation();
                if(reservedManageObj != null && reservedManageObj instanceof IReservedCacheManager){
                    IReservedCacheManager reservedManage = (IReservedCacheManager) reservedManageObj;
                    reservedManage.clearReservedCache();
                }

                Object loginHelperObj = ARouter.getInstance().build("/main/onekeylogin").navigation();
                if(loginHelperObj != null && loginHelperObj instanceof OneKeyLoginHelper) {
                    OneKeyLoginHelper keyLoginHelper = (OneKeyLoginHelper) loginHelperObj;

                    Map<String, Object> extras = new HashMap<>();
                    // Starts login with FLAG_ACTIVITY_CLEAR_TOP and "finishAll" true. These are
                    // passed only as extras, and their effect depends on OneKeyLoginHelper.
                    extras.put("flags", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    extras.put("finishAll", true);
                    keyLoginHelper.startOneKeyLogin(webContext, extras, null, null);
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // When opened from "PayWindowAct", every back press is consumed here and goes through the
        // payment status check instead of navigation.
        if (TextUtils.equals(webContext.getFromActivityClassSimpleName(), "PayWindowAct")) {
            getPayStatus();
            return true;
        }
        AppWebView webView = webContext.getWebView();

        // The hook path comes next, ahead of normal WebView history. A match loads the stack's
        // first URL.
        if (hookUnionPayBackProcess(webView)) {
            return true;
        }

        if (webView.canGoBack()) {
            // With history, the press is always consumed. The page's comGoBack() runs if
            // handlerBack was called; otherwise the WebView goes back one entry.
            if (mIsBackFlag) {
                execute(webView, "comGoBack()");
            } else {
                webView.goBack();
            }
            return true;
        }
        // This is reached only when none of the above applied, for example when the WebView has no
        // history left.
        return super.onBackPressed();
    }

    private boolean isChinese(String str) {
        // The pattern also matches an empty string, but onReceivedWebTitle filters out empty
        // titles before it calls this method. The pattern is compiled again on each call.
        String regEx = "^[\\u4e00-\\u9fa5]{0,}$";
        Pattern pat = Pattern.compile(regEx);
        Matcher matcher = pat.matcher(str);
        return matcher.matches();
    }

    /**
     * 当前路径包含需拦截的路径时，移除它并加载栈底的页面
     */
    private boolean hookUnionPayBackProcess(AppWebView webView) {
        // The stack list is changed in place when the hook fires. It must hold at least two
        // entries, so an entry remains to load.
        List<String> webAppUrlStack = webContext.getWebAppUrlStack();
        int size = webAppUrlStack.size();
        int offset = size - 1;
        if (webAppUrlStack.isEmpty() || offset < 0) {
            return false;
        }
        String url = webAppUrlStack.get(offset);

        // Example: stack [A, B, C?pay] with mShouldHookBackProcessPath "pay" removes C and loads
        // A. B remains in the list.
        if (size > 1 && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(mShouldHookBackProcessPath) && url.contains(mShouldHookBackProcessPath)) {
            // List.remove(Object) drops the first entry equal to url, which is the newest entry
            // unless the same URL also appears earlier.
            webAppUrlStack.remove(url);
            String zeroZeroTwoPath = webAppUrlStack.get(0);
            webView.loadUrl(zeroZeroTwoPath);
            SensorsDataAutoTrackHelper.loadUrl2(webView, zeroZeroTwoPath);
            return true;
        }
        return false;
    }

    private void execute(AppWebView webView, String pattern) {
        // From API 19 (KITKAT) the snippet runs through evaluateJavascript with no result
        // callback. Older versions load it as a "javascript:" URL, which also goes through
        // tracking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(pattern, null);
        } else {
            String url = "javascript:" + pattern;
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
    }

    private void getPayStatus() {
        Object helperObj = ARouter.getInstance().build("/shopping/payHelper").navigation();
        if(helperObj != null && helperObj instanceof IPayHelper){
            IPayHelper payHelper = (IPayHelper)helperObj;

            // Order ids come from the launching intent's "orderIds" extra. If the
            // "/shopping/payHelper" route does not resolve, the back press is consumed with no
            // further action.
            final ArrayList<String> orderIds = webContext.getIntent().getStringArrayListExtra("orderIds");
            payHelper.checkPayAuthorization(orderIds, new IPayHelper.Callback() {
                @Override
                public void onNetFailed() {

                }

                @Override
                public void onResult(boolean isSuccess) {
                    // On success, pending orders are tracked and the order list opens with
                    // orderType 2. Otherwise the leave-payment dialog is shown.
                    if (isSuccess) {
                        paySuccess();
                        ARouter.getInstance().build("/shopping/myOrders")
                                .withInt("orderType", 2).navigation(webContext);
                    } else {
                        showLeavePayWindow();
                    }
                }
            });
        }
    }


    private void showLeavePayWindow() {
        // Only one listener is supplied, and it calls leavePayment; the other listener argument is
        // null.
        PopupDialogUtils.showConfirmDialog(webContext,
                "尚未付款", "超过支付时效后订单将被取消喔请尽快完成支付",
                "离开支付", "继续支付", null, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        leavePayment();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    private void showLeaveRepaymentWindow(View.OnClickListener leaveListener) {
        // Uses the same dialog layout as showLeavePayWindow, with repayment wording and a leave
        // listener chosen by the caller.
        PopupDialogUtils.showConfirmDialog(webContext,
                "尚未还款", "您还没有还款哦为了您的良好信用，请准时还款",
                "离开还款", "继续还款", null, leaveListener);
    }

    private void leavePayment() {
        Object helperObj = ARouter.getInstance().build("/shopping/payHelper").navigation();
        if(helperObj != null && helperObj instanceof IPayHelper) {
            IPayHelper payHelper = (IPayHelper) helperObj;

            ArrayList<String> orderIds = webContext.getIntent().getStringArrayListExtra("orderIds");
            // Both a network failure and any result open the order list with orderType 1, so
            // leaving always ends there once the request returns.
            payHelper.requestPayment(orderIds, new IPayHelper.Callback() {
                @Override
                public void onNetFailed() {
                    ARouter.getInstance().build("/shopping/myOrders")
                            .withInt("orderType", 1).navigation(webContext);
                }

                @Override
                public void onResult(boolean isSuccess) {
                    ARouter.getInstance().build("/shopping/myOrders")
                            .withInt("orderType", 1).navigation(webContext);
                }
            });
        }
    }

    @JavascriptInterface
    public void checkInvoice(String orderNo) {

    }

    private void paySuccess() {
        List<Order> pendingOrders = TrackingHelper.getPendingOrders();
        // When payType is missing, pending orders are cleared without being tracked. Example: two
        // pending orders with payType "x" give two trackOrderPaySuccess calls, then a clear.
        if (!pendingOrders.isEmpty()) {
            String type = webContext.getIntent().getStringExtra("payType");
            if (!TextUtils.isEmpty(type)) {
                for (Order order : pendingOrders) {
                    TrackingHelper.trackOrderPaySuccess(webContext,
                            UserSession.getInstance().getUserId(), type, order);
                }
            }
            TrackingHelper.clearPendingOrders();
        }
    }

    /**
     * 判断网络是否连接
     */
    @JavascriptInterface
    public String isConnected() {
        // Returns the strings "1" or "0" rather than a boolean, judged with the activity context.
        boolean conn = NetworkUtils.isNetworkConnected(webContext.getActivityContext());
        return conn ? "1" : "0";
    }


    @JavascriptInterface
    public void notifyWeex(final String jsId, final String dataJson) {
        // Posted straight from the bridge thread to EventBus subscribers, with no parsing of
        // dataJson.
        EventBus.getDefault().post(new WebNotifyWeex(jsId, dataJson));
    }

    @JavascriptInterface
    public void openWeex(final String jsId, final String url, final String dataJson) {

        Postcard postcard = ARouter.getInstance().build("/weex/common");
        postcard.withString("url", url);
        postcard.withString("jsId", jsId);

        // An empty or null dataJson adds no "params" extra at all.
        if (!TextUtils.isEmpty(dataJson)) {
            Map<String, Object> dataMap = new HashMap<>();
            try {
                JSONObject json = new JSONObject(dataJson);
                Iterator<String> iterator = json.keys();
                while(iterator.hasNext()) {
                    String key = iterator.next();
                    // getString turns every top-level value into text. {"a":1,"b":{"c":2}} gives
                    // a="1" and b as the JSON text {"c":2}.
                    dataMap.put(key, json.getString(key));
                }
            } catch (JSONException e) {
                // On malformed JSON the error is only printed. The map, possibly empty, is still
                // attached as "params".
                e.printStackTrace();
            }

            postcard.withSerializable("params", (HashMap<String, Object>) dataMap);
        }

        postcard.navigation(webContext.getActivityContext());
    }


    @JavascriptInterface
    public void openWeb(final String url, final String title) {
        // A null or empty url opens nothing. A null title becomes "".
        if(TextUtils.isEmpty(url)) {
            return;
        }

        String pageTitle = "";
        if (!TextUtils.isEmpty(title)) {
            pageTitle = title;
        }

        ARouter.getInstance().build("/web/browser")
                .withString("title", pageTitle)
                .withString("url", url)
                .withString("pluginTag", "appModel")
                .withString("pushType", "push")
                .withBoolean("isShowTitle", !url.contains("isShowTitle=false"))
                .withString("fixTopView", RouteUtils.getFixTopViewValue(url))
                .navigation();
    }

    @JavascriptInterface
    public void gotoMainTab(String tab) {
        LogUtils.e("gotoMainTab " + tab);
        // The home screen opens for any tab value. Only "shop", "cash", "vip", "shopback" and "my"
        // post a tab event, so an unknown value such as "cart" just opens home.
        ARouter.getInstance().build("/main/home").navigation();
        if ("shop".equals(tab)) {
            EventBus.getDefault().post(new ChangeHomeTabEvent(com.solvano.web.R.id.tab_shop));
        } else if ("cash".equals(tab)) {
            EventBus.getDefault().post(new ChangeHomeTabEvent(com.solvano.web.R.id.tab_shopcash));
        } else if ("vip".equals(tab)) {
            EventBus.getDefault().post(new ChangeHomeTabEvent(com.solvano.web.R.id.tab_shopcart));
        } else if ("shopback".equals(tab)) {
            EventBus.getDefault().post(new ChangeHomeTabEvent(com.solvano.web.R.id.tab_shopback));
        } else if ("my".equals(tab)) {
            EventBus.getDefault().post(new ChangeHomeTabEvent(com.solvano.web.R.id.tab_personal));
        }
    }


    @JavascriptInterface
    public void showADVideo(final String adUrl) {

        // Each ad video event calls the page function of the same name: onError, onVideoSkip,
        // onVideoComplete or videoClose. Nothing plays if the "/advideo/manager" route does not
        // resolve.
        Object helperObj = ARouter.getInstance().build("/advideo/manager").navigation();
        if(helperObj != null && helperObj instanceof IADVideoManager){
            IADVideoManager adVideoManager = (IADVideoManager)helperObj;
            adVideoManager.playAdVideo(webContext.getActivityContext(), adUrl, new ADVideoStateListener() {
                @Override
                public void onError() {
                    execute(webContext.getWebView(), "onError()");
                }

                @Override
                public void onVideoSkip() {
                    execute(webContext.getWebView(), "onVideoSkip()");
                }

                @Override
                public void onVideoComplete() {
                    execute(webContext.getWebView(), "onVideoComplete()");
                }

                @Override
                public void videoClose() {
                    execute(webContext.getWebView(), "videoClose()");
                }
            });
        }
    }

    @JavascriptInterface
    public void showGJADDialog(final String imgUrl) {
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Object helperObj = ARouter.getInstance().build("/advideo/manager").navigation();
                if(helperObj != null && helperObj instanceof IADVideoManager){
                    IADVideoManager adVideoManager = (IADVideoManager)helperObj;
                    // Each dialog outcome calls the page function of the same name:
                    // onCancelDialog, onConfirmDialog or onCloseDialog.
                    adVideoManager.playAdVideoWithDialog(webContext.getActivityContext(), imgUrl,  new ICommonDialogListener() {
                        @Override
                        public void onCancelDialog() {
                            execute(webContext.getWebView(), "onCancelDialog()");
                        }

                        @Override
                        public void onConfirmDialog() {
                            execute(webContext.getWebView(), "onConfirmDialog()");
                        }

                        @Override
                        public void onCloseDialog() {
                            execute(webContext.getWebView(), "onCloseDialog()");
                        }
                    });
                }
            }
        });
    }

    @JavascriptInterface
    public void saveImageToPhoto(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // After init with the activity context, the url goes to ISharedManager.shareByUrl.
                // A null or empty url is rejected before the post.
                Object helperObj = ARouter.getInstance().build("/shared/manager").navigation();
                if(helperObj != null && helperObj instanceof ISharedManager){
                    ISharedManager sharedManager = (ISharedManager)helperObj;
                    sharedManager.init(webContext.getActivityContext());
                    sharedManager.shareByUrl(url);
                }
            }
        });
    }

    @JavascriptInterface
    public void removeViewControllerAtIndex(String index, String obj) {
        try {
            // A non-numeric index throws inside the try block, and the error is only printed.
            // Example: with three activities, "2" finishes the one at position 2, while "3" does
            // nothing.
            int position = Integer.parseInt(index);
            ActivityStackManager activityStackManager = ActivityStackManager.getInstance();
            if (position <= activityStackManager.getActivityCount() - 1){
                activityStackManager.finishActivityAt(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public String getViewControllerLength() {
        ActivityStackManager activityStackManager = ActivityStackManager.getInstance();
        // Returns the activity count as a decimal string, for example "3".
        return String.valueOf(activityStackManager.getActivityCount());
    }

    @JavascriptInterface
    public void sharedWx(String sessionType, String entranceWord, String title, String iconUrl, String shareUrl) {
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Object helperObj = ARouter.getInstance().build("/shared/manager").navigation();
                if(helperObj != null && helperObj instanceof ISharedManager){
                    ISharedManager sharedManager = (ISharedManager)helperObj;
                    sharedManager.init(webContext.getActivityContext());
                    // All five share arguments are passed unchanged to shareWebPage after init
                    // with the activity context.
                    sharedManager.shareWebPage(sessionType, entranceWord, title, iconUrl, shareUrl);
                }
            }
        });
    }

    @JavascriptInterface
    public void saveImage(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Object helperObj = ARouter.getInstance().build("/shared/manager").navigation();
                if(helperObj != null && helperObj instanceof ISharedManager){
                    ISharedManager sharedManager = (ISharedManager)helperObj;
                    sharedManager.init(webContext.getActivityContext());
                    // After init, the image url goes to shareToWeChat. An empty url is dropped
                    // before the post.
                    sharedManager.shareToWeChat(url);
                }
            }
        });
    }

    @JavascriptInterface
    public String getAppName() {
        // Returns a fixed name string that does not depend on any runtime state.
        return "BZSH";
    }
}
