/*
 * Retrofit service for sign-up, login, password, trade password, gesture and SMS calls;
 * ApiProvider.loginSystemApi builds it through HttpManager. Each method POSTs its request object
 * as the body and returns an unsent Call, which does nothing until the caller executes or enqueues
 * it. Every reply is wrapped in GFBResponse with the payload type given.
 */
package com.solvano.account.data;

import com.solvano.account.data.req.ReqChangePassword;
import com.solvano.account.data.req.ReqCommon;
import com.solvano.account.data.req.ReqGetVerifyCode;
import com.solvano.account.data.req.ReqLogin;
import com.solvano.account.data.req.ReqRegister;
import com.solvano.account.data.req.ReqResetPassword;
import com.solvano.account.data.req.ReqSetPwdCommon;
import com.solvano.account.data.req.ReqSyncWeChat;
import com.solvano.account.data.req.ReqTransAuth;
import com.solvano.account.data.req.ReqUpdateTradePwd;
import com.solvano.account.data.req.ReqValicateSms;
import com.solvano.account.data.req.ReqWXLogin;
import com.solvano.account.data.req.ReqWXPicLogin;
import com.solvano.account.data.resp.RespGetIdAndBankCardNo;
import com.solvano.account.data.resp.RespLogin;
import com.solvano.account.data.resp.RespLoginSendVCode;
import com.solvano.account.data.resp.RespRegister;
import com.solvano.account.data.resp.RespSyncWeChat;
import com.solvano.account.data.resp.RespWXLogin;
import com.solvano.account.data.resp.RespWxPicLogin;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.http.converter.ResponseConverter;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginSystemApi {

    @POST(Apis.REGISTER)
    Call<GFBResponse<RespRegister>> register(@Body ReqRegister req);

    /**
     * 登陆
     *
     * @param req ReqLogin
     * @return Call<GFBResponse < RespLogin>>
     */
    @POST(Apis.LOGIN)
    Call<GFBResponse<RespLogin>> login(@Body ReqLogin req);

    /**
     * Sending the code and logging in with it both reuse ReqLogin as the body; only the reply
     * types differ.
     */
    @POST(Apis.LOGIN_SEND_VCODE)
    Call<GFBResponse<RespLoginSendVCode>> loginSendVCode(@Body ReqLogin req);

    @POST(Apis.LOGIN_WITH_VCODE)
    Call<GFBResponse<RespLogin>> loginWithVCode(@Body ReqLogin req);

    @POST(Apis.LOGIN_WX_PIX)
    Call<GFBResponse<RespWxPicLogin>> getWxLoginPic(@Body ReqWXPicLogin req);

    @POST(Apis.LOGIN_THIRD_WX)
    Call<GFBResponse<RespWXLogin>> loginByThirdWX(@Body ReqWXLogin req);

    /**
     * Takes the same ReqValicateSms body as validateSms.
     */
    @POST(Apis.RESET_DEVICE)
    Call<GFBResponse<String>> resetDevice(@Body ReqValicateSms req);

    /**
     * Void payload: the outcome is carried only by the GFBResponse wrapper.
     */
    @POST(Apis.HAVE_DEVICE_NO)
    Call<GFBResponse<Void>> haveDeviceNo(@Body ReqCommon req);

    @POST(Apis.SYN_WEIXIN)
    Call<GFBResponse<RespSyncWeChat>> syncWeChat(@Body ReqSyncWeChat req);

    /**
     * Like login and loginWithVCode, password change and reset return RespLogin.
     */
    @POST(Apis.UPDATE_PWD)
    Call<GFBResponse<RespLogin>> changePassword(@Body ReqChangePassword req);

    @POST(Apis.SEND_VERIFY_CODE)
    Call<GFBResponse<String>> getVerifyCode(@Body ReqGetVerifyCode req);

    @POST(Apis.RESETPWD)
    Call<GFBResponse<RespLogin>> resetPassword(@Body ReqResetPassword req);

    /**
     * Saving a trade password returns a Long payload, while the checks below return Boolean.
     */
    @POST(Apis.SAVE_TRADE)
    Call<GFBResponse<Long>> addTradePwd(@Body ReqSetPwdCommon req);

    @POST(Apis.IS_HAVE_TRADE_PWD)
    Call<GFBResponse<Boolean>> hasTradePwd(@Body ReqSetPwdCommon req);

    @POST(Apis.VERIFY_TRADE)
    @ResponseConverter(0)
    Call<GFBResponse<Boolean>> verifyTradePwd(@Body ReqSetPwdCommon req);

    @POST(Apis.VERIFY_GESTURE)
    Call<GFBResponse<Boolean>> verifyGesturePwd(@Body ReqSetPwdCommon req);

    @POST(Apis.UPDATE_TRADE)
    Call<GFBResponse<Boolean>> updateTradePwd(@Body ReqUpdateTradePwd req);

    @POST(Apis.UPDATE_GESTURE)
    Call<GFBResponse<String>> updateGesturePwd(@Body ReqSetPwdCommon req);

    @POST(Apis.VERIFY_SMS)
    Call<GFBResponse<Boolean>> validateSms(@Body ReqValicateSms req);

    @POST(Apis.VERIFY_IDENTITY)
    Call<GFBResponse<String>> transAuth(@Body ReqTransAuth req);

    /**
     * Raw GFBResponse: the payload is untyped, so callers must cast whatever the converter
     * produced.
     */
    @POST(Apis.IS_LOCK_TRANCE_PWD)
    Call<GFBResponse> isLockedTrancePwd(@Body ReqCommon req);
    
    @POST(Apis.CLEAR_GESTURE)
    Call<GFBResponse<String>> clearGesturePassword(@Body ReqCommon req);

    /**
     * Shares the ReqCommon body with haveDeviceNo, isLockedTrancePwd and clearGesturePassword.
     */
    @POST(Apis.GET_ID_AND_BANK)
    Call<GFBResponse<RespGetIdAndBankCardNo>> getIdAndBankNo(@Body ReqCommon req);

}
