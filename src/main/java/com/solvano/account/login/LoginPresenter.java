/*
 * Runs the phone-and-password login. login adds a device id, distribution channel and analytics
 * anonymous id to the request and sends it asynchronously. On an accepted response it replaces the
 * stored UserSession data, refreshes the push id for analytics and tells the view. After any
 * non-null response body it also fires two side requests whose results are ignored.
 * clearGesturePassword follows the same request-then-callback pattern, and both hand their Call to
 * BasePresenter's putCall.
 */
package com.solvano.account.login;

import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.account.data.ApiProvider;
import com.solvano.account.data.LoginSystemApi;
import com.solvano.account.data.req.ReqCommon;
import com.solvano.account.data.req.ReqLogin;
import com.solvano.account.data.req.ReqWXLogin;
import com.solvano.account.data.resp.RespLogin;
import com.solvano.lib.UserSession;
import com.solvano.lib.analytics.SensorsTracker;
import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.lib.services.IJPushMessageManager;
import com.solvano.lib.services.IReservedCacheManager;
import com.solvano.lib.utils.DeviceUuidFactory;
import com.mcxiaoke.packer.helper.PackerNg;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录页
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * Service for the login and clearGesturePassword requests; the push and privacy requests go
     * through ApiProvider instead.
     */
    private LoginSystemApi loginApi;

    public LoginPresenter(LoginSystemApi api, LoginContract.View view) {
        super(view);
        this.loginApi = api;
    }

    @Override
    public void start() {

    }

    @Override
    public void loginWithReq(ReqLogin req) {

    }

    @Override
    public void login(final String phone, final String password) {
        ReqLogin reqLogin = new ReqLogin(phone, password);
        // Device id comes from DeviceUuidFactory using the view's application context and is sent
        // in its string form.
        String uuid = new DeviceUuidFactory(baseView.getApplicationContext()).getDeviceUuid().toString();
        reqLogin.setDeviceId(uuid);
        // "official" is the fallback channel PackerNg returns when the installed package carries
        // none.
        String appAgent = PackerNg.getMarket(baseView.getApplicationContext(), "official");
        reqLogin.setAppAgent(appAgent);
        String anonymousId = SensorsDataAPI.sharedInstance().getAnonymousId();
        reqLogin.setAnonymousId(anonymousId);
        Call<GFBResponse<RespLogin>> call = loginApi.login(reqLogin);
        // ResponseCallback, built with the view, decides which responses reach onSuccess and which
        // reach showErrorMessage.
        call.enqueue(new ResponseCallback<RespLogin>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<RespLogin> response) {
                RespLogin respLogin = response.getData();
                // A success response with no body ends here, skipping both the session update and
                // the follow-up requests below.
                if (respLogin == null) {
                    return;
                }
                // operationResult separates an accepted login from a refusal that still arrived as
                // a successful response; a refusal shows displayInfo instead.
                if (respLogin.isOperationResult()) {
                    // The reserved-cache service is resolved by route path and may be absent or of
                    // another type, in which case the clear is skipped.
                    Object reservedCacheManager = ARouter.getInstance()
                            .build("/reserved/manager").navigation();
                    if (reservedCacheManager != null && reservedCacheManager instanceof IReservedCacheManager) {
                        ((IReservedCacheManager) reservedCacheManager).clearReservedCache();
                    }

                    // Old user data is cleared before the new values are stored, so nothing from a
                    // previous account survives unless set again below.
                    UserSession.getInstance().clearUserData();
                    UserSession.getInstance().setToken(respLogin.getToken());
                    UserSession.getInstance().setUserId(respLogin.getCustomerId());
                    // The phone stored is the one the user entered, not a value from the response;
                    // both follow-up requests read it back from the session.
                    UserSession.getInstance().setPhone(phone);
                    UserSession.getInstance().setUId(respLogin.getUserId());
                    UserSession.getInstance().setHeadImgUrl(respLogin.getHeadImgUrl());
                    UserSession.getInstance().setOpenUrl(respLogin.getOpenUrl());

                    UserSession.getInstance().toggleFirstLoginDevice();
                    UserSession.getInstance().toggleFirstLoginDevice();
                    UserSession.getInstance().setShowGuide(respLogin.isShowGuide());
                    UserSession.getInstance().setPromotionAppearType(respLogin.getPromotionAppearType());
                    UserSession.getInstance().setIsVip(respLogin.getIsVip());
                    UserSession.getInstance().setVipLevel(respLogin.getVipLevel());

                    UserSession.getInstance().setJpushTag(respLogin.getJpusTag());
                    UserSession.getInstance().setFirstLogin(respLogin.isFirstLogin());
                    UserSession.getInstance().setHasCollectUserInfo(respLogin.isHasCollectUserInfo());

                    // Links the analytics identity to the customer id, then pushes the current
                    // push registration id to analytics before the view is notified.
                    SensorsTracker.login2(respLogin.getCustomerId());

                    PushInitHelper.initPushMessage();
                    Log.d("promotionAppearType = ", respLogin.getPromotionAppearType());
                    // Called last, after every session value is written, so the view can read
                    // them.
                    baseView.onLoginSuccess();
                } else {
                    baseView.toast(respLogin.getDisplayInfo());
                }
                // Runs for both accepted and refused logins. The session phone these read is only
                // updated on acceptance, so after a refusal it holds whatever was stored before.
                uploadPushInfo2();
                savePrivacyPolicy();
            }

            // Error path: prefers the server's displayInfo and falls back to the response message
            // when no body came back.
            @Override
            protected void showErrorMessage(GFBResponse<RespLogin> response) {
                RespLogin data = response.getData();
                if (data != null) {

                    baseView.toast(data.getDisplayInfo());
                } else {
                    baseView.toast(response.getMsg());
                }
            }
        });
        putCall(call);
    }

    @Override
    public void wxLogin(ReqWXLogin login) {
    }

    /**
     * Reports the push registration id for the session phone. Nothing is sent when the push
     * service cannot be resolved, and the outcome is ignored either way.
     */
    private void uploadPushInfo2() {
        //保存pushid jgId
        final Object jPushMessageManager = ARouter.getInstance().build("/message/init").navigation();
        if(jPushMessageManager instanceof IJPushMessageManager){
            Map<String,String> pushInfo = new HashMap<>();
            pushInfo.put("mobile", UserSession.getInstance().getPhone());
            // Fixed fields sent with every report: type "0" and platform "android".
            pushInfo.put("type", "0");
            pushInfo.put("mobileSys", "android");
            pushInfo.put("jgId", ((IJPushMessageManager) jPushMessageManager).getRegistrationId());
            ApiProvider.userAbortApi().uploadPushInfo(pushInfo).enqueue(new Callback<GFBResponse<Void>>() {

                @Override
                public void onResponse(Call<GFBResponse<Void>> call, Response<GFBResponse<Void>> response) {
                }

                @Override
                public void onFailure(Call<GFBResponse<Void>> call, Throwable t) {
                }
            });
        }
    }

    private void savePrivacyPolicy (){
        Map<String, String > request = new HashMap<>();
        request.put("mobile",UserSession.getInstance().getPhone());
        request.put("agreeDesc","privacyxieyi");
        // Records the privacy agreement for the session phone; both outcomes are ignored.
        ApiProvider.userAbortApi().saveProvacyPolicy(request).enqueue(new Callback<GFBResponse<Void>>() {
            @Override
            public void onResponse(Call<GFBResponse<Void>> call, Response<GFBResponse<Void>> response) {

            }

            @Override
            public void onFailure(Call<GFBResponse<Void>> call, Throwable throwable) {
            }
        });
    }


    @Override
    public void clearGesturePassword(String validCode, String phone) {
        // ReqCommon takes the phone first and the code second.
        ReqCommon reqCommon = new ReqCommon(phone, validCode);
        Call<GFBResponse<String>> call = loginApi.clearGesturePassword(reqCommon);
        call.enqueue(new ResponseCallback<String>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<String> response) {
                // Any response that ResponseCallback passes to onSuccess counts as cleared; the
                // returned string is not read.
                baseView.onClearGesturePasswordSuccess();
            }
        });

        putCall(call);
    }
}
