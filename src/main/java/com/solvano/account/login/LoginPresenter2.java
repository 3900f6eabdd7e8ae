/*
 * Drives the login screens' network calls: fetching a WeChat login picture, sending SMS
 * verification codes, and logging in either by WeChat or by mobile number and code. Both login
 * paths fill the request with the same device id, app agent, channel and analytics anonymous id,
 * then send it through ApiProvider's login API with a ResponseCallback bound to the view. On
 * success, the previous user's reserved cache and UserSession data are wiped before the new
 * session fields are written. The view is then told of the login, and push registration and
 * privacy agreement are posted using the phone number just stored. Every login outcome is also
 * reported as a "LoginClick" analytics event.
 */
package com.solvano.account.login;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.account.data.ApiProvider;
import com.solvano.account.data.LoginSystemApi;
import com.solvano.account.data.req.ReqLogin;
import com.solvano.account.data.req.ReqWXLogin;
import com.solvano.account.data.req.ReqWXPicLogin;
import com.solvano.account.data.resp.RespLogin;
import com.solvano.account.data.resp.RespLoginSendVCode;
import com.solvano.account.data.resp.RespWXLogin;
import com.solvano.account.data.resp.RespWxPicLogin;
import com.solvano.lib.UserSession;
import com.solvano.lib.analytics.SensorsTracker;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.lib.services.IJPushMessageManager;
import com.solvano.lib.services.IReservedCacheManager;
import com.solvano.lib.utils.ChannelUtils;
import com.solvano.lib.utils.DeviceUuidFactory;
import com.solvano.lib.utils.LogUtil;
import com.bytedance.hume.readapk.HumeSDK;
import com.google.gson.Gson;
import com.mcxiaoke.packer.helper.PackerNg;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter that overrides start, wxLogin, login and loginWithReq from LoginPresenter and adds
 * sendVCode. It reaches the screen only through the inherited baseView, and the runtime type of
 * that view decides which extra callbacks run and whether the agree flag is set.
 */
public class LoginPresenter2 extends LoginPresenter {

    /**
     * The API passed in is handed to the superclass, while the methods below fetch their API from
     * ApiProvider.loginSystemApi() on each call.
     */
    public LoginPresenter2(LoginSystemApi loginSystemApi, LoginContract.View baseView) {
        super(loginSystemApi, baseView);
    }

