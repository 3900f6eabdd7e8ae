/*
 * Runs the phone-number one-key login flow behind the "/main/onekeylogin" route. startOneKeyLogin
 * builds the auth page's extra views, opens the page and hands its results to two listeners that
 * pick the next step. A token goes to submitOneKeyToken, which posts it with device and channel
 * fields to the keyLogin API. A good reply passes through checkWxBinding, and sometimes
 * bindThirdPartAccount, before handleLoginResult fills UserSession and routes to the first page.
 * Most failures fall back to navigateToAccountLogin, and the context and callback fields stored by
 * startOneKeyLogin are read by these later asynchronous steps, so startOneKeyLogin must run first.
 */
package com.altevia.gfb.main.sdk.onekeylogin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.analytics.SensorsTracker;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.domain.MessageEvent;
import com.solvano.lib.domain.ThridPartInfoDomain;
import com.solvano.lib.entity.PhoneLoginIgnoreResumeEvent;
import com.solvano.lib.UserSession;
import com.solvano.lib.sdk.onekeylogin.OneKeyListener;
import com.solvano.lib.sdk.onekeylogin.OneKeyLoginHelper;
import com.solvano.lib.services.ICommonListener;
import com.solvano.lib.services.IJPushMessageManager;
import com.solvano.lib.services.IThridLoginManager;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.LogUtils;
import com.solvano.lib.utils.ChannelUtils;
import com.solvano.lib.utils.DeviceUuidFactory;
import com.solvano.lib.utils.ToastUtils;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.d;
import com.mcxiaoke.packer.helper.PackerNg;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.model.resp.RespOneKeyLoginResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered with ARouter under this path, the same way the other routes built in this class are
 * resolved.
 */
@Route(path = "/main/onekeylogin")
public class OneKeyLoginImpl implements OneKeyLoginHelper {

    private static final String LOG_TAG = "OneKeyLoginImpl";

    /**
     * Time in ms of the latest startOneKeyLogin call, accepted or rejected; being static, the 1000
     * ms window spans all instances.
     */
    private static long lastClickTime = 0;
    /**
     * Static, so the flag is shared by every instance. It is cleared by the WeChat click, the
     * "other login" click, a page that failed to open and the one-key result listener.
     */
    private static boolean loginInProgress = false;
    /**
     * Set by setOneKeyListener and read only by the WeChat button; while it is null that click
     * does nothing but the auto-track call.
     */
    private OneKeyListener listener;
    /**
     * Read by checkWxBinding and handleLoginResult, which run after network replies and get no
     * context of their own.
     */
    private Context context;
    /**
     * May be null, in which case every interception hook is skipped and the default navigation
     * runs.
     */
    private OneKeyLoginCallback callback;

    /**
     * Does nothing; the context the flow uses comes from startOneKeyLogin instead.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void setOneKeyListener(OneKeyListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards to the same manager call that navigateToAccountLogin and handleLoginResult make
     * after they navigate.
     */
    @Override
    public void preloadLoginToken() {
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().c();
    }

