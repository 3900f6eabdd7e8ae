/*
 * Turns link strings into in-app navigation through ARouter. The public open methods all lead into
 * routeUrl. It first handles two keyword links, then sends "bzshnative/" paths to native pages.
 * Once a login token exists, it sends every other link to weex pages, home tabs or the H5 browser
 * through openWebBrowser. Query strings are parsed into the same args map the caller's params were
 * copied into, so query values replace caller values. Tab changes and advert or notification
 * clicks are posted on the default EventBus, and the chosen mall is stored under "mallIndex".
 */
package com.solvano.lib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.R;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.domain.MessageEvent;
import com.solvano.lib.entity.ChangeHomeTabEvent;
import com.solvano.lib.permission.PermissionManager;
import com.solvano.lib.permission.callback.PermissionListenerAdapter;
import com.solvano.lib.sdk.onekeylogin.OneKeyLoginHelper;
import com.solvano.lib.services.IReservedCacheManager;
import com.google.gson.Gson;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 路由工具类
 * 负责根据后台配置的url进行页面跳转
 */
public final class RouteUtils {
    /**
     * Weex
     */
    public static final int REQUEST_CODE_WEEX = 1000;
    /**
     * 广告
     */
    public static final int MESSAGE_TYPE_ADVERT = 1001;
    /**
     * 通知
     */
    public static final int MESSAGE_TYPE_NOTIFICATION = 1002;
    /**
     * 备用1
     */
    public static final int REQUEST_CODE_SPARE_1 = 1003;
    /**
     * 芝麻
     */
    public static final int REQUEST_CODE_ZHIMA = 1004;
    /**
     * H5
     */
    public static final int REQUEST_CODE_BROWSER = 1005;
    /**
     * 备用2
     */
    public static final int REQUEST_CODE_SPARE_2 = 1006;
    /**
     * 备用3
     */
    public static final int REQUEST_CODE_SPARE_3 = 1007;
    /**
     * 备用4
     */
    public static final int REQUEST_CODE_SPARE_4 = 1008;

    /**
     * Prefix of weex links whose query gives a home-tab router or a weex page through its router
     * and jsId keys.
     */
    private static final String WEEX_AJQH_SCHEME = "weex://ajqhapp";

    /**
     * 根据url进行路由跳转
     * @param url      特定的路由地址
     */
    public static void openUrl(Context ctx, String url) {
        // With an empty title, product id and source, no click event is posted and the browser
        // title is not fixed when the link ends in openWebBrowser.
        routeUrl(ctx, url, "", "", "", null);
    }

    /**
     * 根据url进行路由跳转,携带参数进行跳转
     */
    public static void openUrlWithParams(Context context, String url, final Map<String, Object> params){
        routeUrl(context, url, "", "", "", params);
    }