    @Override
    public void start() {
        // Requests the WeChat login picture. Only the app tag is set; no device or channel data is
        // sent.
        ReqWXPicLogin reqLogin = new ReqWXPicLogin();
        reqLogin.setAppTag("bzsh");

        ApiProvider.loginSystemApi().getWxLoginPic(reqLogin).enqueue(new ResponseCallback<RespWxPicLogin>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<RespWxPicLogin> resp) {
                // Views that do not implement CheckWxView get nothing from this response. Matching
                // views receive the picture URL through showWxCheckError.
                if (baseView instanceof LoginContract.CheckWxView) {
                    RespWxPicLogin wx = resp.getData();
                    // The whole response payload is serialised with Gson only for the log line.
                    LogUtil.log("getWxLoginPic---->", new Gson().toJson(wx));
                    ((LoginContract.CheckWxView) baseView).showWxCheckError(wx.getPicUrl());
                }
            }
        });
    }

    /**
     * Asks the server to send an SMS code to the mobile number. The device id ties the request to
     * this install, and the reply drives the countdown.
     */
    public void sendVCode(String mobile) {
        ReqLogin reqLogin = new ReqLogin();
        reqLogin.setDeviceId((new DeviceUuidFactory(baseView.getApplicationContext())).getDeviceUuid().toString());
        reqLogin.setMobile(mobile);
        reqLogin.setSys("BZSH");

        ApiProvider.loginSystemApi().loginSendVCode(reqLogin).enqueue(new ResponseCallback<RespLoginSendVCode>(baseView) {

            @Override
            protected void onSuccess(GFBResponse<RespLoginSendVCode> resp) {
                // The analytics event sits in a try with an empty catch, so any exception here,
                // including one from missing response data, never stops the countdown update
                // below.
                try {
                    JSONObject object = new JSONObject();
                    // A server flag isNew equal to 1 selects the first label; any other value
                    // selects the second.
                    object.put("service_type", resp.getData().getIsNew() == 1 ? "注册" : "登录");
                    SensorsTracker.track2("GetCode", object);
                } catch (Exception e) {
                }

                // A null payload becomes 0 for the privacy-agree value, so the countdown still
                // starts.
                if (baseView instanceof LoginContract.VCodeLoginView) {
                    RespLoginSendVCode obj = resp.getData();
                    ((LoginContract.VCodeLoginView) baseView).showCountdown((obj == null) ? 0 : obj.getHavePrivacyAgree());
                }
            }
        });
    }

    @Override
    public void wxLogin(ReqWXLogin reqLogin) {
        // The agree flag is set to "1" only when a LoginActivity reports an SMS code was sent, or
        // a BindWxLoginActivity reports a code was sent. Otherwise the field is left unset.
        reqLogin.setSys("BZSH");
        if (baseView instanceof LoginActivity && (((LoginActivity) baseView).isSmsCodeSent())) {
            reqLogin.setAgreeFlag("1");
        }
        if (baseView instanceof BindWxLoginActivity && (((BindWxLoginActivity) baseView).isCodeSent())) {
            reqLogin.setAgreeFlag("1");
        }

        // The request enrichment from here down to the anonymous id is repeated in loginWithReq,
        // so the two request types carry the same device and channel fields.
        reqLogin.setDeviceId((new DeviceUuidFactory(baseView.getApplicationContext())).getDeviceUuid().toString());
        // PackerNg reads the market packed into the APK, and returns "official" when none is
        // found. The same value also feeds the packer channel below.
        String venderData = PackerNg.getMarket(baseView.getApplicationContext(), "official");
        reqLogin.setAppAgent(venderData);

        // The Hume channel takes priority over the packer channel. If neither is enabled, no
        // channel is set. For example, packer mode with market "abc" sends channel "p_abc".
        if (ChannelUtils.useHumeChannel()) {
            reqLogin.setChannel("p_" + HumeSDK.getChannel(baseView.getApplicationContext()));
        } else if (ChannelUtils.usePackerChannel()) {
            reqLogin.setChannel("p_" + venderData);
        }

        // Sends the analytics SDK's anonymous id so the server can link events recorded before
        // login to this account.
        reqLogin.setAnonymousId(SensorsDataAPI.sharedInstance().getAnonymousId());


        ApiProvider.loginSystemApi().loginByThirdWX(reqLogin)
                .enqueue(new ResponseCallback<RespWXLogin>(baseView) {
                    @Override
                    protected void onSuccess(GFBResponse<RespWXLogin> resp) {
                        RespWXLogin data = resp.getData();
                        // A null payload ends the callback silently, with no view call and no
                        // analytics event.
                        if (data == null) {
                            return;
                        }
                        LogUtil.log("checkWxlogin---->", "code: " + data.getCode());
                        // Result codes branch three ways: 1 means the WeChat account has no bound
                        // phone, 2 means login succeeded, and any other value is reported as a
                        // failed OpenId check.
                        if (data.getCode() == 1) {
                            if (baseView instanceof LoginContract.CheckWxView) {
                                ((LoginContract.CheckWxView) baseView).onWxNotBound();
                            }
                            try {
                                JSONObject object = new JSONObject();
                                object.put("register_method", "微信登录");
                                object.put("account", "");
                                object.put("is_success", false);
                                object.put("fail_reason", "微信未绑定手机号");
                                object.put("open_url", "");
                                SensorsTracker.track2("LoginClick", object);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (data.getCode() == 2) {
                            // A code of 2 with no base info does nothing at all: no session, no
                            // view call, no event.
                            if (data.getBaseInfo() != null) {
                                // 保存信息到UserSession
                                RespLogin respComLogin = data.getBaseInfo();
                                // ARouter looks up the reserved-cache service by path. The cache
                                // is cleared only if the result is an IReservedCacheManager.
                                Object reservedManager = ARouter.getInstance().build("/reserved/manager").navigation();
                                if (reservedManager != null && reservedManager instanceof IReservedCacheManager) {
                                    ((IReservedCacheManager) reservedManager).clearReservedCache();
                                }
                                // Clearing first means any field the new response lacks cannot
                                // carry over from the previous user's session.
                                UserSession.getInstance().clearUserData();
                                UserSession.getInstance().setToken(respComLogin.getToken());
                                UserSession.getInstance().setUserId(respComLogin.getCustomerId());
                                // On this path the phone comes from the server response.
                                // loginWithReq instead stores the mobile number from the request.
                                UserSession.getInstance().setPhone(respComLogin.getMobile());
                                UserSession.getInstance().setUId(respComLogin.getUserId());
                                UserSession.getInstance().setHeadImgUrl(respComLogin.getHeadImgUrl());
                                UserSession.getInstance().setOpenUrl(respComLogin.getOpenUrl());
                                UserSession.getInstance().setShowGuide(respComLogin.isShowGuide());
                                UserSession.getInstance().toggleFirstLoginDevice();
                                UserSession.getInstance().setPromotionAppearType(respComLogin.getPromotionAppearType());
                                UserSession.getInstance().setIsVip(respComLogin.getIsVip());
                                UserSession.getInstance().setVipLevel(respComLogin.getVipLevel());
                                UserSession.getInstance().setJpushTag(respComLogin.getJpusTag());
                                UserSession.getInstance().setFirstLogin(respComLogin.isFirstLogin());
                                UserSession.getInstance().setHasCollectUserInfo(respComLogin.isHasCollectUserInfo());
                                // The WeChat-login flag comes straight from the server's bind
                                // status here. loginWithReq also forces it true when the request
                                // carried an open id.
                                UserSession.getInstance().setWechatLogin(respComLogin.isHasBindWx());

                                // The view is told before the uploads below. Both uploads read the
                                // phone from UserSession, so they must run after setPhone.
                                baseView.onLoginSuccess();

                                uploadPushInfo2();
                                savePrivacyPolicy();
                                // Analytics login and push initialisation share this try. An
                                // exception in either one skips the LoginClick event without any
                                // other effect.
                                try {
                                    SensorsTracker.login2(respComLogin.getCustomerId());
                                    PushInitHelper.initPushMessage();
                                    JSONObject object = new JSONObject();
                                    // isNewCustomer equal to 1 selects the first label; any other
                                    // value selects the second.
                                    String serviceType = respComLogin.getIsNewCustomer() == 1 ? "注册" : "登录";
                                    object.put("register_method", "微信登录");
                                    object.put("service_type", serviceType);
                                    object.put("account", respComLogin.getMobile());
                                    object.put("is_success", true);
                                    object.put("open_url", respComLogin.getOpenUrl());
                                    SensorsTracker.track2("LoginClick", object);
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            try {
                                JSONObject object = new JSONObject();
                                object.put("register_method", "微信登录");
                                object.put("account", "");
                                object.put("is_success", false);
                                object.put("fail_reason", "微信OpenId验证失败");
                                object.put("open_url", "");
                                SensorsTracker.track2("LoginClick", object);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Overrides the transport-failure path without calling super. The only effects
                    // are a log line and a failed LoginClick event; the view is not called here.
                    @Override
                    public void onFailure(Call<GFBResponse<RespWXLogin>> call, Throwable t) {
                        LogUtil.log("checkWxlogin---->", " onFailure()");
                        try {
                            JSONObject object = new JSONObject();
                            object.put("register_method", "微信登录");
                            object.put("account", "");
                            object.put("is_success", false);
                            object.put("fail_reason", "微信登录失败");
                            object.put("open_url", "");
                            SensorsTracker.track2("LoginClick", object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds a request from only the mobile number and one-time code, then reuses the shared
     * enrichment and response handling in loginWithReq.
     */
    @Override
    public void login(String mobile, String otpCode) {
        ReqLogin reqLogin = new ReqLogin();
        reqLogin.setMobile(mobile);
        reqLogin.setOtpCode(otpCode);
        loginWithReq(reqLogin);
    }

    @Override
    public void loginWithReq(ReqLogin reqLogin) {
        // loginWithReq adds these fields to the caller's own request object, so a request passed
        // in is changed in place. Its open id, if any, is kept and read again on success.
        reqLogin.setSys("BZSH");
        if (baseView instanceof LoginActivity && (((LoginActivity) baseView).isSmsCodeSent())) {
            reqLogin.setAgreeFlag("1");
        }
        if (baseView instanceof BindWxLoginActivity && (((BindWxLoginActivity) baseView).isCodeSent())) {
            reqLogin.setAgreeFlag("1");
        }

        reqLogin.setDeviceId((new DeviceUuidFactory(baseView.getApplicationContext())).getDeviceUuid().toString());
        String venderData = PackerNg.getMarket(baseView.getApplicationContext(), "official");
        reqLogin.setAppAgent(venderData);

        if (ChannelUtils.useHumeChannel()) {
            reqLogin.setChannel("p_" + HumeSDK.getChannel(baseView.getApplicationContext()));
        } else if (ChannelUtils.usePackerChannel()) {
            reqLogin.setChannel("p_" + venderData);
        }

        reqLogin.setAnonymousId(SensorsDataAPI.sharedInstance().getAnonymousId());

        // The outcome is handled much like WeChat code 2, but with no result code to check: any
        // non-null payload counts as a successful login.
        ApiProvider.loginSystemApi().loginWithVCode(reqLogin).enqueue(new ResponseCallback<RespLogin>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<RespLogin> resp) {
                // A null payload returns early, leaving the session and the view untouched.
                RespLogin respComLogin = resp.getData();
                if (respComLogin == null) {
                    return;
                }
                // The previous user's reserved-fund cache is cleared, as the other logins do. It is
                // skipped when the router returns null or an object that is not an
                // IReservedCacheManager.
                Object reservedManager = ARouter.getInstance().build("/reserved/manager").navigation();
                if (reservedManager != null && reservedManager instanceof IReservedCacheManager) {
                    ((IReservedCacheManager) reservedManager).clearReservedCache();
                }

                // Wiping the session before writing keeps fields from the previous account from
                // surviving a login that omits them.
                UserSession.getInstance().clearUserData();
                LogUtil.log("login---->", " onSuccess()");
                UserSession.getInstance().setToken(respComLogin.getToken());
                UserSession.getInstance().setUserId(respComLogin.getCustomerId());
                // The phone stored here comes from the request, not the response, so
                // savePrivacyPolicy and uploadPushInfo2 post the number the user typed in.
                UserSession.getInstance().setPhone(reqLogin.getMobile());
                UserSession.getInstance().setUId(respComLogin.getUserId());
                UserSession.getInstance().setHeadImgUrl(respComLogin.getHeadImgUrl());
                UserSession.getInstance().setOpenUrl(respComLogin.getOpenUrl());
                UserSession.getInstance().setShowGuide(respComLogin.isShowGuide());
                UserSession.getInstance().toggleFirstLoginDevice();
                UserSession.getInstance().setPromotionAppearType(respComLogin.getPromotionAppearType());
                UserSession.getInstance().setIsVip(respComLogin.getIsVip());
                UserSession.getInstance().setVipLevel(respComLogin.getVipLevel());
                UserSession.getInstance().setJpushTag(respComLogin.getJpusTag());
                //首次登录标志
                UserSession.getInstance().setFirstLogin(respComLogin.isFirstLogin());
                UserSession.getInstance().setHasCollectUserInfo(respComLogin.isHasCollectUserInfo());

                //微信登录
                if (!TextUtils.isEmpty(reqLogin.getOpenId())) {
                    // A non-empty open id on the request marks the session as a WeChat login
                    // regardless of the server's bind flag. Without one, the server's isHasBindWx
                    // value decides.
                    UserSession.getInstance().setWechatLogin(true);
                } else {
                    UserSession.getInstance().setWechatLogin(respComLogin.isHasBindWx());
                }

                // The success callback runs before the push and privacy uploads, so navigation
                // away does not wait on those requests.
                baseView.onLoginSuccess();

                uploadPushInfo2();
                savePrivacyPolicy();
                // As in wxLogin, an exception from login2 or push init skips the success event and
                // is swallowed.
                try {
                    SensorsTracker.login2(respComLogin.getCustomerId());
                    PushInitHelper.initPushMessage();
                    JSONObject object = new JSONObject();
                    String serviceType = respComLogin.getIsNewCustomer() == 1 ? "注册" : "登录";
                    object.put("register_method", "验证码登录");
                    object.put("service_type", serviceType);
                    object.put("account", reqLogin.getMobile());
                    object.put("is_success", true);
                    object.put("open_url", respComLogin.getOpenUrl());
                    SensorsTracker.track2("LoginClick", object);
                } catch (Exception e) {
                }
            }

            // Transport failures are logged only as an analytics event. This override does not
            // call super, so no view callback runs from here.
            @Override
            public void onFailure(Call<GFBResponse<RespLogin>> call, Throwable t) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("register_method", "验证码登录");
                    object.put("account", "");
                    object.put("is_success", false);
                    object.put("fail_reason", "验证码登录失败");
                    object.put("open_url", "");
                    SensorsTracker.track2("LoginClick", object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上传推送注册信息
     */
    private void uploadPushInfo2() {
        // ARouter supplies the push manager by path. If the result is not an IJPushMessageManager,
        // including null, nothing is uploaded.
        Object obj = ARouter.getInstance().build("/message/init").navigation();
        if (obj instanceof IJPushMessageManager) {
            Map<String, String> params = new HashMap<String, String>();
            // The phone number is read from UserSession, so this method gives the right number
            // only after the login callback has stored it.
            params.put("mobile", UserSession.getInstance().getPhone());
            params.put("type", "0");
            params.put("mobileSys", "android");
            // Sends the push SDK registration id together with the phone number, so the server can
            // address pushes to this user and device.
            params.put("jgId", ((IJPushMessageManager) obj).getRegistrationId());

            // Both callbacks are empty, so the result of the upload has no effect on the session
            // or the view.
            ApiProvider.userAbortApi().uploadPushInfo(params).enqueue(new Callback<GFBResponse<Void>>() {
                @Override
                public void onResponse(Call<GFBResponse<Void>> call, Response<GFBResponse<Void>> response) {

                }

                @Override
                public void onFailure(Call<GFBResponse<Void>> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Records the privacy agreement for the phone number now in UserSession. Unlike the push
     * upload, it does not depend on any router lookup.
     */
    private void savePrivacyPolicy() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", UserSession.getInstance().getPhone());
        params.put("agreeDesc", "privacyxieyi");

        // The response and any failure are both ignored; the login flow does not wait for this
        // request or react to it.
        ApiProvider.userAbortApi().saveProvacyPolicy(params).enqueue(new Callback<GFBResponse<Void>>() {
            @Override
            public void onResponse(Call<GFBResponse<Void>> call, Response<GFBResponse<Void>> response) {
            }

            @Override
            public void onFailure(Call<GFBResponse<Void>> call, Throwable t) {

            }
        });
    }

}