    /**
     * Sends a LoginToSwitch event with the source page and button name; any exception while
     * building or sending it is swallowed, so a tracking failure does not stop the click handler
     * that called it.
     */
    public void trackLoginSwitch(String commoditySource, String buttonName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("commodity_detail_souce", commoditySource);
            properties.put("button_name", buttonName);
            SensorsTracker.track2("LoginToSwitch", properties);
        } catch (Exception e) {
            // 忽略异常
        }
    }

    /**
     * Opens the one-key auth page unless a login is in progress or the previous call came less
     * than 1000 ms ago, in which case only callback.shouldInterceptLogin is told. context and
     * callback are stored before that check, so even a rejected call replaces the ones the running
     * flow will read later. An accepted call builds three custom views, adds them to the page
     * config and opens the page with an open-result listener and a one-key result listener.
     */
    @Override
    public void startOneKeyLogin(final Context context, final Map<String, Object> params,
                                 final Integer requestCode, final OneKeyLoginCallback callback) {
        this.context = context;
        this.callback = callback;
        // Example: a call accepted at 5000 ms; a call at 5600 is rejected and moves lastClickTime
        // to 5600, so one at 6400 is rejected too (800 < 1000) even if the flag was already
        // cleared, while one at 6700 passes.
        long nowTime = System.currentTimeMillis();
        // A call within 1000 ms of the last call, or while loginInProgress is true, is rejected.
        // Every call records its time, so a burst of calls (each "-1" reply of a screen asks for
        // login) starts one login even when a failed page has already cleared loginInProgress.
        if (nowTime - lastClickTime < 1000L || loginInProgress) {
            lastClickTime = nowTime;
            if (callback != null) {
                // Its return value is ignored here; the call only tells the caller that this start
                // was refused.
                callback.shouldInterceptLogin();
            }
            return;
        }
        lastClickTime = nowTime;
        // Raised before the page is built; while it stays true every further start is rejected,
        // however much time has passed.
        loginInProgress = true;
        // "Other login" text link, centred 285 dp from the top; its click handler further down
        // switches to account login.
        TextView tv_custom = new TextView(context);
        tv_custom.setText("使用其他方式登录");
        tv_custom.setTextColor(Color.parseColor("#7E7E7E"));
        tv_custom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(0, CommonUtils.dipToPx(context, 285), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_custom.setLayoutParams(layoutParams);

        // 添加在线客服
        TextView tv_kefu = new TextView(context);
        tv_kefu.setText("登录遇到问题？");
        tv_kefu.setTextColor(Color.parseColor("#00B7EE"));
        tv_kefu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(
                CommonUtils.dipToPx(context, 100),
                CommonUtils.dipToPx(context, 38));

        layoutParams0.setMargins(0, CommonUtils.dipToPx(context, 16), 0, 0);
        layoutParams0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tv_kefu.setLayoutParams(layoutParams0);

        ImageView img_kefu = new ImageView(context);
        img_kefu.setImageResource(R.mipmap.online_service_icon);
        RelativeLayout.LayoutParams layoutParams01 = new RelativeLayout.LayoutParams(
                CommonUtils.dipToPx(context, 27),
                CommonUtils.dipToPx(context, 27));

        layoutParams01.setMargins(0, 10, 32, 0);
        layoutParams01.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        img_kefu.setLayoutParams(layoutParams01);

        // Inflated with a null parent, so its layout params must be set by hand below: centred,
        // 160 dp above the bottom.
        View customView = LayoutInflater.from(context).inflate(R.layout.layout_shanyan_custom_view, null);
        LinearLayout weChatLogin = (LinearLayout) customView.findViewById(R.id.ll_weixin2);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, 0, 0, CommonUtils.dipToPx(context, 160));
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        customView.setLayoutParams(layoutParams1);

        weChatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Both the flag reset and onOneKeyFinished depend on a listener being set; the
                // tracking call sits inside the same check.
                if (listener != null) {
                    loginInProgress = false;
                    listener.onOneKeyFinished();
                    // 神策数据埋点
                    trackLoginSwitch("一键登录页", "微信登录");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // 授权页界面配置
        d uiConfig = new d.a_2()
                .a("登录")
                .d(16)
                .c(Color.parseColor("#303030"))
                .d(context.getResources().getDrawable(R.drawable.onekey_button))
                .c(context.getResources().getDrawable(R.mipmap.icon))
                .a("示例商城用户注册协议", UrlConfig.getWebUrl() + "#/bzshServiceProtocal")
                .b("示例商城隐私政策", UrlConfig.getWebUrl() + "#/bzshPrivacyPolicy")
                .a(tv_custom, true, false, new ShanYanCustomInterface() {
                    @Override
                    public void a(Context context, View view) {
                        // Cleared before routing, so a start made from the account login page is
                        // not refused by the flag, only by the 1000 ms window.
                        loginInProgress = false;
                        EventBus.getDefault().post(new PhoneLoginIgnoreResumeEvent());
                        EventBus.getDefault().post(new MessageEvent(1004));
                        navigateToAccountLogin(context, params, requestCode);
                        // 神策数据埋点
                        trackLoginSwitch("一键登录页", "验证码登录");
                    }
                })
                .a(customView, true, false, null)
                .a(tv_kefu, false, true, new ShanYanCustomInterface() {
                    @Override
                    public void a(Context context, View view) {
                        // Opens the in-app browser route with a fixed service URL and title; this
                        // handler leaves loginInProgress unchanged.
                        ARouter.getInstance()
                                .build("/web/browser")
                                .withString("url", "https://kefu.easemob.com/webim/im.html?configId=YOUR_EASEMOB_CONFIG_ID")
                                .withString("title", "在线客服")
                                .withString("pushType", "push")
                                .withBoolean("fixedTitle", true)
                                .navigation();
                    }
                })
                .a();
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().a(uiConfig);
        // Two listeners are passed here: an OpenLoginAuthListener and a OneKeyLoginListener, each
        // logging its code and result string before acting on them.
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().a(false, new OpenLoginAuthListener() {
            @Override
            public void a(int i, String s) {
                LogUtils.debug(LOG_TAG, "start() openLoginAuth() getOpenLoginAuthStatus() code=" + i + " result=" + s);
                // Any code but 1000 clears the flag, yet s is still handed to submitOneKeyToken;
                // that method parses s as JSON for a "token" field, and when the parse fails its
                // catch tracks the failure and routes to account login.
                if (1000 != i) {
                    loginInProgress = false;
                    submitOneKeyToken(context, params, requestCode, s);
                    // 神策数据埋点
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("is_success", false);
                        properties.put("fail_reason", "Android: 拉起授权页失败 code=" + i);
                        SensorsTracker.track2("LocalNumLogin", properties);
                    } catch (Exception e) {
                        // 忽略异常
                    }
                } else {
                    // On 1000 only the code is stored in UserSession.sessionState; the flag stays
                    // raised until the one-key listener fires.
                    UserSession.sessionState = i;
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void a(int i, String s) {
                LogUtils.debug(LOG_TAG, "start() openLoginAuth() getOneKeyLoginStatus() code=" + i + " result=" + s);
                // Cleared for every result code before any branch, so the next start only has to
                // wait out the 1000 ms window.
                loginInProgress = false;
                // 神策数据埋点
                trackLoginSwitch("一键登录页", "本机号码一键登录");
                if (i == 1000) {
                    // 神策数据埋点
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("is_success", true);
                        properties.put("fail_reason", "");
                        SensorsTracker.track2("LocalNumLogin", properties);
                    } catch (Exception e) {
                        // 忽略异常
                    }
                    // Without a callback the token string goes straight to submitOneKeyToken; with
                    // one, onTokenResult decides: false lets submission go ahead, true means the
                    // callback has taken over and nothing more happens here.
                    if (OneKeyLoginImpl.this.callback == null) {
                        submitOneKeyToken(context, params, requestCode, s);
                    } else {
                        boolean intercept = OneKeyLoginImpl.this.callback.onTokenResult(i, s);
                        if (!intercept) {
                            submitOneKeyToken(context, params, requestCode, s);
                            return;
                        }
                    }
                } else if (i == 1011) {
                    // Code 1011 never falls back to account login; when params has a "finishAll"
                    // key, whatever its value, the top activity is closed and home opens, and a
                    // callback returning true from onTokenFailure suppresses even that.
                    boolean toHome = params != null && params.containsKey("finishAll");
                    if (OneKeyLoginImpl.this.callback == null) {
                        if (toHome) {
                            ActivityStackManager.getInstance().finishTopActivity();
                            ARouter.getInstance().build("/main/home").navigation();
                        }
                    } else {
                        boolean intercept = OneKeyLoginImpl.this.callback.onTokenFailure(i, s);
                        if (!intercept) {
                            if (toHome) {
                                ActivityStackManager.getInstance().finishTopActivity();
                                ARouter.getInstance().build("/main/home").navigation();
                            }
                        }
                    }
                } else {
                    // 神策数据埋点
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("is_success", false);
                        properties.put("fail_reason", "Android: code=" + i);
                        SensorsTracker.track2("LocalNumLogin", properties);
                    } catch (Exception e) {
                        // 忽略异常
                    }
                    // Any other code is tracked with the code in fail_reason and then routed to
                    // account login, which the callback can still intercept.
                    navigateToAccountLogin(context, params, requestCode);
                }
            }
        });

    }

    /**
     * Reads "token" from s as JSON and posts it with device and channel fields to keyLogin,
     * handling the reply asynchronously in the Retrofit callback. A JSONException while building
     * the request, from bad JSON or a missing "token", skips the network call, tracks a
     * LocalNumLogin failure and routes to account login.
     */
    private void submitOneKeyToken(final Context context, final Map<String, Object> params,
                                   final Integer requestCode, final String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Market name of the installed package, or "official" as the fallback passed in; it
            // fills appAgent and may also feed "channel".
            String channel = PackerNg.getMarket(ActivityStackManager.getInstance().getApplication(), "official");

            DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(ActivityStackManager.getInstance().getApplication());
            String deviceId = deviceUuidFactory.getDeviceUuid().toString();
            String anonymousId = SensorsDataAPI.sharedInstance().getAnonymousId();
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("accessToken", jsonObject.getString("token"));
            paramMap.put("agent", "android");
            paramMap.put("appAgent", channel);
            // The Hume channel check comes first; either value is prefixed "p_", so the fallback
            // market gives "p_official", and when neither check passes no "channel" key is sent
            // while appAgent still carries the market.
            if (ChannelUtils.isHumeChannel()) {
                String channelID = "p_" + com.bytedance.hume.readapk.HumeSDK.getChannel(ActivityStackManager.getInstance().getApplication());
                paramMap.put("channel", channelID);
            } else if (ChannelUtils.isPackerChannel()) {
                String channelID = "p_" + channel;
                paramMap.put("channel", channelID);
            }
            paramMap.put("sys", "BZSH");
            paramMap.put("deviceId", deviceId);
            paramMap.put("anonymousId", anonymousId);
            ApiFactory.getUserAbortApi()
                    .keyLogin(paramMap)
                    .enqueue(new Callback<GFBResponse<RespOneKeyLoginResult>>() {
                        @Override
                        public void onResponse(Call<GFBResponse<RespOneKeyLoginResult>> call, Response<GFBResponse<RespOneKeyLoginResult>> response) {
                            GFBResponse<RespOneKeyLoginResult> body = response.body();
                            // Success needs HTTP 200, a body and status "1"; with status "1" but
                            // null data the flow stops here with no toast and no navigation.
                            if (response.code() == 200 && body != null) {
                                if (TextUtils.equals(body.getStatus(), "1")) {
                                    RespOneKeyLoginResult data = body.getData();
                                    if (data != null) {
                                        checkWxBinding(data);
                                    }
                                } else {
                                    // A body whose status is not "1" gets a toast, the account
                                    // login fallback and a LoginClick failure holding that status.
                                    ToastUtils.showToast("登录失败，请尝试其他登录方式", Toast.LENGTH_LONG);
                                    navigateToAccountLogin(context, params, requestCode);
                                    // 神策数据埋点
                                    try {
                                        JSONObject properties = new JSONObject();
                                        properties.put("register_method", "一键登录");
                                        properties.put("account", "");
                                        properties.put("is_success", false);
                                        properties.put("fail_reason", "一键登录接口status:" + response.body().getStatus());
                                        properties.put("open_url", "");
                                        SensorsTracker.track2("LoginClick", properties);

                                    } catch (Exception e) {
                                        // 忽略异常
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // Non-200 code or no body: same fallback, with fail_reason
                                // carrying the HTTP code and the body, which string concatenation
                                // renders as "null" when absent.
                                ToastUtils.showToast("登录失败，请尝试其他登录方式", Toast.LENGTH_LONG);
                                navigateToAccountLogin(context, params, requestCode);
                                // 神策数据埋点
                                try {
                                    JSONObject properties = new JSONObject();
                                    properties.put("register_method", "一键登录");
                                    properties.put("account", "");
                                    properties.put("is_success", false);
                                    properties.put("fail_reason", "一键登录接口返回code:" + response.code() + ",body:" + response.body());
                                    properties.put("open_url", "");
                                    SensorsTracker.track2("LoginClick", properties);

                                } catch (Exception e) {
                                    // 忽略异常
                                    e.printStackTrace();
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<GFBResponse<RespOneKeyLoginResult>> call, Throwable t) {
                            // Network or conversion failure takes the same toast and fallback; the
                            // Throwable itself is not recorded.
                            ToastUtils.showToast("登录失败，请尝试其他登录方式", Toast.LENGTH_LONG);
                            navigateToAccountLogin(context, params, requestCode);
                            // 神策数据埋点
                            try {
                                JSONObject properties = new JSONObject();
                                properties.put("register_method", "一键登录");
                                properties.put("account", "");
                                properties.put("is_success", false);
                                properties.put("fail_reason", "一键登录接口调用失败");
                                properties.put("open_url", "");
                                SensorsTracker.track2("LoginClick", properties);

                            } catch (Exception e) {
                                // 忽略异常
                                e.printStackTrace();
                            }
                        }
                    });

        } catch (JSONException e) {
            // Here the fallback comes after tracking, the reverse of the network branches, and no
            // toast is shown.
            e.printStackTrace();
            // 神策数据埋点
            try {
                JSONObject properties = new JSONObject();
                properties.put("is_success", false);
                properties.put("fail_reason", "调起一键登录失败");
                SensorsTracker.track2("LocalNumLogin", properties);
            } catch (Exception ee) {
                // 忽略异常
                ee.printStackTrace();
            }
            navigateToAccountLogin(context, params, requestCode);
        }
    }

    /**
     * Copies the login reply into UserSession, records the login with analytics and routes to one
     * next page. Session fields are written before any navigation, so the target pages find the
     * token already set. isWechatLogin is true only after a successful WeChat bind. The two weex
     * routes launch from the context field stored by startOneKeyLogin.
     */
    public void handleLoginResult(RespOneKeyLoginResult data, boolean isWechatLogin) {
        // 初始化用户数据信息
        UserSession.getInstance().setToken(data.getToken());
        UserSession.getInstance().setUserId(data.getCustomerId());
        UserSession.getInstance().setPhone(data.getMobile());
        UserSession.getInstance().setUId(data.getUserId());
        UserSession.getInstance().setHeadImgUrl(data.getHeadImgUrl());
        UserSession.getInstance().setPromotionAppearType(data.getPromotionAppearType());
        UserSession.getInstance().setIsVip(data.getIsVip());
        UserSession.getInstance().setVipLevel(data.getVipLevel());
        UserSession.getInstance().setJpushTag(data.getJpusTag());
        UserSession.getInstance().setOpenUrl(data.getOpenUrl());
        UserSession.getInstance().setShowGuide(data.isShowGuide());
        UserSession.getInstance().setFirstLogin(data.isFirstLogin());
        UserSession.getInstance().setHasCollectUserInfo(data.isHasCollectUserInfo());
        UserSession.getInstance().toggleFirstLoginDevice();
        try {
            // Links analytics to the customer id; the push registration id is added only when
            // "/message/init" resolves to an IJPushMessageManager.
            SensorsTracker.login2(data.getCustomerId());
            //设置极光推送的registrationId到神策分析
            Object navigationObject = ARouter.getInstance()
                    .build("/message/init")
                    .navigation();
            if (navigationObject instanceof IJPushMessageManager) {
                SensorsTracker.setPushId(((IJPushMessageManager) navigationObject).getRegistrationId());
            }
            // 神策数据埋点
            JSONObject properties = new JSONObject();
            // getIsNewCustomer() of 1 is reported as a registration; any other value counts as a
            // login.
            String service_type = data.getIsNewCustomer() == 1 ? "注册" : "登录";
            properties.put("register_method", "一键登录");
            properties.put("service_type", service_type);
            properties.put("account", data.getMobile());
            properties.put("is_success", true);
            properties.put("open_url", data.getOpenUrl());//来源链接
            SensorsTracker.track2("LoginClick", properties);
            // The analytics block is wrapped in one try, so an error here skips the WeChat flag
            // and event but never the routing below.
            if (isWechatLogin) {
                UserSession.getInstance().setWechatLogin(true);
                SensorsTracker.track2("BindingWeChatSuccess", new JSONObject());
            }
        } catch (Exception e) {
            //忽略异常
            e.printStackTrace();
        }
        // First login wins and goes to the activation card page even if user info is missing;
        // otherwise missing user info leads to the gender page, and anything else goes home, each
        // branch ending with the same manager call.
        if (data.isFirstLogin()) {
            //激活会员卡
            ARouter.getInstance()
                    .build("/weex/common")
                    .withString("jsId", "user")
                    .withString("url", "router_myActivationCard")
                    .navigation(context);
            com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().c();
        } else if (!data.isHasCollectUserInfo()) {
            ARouter.getInstance()
                    .build("/weex/common")
                    .withString("jsId", "home")
                    .withString("url", "router_chooseGender")
                    .navigation(context);
            com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().c();
        } else {
            //跳转首页
            ARouter.getInstance().build("/main/home").navigation();
            com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().c();
        }
    }

    /**
     * An account already bound to WeChat is marked as a WeChat login and finished at once with
     * isWechatLogin false, so BindingWeChatSuccess is not tracked for it. Otherwise a third-party
     * login starts through "/thridlogin/manager": success goes on to bindThirdPartAccount, failure
     * still completes the phone login. If the route does not resolve to an IThridLoginManager,
     * nothing further runs and UserSession is left unchanged.
     */
    public void checkWxBinding(RespOneKeyLoginResult data){
        if (data.isHasBindWx()) {
            UserSession.getInstance().setWechatLogin(true);
            handleLoginResult(data, false);
        } else {
            Object launcher = ARouter.getInstance()
                    .build("/thridlogin/manager")
                    .navigation();
            if (launcher != null && launcher instanceof IThridLoginManager) {
                IThridLoginManager launcherImpl = (IThridLoginManager) launcher;
                launcherImpl.init(context);
                launcherImpl.loginWithThirdParty(1, true, new ICommonListener<ThridPartInfoDomain>() {
                    @Override
                    public void onSuccess(ThridPartInfoDomain domain) {
                        bindThirdPartAccount(data, domain);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        handleLoginResult(data, false);
                    }
                });
            }
        }
    }

    /**
     * Sends the phone account's mobile and token along with the WeChat openId, access token,
     * nickname and avatar to bindWechat. The phone login is completed whatever the outcome; only
     * an HTTP success with a body whose status is "1" passes isWechatLogin true, which sets the
     * WeChat flag and tracks BindingWeChatSuccess.
     */
    public void bindThirdPartAccount(RespOneKeyLoginResult respLoginResult, ThridPartInfoDomain domain) {
        Map<String, String> params = new HashMap<>();
        params.put("sys", "BZSH");
        params.put("mobile", respLoginResult.getMobile());
        params.put("x-auth-token", respLoginResult.getToken());
        params.put("openId", domain.getOpenId());
        params.put("accessToken", domain.getAccessToken());
        params.put("nickName", domain.getNickName());
        params.put("avatarUrl", domain.getProfilePath());
        ApiFactory.getUserAbortApi()
                .bindWechat(params)
                .enqueue(new Callback<GFBResponse<Object>>() {
                    @Override
                    public void onResponse(Call<GFBResponse<Object>> call, Response<GFBResponse<Object>> response) {
                        if (response.isSuccessful() && response.body() != null && "1".equals(response.body().getStatus())) {
                            // 绑定三方账号成功
                            handleLoginResult(respLoginResult, true);
                        } else {
                            handleLoginResult(respLoginResult, false);
                        }
                    }

                    @Override
                    public void onFailure(Call<GFBResponse<Object>> call, Throwable t) {
                        handleLoginResult(respLoginResult, false);
                    }
                });
    }

    /**
     * Fallback to the account login route; a callback returning true from shouldInterceptLogin
     * takes over completely, so neither the navigation nor the manager call after it runs.
     */
    private void navigateToAccountLogin(Context context, Map<String, Object> params, Integer requestCode) {
        if (callback != null) {
            boolean intercept = callback.shouldInterceptLogin();
            if (intercept) return;
        }
        navigate("/account/login", context, params, requestCode);
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().c();
    }

    /**
     * Copies params onto the route as extras, handles "flags" and "finishAll", then launches the
     * route from the best context available. Example: {"flags": 268435456, "from": "cart",
     * "finishAll": true} sets those launch flags, adds an int extra "flags", a string "from" and a
     * boolean "finishAll", closes the top activity, opens home and only then opens the route.
     */
    private void navigate(String routePath, Context context, Map<String, Object> params, Integer requestCode) {
        Postcard postcard = ARouter.getInstance().build(routePath);
        if (params != null && params.size() > 0) {
            if (params.containsKey("flags")) {
                // The "flags" value must be an Integer; the loop below also copies it as an int
                // extra, because the loop skips no keys.
                postcard.withFlags((int) (Integer) params.get("flags"));
            }
            Set<Map.Entry<String, Object>> entries = params.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Only String, Boolean and Integer values become extras; anything else, such as a
                // Long, is silently dropped.
                if (value instanceof String) {
                    postcard.withString(key, (String) value);
                } else if (value instanceof Boolean) {
                    postcard.withBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    postcard.withInt(key, (Integer) value);
                }
            }
        }

        // Checked by key only, so even a false value triggers it; home is opened before the route,
        // which is therefore launched last.
        boolean toHome = params != null && params.containsKey("finishAll");
        if (toHome) {
            ActivityStackManager.getInstance().finishTopActivity();
            ARouter.getInstance().build("/main/home").navigation();
        }

        // With an Activity, requestCode chooses between a plain launch and one that returns a
        // result to that activity; a non-activity context, or none, uses ARouter's own launch.
        if (context != null) {
            if (context instanceof Activity) {
                if (requestCode == null) {
                    postcard.navigation((Activity) context);
                } else {
                    postcard.navigation((Activity) context, requestCode);
                }
            } else {
                postcard.navigation(context);
            }
        } else {
            postcard.navigation();
        }
    }
}