    /**
     * 打开weex页面
     * @param paramsData  url地址
     */
    public static void openWeexUrl(Context context, Map<String, Object> paramsData) {
        // The cast needs a String under "url"; a missing key gives null, which the check below
        // turns into a silent return.
        String url = (String) paramsData.get("url");
        LogUtils.e("weex openURL:" + url);
        if(TextUtils.isEmpty(url)){
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Only a fastjson JSONObject under "data" is flattened into params; any other type, or
        // none, routes the URL with an empty map.
        if(paramsData.containsKey("data") &&
                paramsData.get("data") instanceof JSONObject){
            JSONObject jsonObject = (JSONObject)paramsData.get("data");
            if(jsonObject != null){
                for(Map.Entry<String, Object> entry : jsonObject.entrySet()){
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        openUrlWithParams(context, url, params);
    }

    /**
     * 根据url进行路由跳转
     * @param url   特定的路由地址
     * @param title   标题
     */
    public static void openUrlWithInfo(Context context, String url, String title, String productId, String source) {
        // Title, product id and source reach the login redirect, the browser title and the advert
        // or notification events.
        routeUrl(context, url, title, productId, source, null);
    }


    /**
     * 根据url进行路由跳转
     * @param url      特定的路由地址
     */
    public static void routeUrl(Context ctx, String url, String title, String productId, String source, Map<String, Object> params) {
        // Null or empty links are ignored, so callers need not check before routing.
        if(TextUtils.isEmpty(url)) {
            return;
        }

        //关闭当前页面
        if("bzshpop".equals(url)){
            // Finishes whichever activity is on top of the stack, which is not tied to the context
            // passed in.
            ActivityStackManager.getInstance().getTopActivity().finish();
            return;
        }

        //将页面跳转到主界面 选中首页
        if("bzshroot".equals(url)){
            // Same steps as switchHomeTab("shop"): open home first, then post the tab change.
            ARouter.getInstance().build("/main/home").navigation();
            EventBus.getDefault().post(new ChangeHomeTabEvent(R.id.tab_shop));
            return;
        }

        //参数不为空时复制到args
        HashMap<String, Object> args = new HashMap<>();
        // A fresh map keeps the query parsing below from changing the caller's map; keys parsed
        // later from the URL replace caller keys of the same name.
        if(null != params){
            args.putAll(params);  // 设置传入的URL中的请求参数
        }

        String anrouterPath;
        //跳转到原生页面
        if (url.startsWith("bzshnative/")) {
            // Keeps everything from the first slash, e.g. "bzshnative/main/scan" becomes
            // "/main/scan", the ARouter path matched below.
            anrouterPath = url.substring(url.indexOf("/"), url.length());
            if(anrouterPath.equals("/main/etakeproxy")){
                // This route yields a Fragment instance instead of opening a screen; the cast
                // throws if it yields anything else.
                Fragment fragment = (Fragment) ARouter.getInstance().build(anrouterPath).navigation();
                // The fragment is added with no container, and only when the context is an
                // AbsActivity; any other context drops it. commitAllowingStateLoss lets the commit
                // run even after the activity has saved its state.
                if (ctx instanceof AbsActivity) {
                    AbsActivity activity = ConvertUtils.castTo(ctx, AbsActivity.class);
                    activity.getSupportFragmentManager().beginTransaction().add(fragment, fragment.getClass().getName()).addToBackStack(fragment.getClass().getName()).commitAllowingStateLoss();
                }
            }else if(anrouterPath.equals("/main/bankcard")){
                //银行卡页面
                ARouter.getInstance().build(anrouterPath).withSerializable("params", args).withBoolean("fromCash", true).navigation(ctx);
            }else if(anrouterPath.equals("/account/login")){
                //已登录时先清空用户的相关数据,再重新进行登录
                boolean isLoginStatus = UserSession.getInstance().hasToken();
                // With a token present, user data and the reserved cache are cleared and finishAll
                // is passed to the login helper; without one, only the clear-top flag is passed.
                if (isLoginStatus) {
                    UserSession.getInstance().clearUserData();

                    // Service lookup by route; a null or wrongly typed result skips the cache
                    // clear without error.
                    Object iReservedObj = ARouter.getInstance().build("/reserved/manager").navigation();
                    if (null != iReservedObj && (iReservedObj instanceof IReservedCacheManager)) {
                        IReservedCacheManager iReservedManager = (IReservedCacheManager) iReservedObj;
                        iReservedManager.clearReservedCache();
                    }

                    // If the one-key login helper cannot be resolved, no login screen opens even
                    // though user data was already cleared.
                    Object oneKeyLoginObj = ARouter.getInstance().build("/main/onekeylogin").navigation();
                    if (null != oneKeyLoginObj && (oneKeyLoginObj instanceof OneKeyLoginHelper)) {
                        OneKeyLoginHelper oneKeyLoginHelper = (OneKeyLoginHelper)oneKeyLoginObj;
                        //跳转到一键登录页面
                        Map<String, Object> oneParams = new HashMap<>();
                        //不需要携带回退标识
                        oneParams.put("flags", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        oneParams.put("finishAll", Boolean.TRUE);
                        oneKeyLoginHelper.startOneKeyLogin(ctx, oneParams, null, null);
                    }
                } else {
                    Object oneKeyLoginObj = ARouter.getInstance().build("/main/onekeylogin").navigation();
                    if (null != oneKeyLoginObj && (oneKeyLoginObj instanceof OneKeyLoginHelper)) {
                        OneKeyLoginHelper oneKeyLoginHelper = (OneKeyLoginHelper)oneKeyLoginObj;

                        Map<String, Object> oneParams = new HashMap<>();
                        //不需要携带回退标识
                        oneParams.put("flags", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        oneKeyLoginHelper.startOneKeyLogin(ctx, oneParams, null, null);
                    }
                }
            } else if(anrouterPath.equals("/main/scan")){
                //检查相机权限是否开启
                PermissionManager
                        .getInstance()
                        .setPermissions(new String[]{Manifest.permission.CAMERA})
                        .setListener(new PermissionListenerAdapter() {
                            @Override
                            public void onAllowed() {
                                // Runs only after the camera permission is granted; anrouterPath
                                // and args are captured here, so both must stay effectively final.
                                ARouter.getInstance().build(anrouterPath).withSerializable("params", args).navigation(ctx);
                            }
                            // A refusal does nothing, so the scan page simply does not open.
                            @Override
                            public void refused(List<String> refuseList) {
                            }
                        })
                        .request(ctx);
            }else if(anrouterPath.equals("/web/browser")){
                //H5
                Postcard postcard = ARouter.getInstance().build(anrouterPath);
                // These casts need String values; a missing key gives a null extra.
                postcard.withString("url", (String) args.get("url"));
                postcard.withString("title", (String) args.get("title"));
                //需要走原生JS
                postcard.withString("pluginTag", "appModel");
                if (args.containsKey("showMessageIcon")) {
                    // Boolean flags must be stored as Boolean; a key present with a null or
                    // other-typed value throws while unboxing or casting.
                    postcard.withBoolean("showMessageIcon", (boolean) args.get("showMessageIcon"));
                }
                if (args.containsKey("env")) {
                    postcard.withString("env", (String) args.get("env"));
                }
                if (args.containsKey("products")) {
                    postcard.withString("products", (String) args.get("products"));
                }
                if(args.containsKey("fixedTitle")){
                    postcard.withBoolean("fixedTitle", (boolean)args.get("fixedTitle"));
                }
                if (args.containsKey("isShowTitle")) {
                    postcard.withBoolean("isShowTitle", (boolean) args.get("isShowTitle"));
                }
                if(args.containsKey("isShowTitle")){
                    postcard.withBoolean("isShowTitle", (boolean)args.get("isShowTitle"));
                }
                if(args.containsKey("fixTopView")){
                    // String.valueOf accepts any value type, turning the number 1 into "1" and a
                    // null value into "null".
                    postcard.withString("fixTopView", String.valueOf(args.get("fixTopView")));
                }
                if(args.containsKey("haveXym")){
                    postcard.withString("haveXym", (String)args.get("haveXym"));
                }
                // Started for result with REQUEST_CODE_BROWSER, so ctx must be an Activity; the
                // cast throws for any other Context.
                postcard.navigation((Activity)ctx, REQUEST_CODE_BROWSER);
            } else if (anrouterPath.equals("/main/signature")) {
                //电子签章
                Postcard postcard = ARouter.getInstance().build(anrouterPath);
                // Every arg becomes a string extra, so each value must be a String or null; any
                // other type throws ClassCastException.
                Set<Map.Entry<String, Object>> entrys = args.entrySet();
                for (Map.Entry<String, Object> entry : entrys) {
                    postcard.withString(entry.getKey(), (String)entry.getValue());
                }
                // Navigates with no context or request code, so no result comes back, unlike the
                // route below.
                postcard.navigation();
            } else if (anrouterPath.equals("/weex/zhima")) {
                //芝麻
                Postcard postcard = ARouter.getInstance().build(anrouterPath);
                Set<Map.Entry<String, Object>> entrys = args.entrySet();
                for (Map.Entry<String, Object> entry : entrys) {
                    postcard.withString(entry.getKey(), (String)entry.getValue());
                }
                // Started for result with REQUEST_CODE_ZHIMA; ctx must be an Activity.
                postcard.navigation((Activity)ctx, REQUEST_CODE_ZHIMA);
            } else {
                // Any other native path gets the whole args map as one serializable "params"
                // extra.
                ARouter.getInstance().build(anrouterPath).withSerializable("params", args).navigation(ctx);
            }
        } else {
            // Stay empty when no query is parsed, so the weex page then gets empty url and jsId
            // extras.
            String anrouterWeexUrl = "";
            String anrouterJsId = "";
            //未登录无权限访问
            if (!UserSession.getInstance().hasToken()) {
                // Every non-native link needs a login token; without one, the link, title, product
                // id and source go to the one-key login helper and routing stops here.
                Object oneKeyLoginObj = ARouter.getInstance().build("/main/onekeylogin").navigation();
                if (null != oneKeyLoginObj && (oneKeyLoginObj instanceof OneKeyLoginHelper)) {
                    OneKeyLoginHelper oneKeyLoginHelper = (OneKeyLoginHelper)oneKeyLoginObj;

                    Map<String, Object> oneParams = new HashMap<>();
                    oneParams.put("LinkUrl",url);
                    oneParams.put("LinkTitle",title);
                    oneParams.put("productId",productId);
                    oneParams.put("source",source);
                    oneKeyLoginHelper.startOneKeyLogin(ctx, oneParams, null, null);
                }
                return;
            }

            if (url.startsWith(WEEX_AJQH_SCHEME)) {

                String newParams = url.contains("?") ? url.split("\\?")[1] : "";
                args.putAll(parseQuery(newParams));
                // router picks a home tab, or for any other value names the weex page that jsId
                // goes with.
                anrouterWeexUrl = args.get("router") == null ? "" : args.get("router").toString();
                anrouterJsId = args.get("jsId") == null ? "" : args.get("jsId").toString();
                //商城
                if("router_mall".equals(anrouterWeexUrl)){
                    // Default mall when no type is given; the choice is stored under "mallIndex"
                    // before the back-to-shop tab is selected, as openMallTab does.
                    String mallType = "mallJx";
                    if(!TextUtils.isEmpty((String) args.get("type"))){
                        mallType = (String) args.get("type");
                    }
                    DeviceInfoUtils.putString(ctx, "mallIndex", mallType);
                    switchHomeTab("shopback");
                }else if ("router_personalCenter".equals(anrouterWeexUrl)) { //个人中心
                    switchHomeTab("my");
                } else if("router_cash".equals(anrouterWeexUrl)) {
                    switchHomeTab("cash");
                }else if("router_home".equals(anrouterWeexUrl)) {
                    switchHomeTab("shop");
                } else {
                    // Unlike the other two weex routes, this one is not started for result.
                    ARouter.getInstance()
                            .build("/weex/common")
                            .withString("url", anrouterWeexUrl)
                            .withString("jsId", anrouterJsId)
                            .withSerializable("params", args)
                            .navigation(ctx);
                }
            }else if(url.startsWith("weex://common") && url.contains("?")){
                //其他weex页面 多参数
                String[] indexs = url.split("\\?");
                // In these links the page and script id come from the path and id keys, not router
                // and jsId.
                String weexUrlKey = "path";
                String weexIdKey = "id";
                if(indexs.length > 1){ //参数
                    args.putAll(parseQuery(indexs[1]));
                    // A query without a path or id key leaves null, not empty, in these extras.
                    anrouterWeexUrl = (String) args.get(weexUrlKey);
                    anrouterJsId = (String) args.get(weexIdKey);
                }
                ARouter.getInstance()
                        .build("/weex/common")
                        .withString("url", anrouterWeexUrl)
                        .withString("jsId", anrouterJsId)
                        .withSerializable("params", args)
                        .navigation((Activity) ctx, REQUEST_CODE_WEEX);
            }else if(url.startsWith("bzshweex/") && url.contains("?")){

                String anrouterUrl;
                String[] indexs = url.split("\\?");
                // Drops the first four characters and adds a leading slash, e.g.
                // "bzshweex/detail?path=p" routes to "/weex/detail" with url "p".
                anrouterUrl = "/"+indexs[0].substring(4,indexs[0].length());
                if(indexs.length > 1){ //参数
                    args.putAll(parseQuery(indexs[1]));
                    anrouterWeexUrl = (String) args.get("path");
                    anrouterJsId = (String) args.get("id");
                }

                ARouter.getInstance()
                        .build(anrouterUrl)
                        .withString("url", anrouterWeexUrl)
                        .withString("jsId", anrouterJsId)
                        .withSerializable("params", args)
                        .navigation((Activity) ctx, REQUEST_CODE_WEEX);
            }else if ((url.contains("http:") || url.contains("https:")) && url.contains("/#/coffer")) {
                //口袋（我的资产）页面
                openWebBrowser(url, title, productId, source);
                // This and the next branch only hand the link to openWebBrowser; both match
                // "http:" or "https:" anywhere in the string, not only as the scheme.
                return;
            }else if ((url.contains("http:") || url.contains("https:")) && url.contains("/#/invite-friends")) {
                // 邀请好友页面
                openWebBrowser(url, title, productId, source);
                return;
            }else if((url.contains("http:") || url.contains("https:")) && url.contains("/you-ka-list")){
                //各地加油
                String  token = UserSession.getInstance().getToken();
                String  mobile = UserSession.getInstance().getPhone();
                String newUrl = url+(url.contains("?") ? "&" : "?")+"mobile="+mobile+"&token="+token;
                LogUtils.e("RRRRRRRR,"+url);
                // A fixed title replaces the caller's, which also makes the browser's fixedTitle
                // true.
                String shareTitle = "全国326城加油";
                openWebBrowser(newUrl,shareTitle, productId, source);
            } else {
                // 未知的scheme默认h5
                //点击通知进行跳转的情况下,进行预留的通知消息的删除
                if (TextUtils.equals(source, "NOTIFICATION") && !TextUtils.isEmpty(productId)) {
                    // A notification click with a product id only posts a
                    // MESSAGE_TYPE_NOTIFICATION event carrying the link as JSON; this branch opens
                    // no page itself.
                    HashMap<String, String> notificationMap = new HashMap<>();
                    notificationMap.put("linkUrl", url);
                    notificationMap.put("linkTitle", title);
                    notificationMap.put("productId", productId);
                    notificationMap.put("source", source);

                    MessageEvent messageEvent = new MessageEvent(MESSAGE_TYPE_NOTIFICATION, new Gson().toJson(notificationMap));
                    //通知的消息event事件
                    EventBus.getDefault().post(messageEvent);
                }else{
                    // Any link not matched above is opened as an H5 page.
                    openWebBrowser(url, title, productId, source);
                }
            }
        }
    }

    public static void openWebBrowser(String url, String title, String productId, String source) {
        String webUrl;
        if (!UrlConfig.isAppHost(url)) {
            // Only the app's own pages are given the user's phone, token and id.
            webUrl = url;
        } else if (url.contains("?")) {
            // The token goes in twice, as token and xAuthToken; "&" is used because the link
            // already has a query.
            webUrl = url+"&mobile="+ UserSession.getInstance().getPhone()+"&token="+ UserSession.getInstance().getToken()+"&xAuthToken="+ UserSession.getInstance().getToken()
                    +"&customerId="+ UserSession.getInstance().getUserId();
        } else {
            webUrl = url+"?mobile="+ UserSession.getInstance().getPhone()+"&token="+ UserSession.getInstance().getToken()+"&xAuthToken="+ UserSession.getInstance().getToken()
                    +"&customerId="+ UserSession.getInstance().getUserId();
        }

        // Launched with no context or request code, so no result returns; the title and fixTopView
        // flags are read from the link before the session fields were added.
        ARouter.getInstance()
                .build("/web/browser")
                .withString("url", webUrl)
                .withString("title", TextUtils.isEmpty(title) ? "" : title)
                .withString("pluginTag", "appModel")
                .withBoolean("fixedTitle",!TextUtils.isEmpty(title))
                .withBoolean("isShowTitle", !url.contains("isShowTitle=false"))
                .withString("fixTopView", getFixTopViewValue(url))
                .navigation();
        // A product id marks a tracked click: the id and the source, defaulting to ADVERT, are
        // posted as JSON in a MESSAGE_TYPE_ADVERT event after navigation starts.
        if(!TextUtils.isEmpty(productId)){
            //H5的情况superSource 默认都是ADVERT
            HashMap<String, String> clickMap = new HashMap<>();

            clickMap.put("productId", productId);
            clickMap.put("source", TextUtils.isEmpty(source) ? "ADVERT" : source);
            MessageEvent messageEvent = new MessageEvent(MESSAGE_TYPE_ADVERT, new Gson().toJson(clickMap));
            //通知的消息event事件
            EventBus.getDefault().post(messageEvent);
        }
    }


    public static String getFixTopViewValue(String url){
        String value = "";

        if(TextUtils.isEmpty(url)){
            return value;
        }
        // Plain substring test, checked for 1 before 2, so "fixTopView=12" yields "1" and a link
        // with neither yields empty.
        if(url.contains("fixTopView=1")){
            value = "1";
        }else if(url.contains("fixTopView=2")){
            value = "2";
        }
        return value;
    }

    public static void switchHomeTab(String tab) {
        // Home always opens first; an event is posted only for the five known tab names, so any
        // other name only opens home.
        ARouter.getInstance().build("/main/home").navigation();
        if ("shop".equals(tab)) {
            EventBus.getDefault().post(new ChangeHomeTabEvent(R.id.tab_shop));
        }else if("cash".equals(tab)){
            EventBus.getDefault().post(new ChangeHomeTabEvent(R.id.tab_shopcash));
        }else if("vip".equals(tab)){
            EventBus.getDefault().post(new ChangeHomeTabEvent(R.id.tab_shopcart));
        }else if("shopback".equals(tab)){
            EventBus.getDefault().post(new ChangeHomeTabEvent(R.id.tab_shopback));
        }else if("my".equals(tab)){
            EventBus.getDefault().post(new ChangeHomeTabEvent(R.id.tab_personal));
        }
    }

    /**
     * 跳转到指定的商城
     * @param productType 商城类型
     */
    public static void openMallTab(Context context, String productType){
        if("TBK".equals(productType)){
            //淘宝
            DeviceInfoUtils.putString(context, "mallIndex", "mallTb");
        }else if("JD".equals(productType)){
            //京东
            DeviceInfoUtils.putString(context, "mallIndex", "mallJd");
        }else if("PDD".equals(productType)) {
            //拼多多
            DeviceInfoUtils.putString(context, "mallIndex", "mallPdd");
        }else if("WPH".equals(productType)){
            //唯品会
            DeviceInfoUtils.putString(context, "mallIndex", "mallWph");
        }
        // An unknown product type leaves the stored "mallIndex" unchanged, yet the back-to-shop
        // tab is still selected.
        switchHomeTab("shopback");
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        // Any exception, such as from a null query, is swallowed and the pairs parsed so far are
        // returned.
        try {
            String[] pairs = query.split("&");
            String value;
            for (String p:pairs) {
                // Splits at the first "=" only, so values may contain "=": "a=1&b=x=y&c" gives
                // a="1", b="x=y", c="". Values are URL-decoded, keys are not, and a repeated key
                // keeps its last value.
                String[] pair = p.split("=", 2);
                // 缺少值时按空字符串处理
                value = pair.length > 1 ? decodeValue(pair[1]) : "";
                params.put(pair[0], value);
            }
        } catch (Exception ignore) {
            // ignore
        }
        return params;
    }

    private static String decodeValue(String value) {
        try {
            // Decodes %xx escapes as UTF-8 and turns "+" into a space; a malformed escape throws,
            // and the raw text is returned instead.
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
