/*
 * Declares Retrofit POST calls for account access and secrets. These cover sending and validating
 * SMS codes, login, WeChat sync, registration, and resetting or changing the login password. A
 * second group covers transaction and gesture passwords: checking whether one is set or locked,
 * checking the withdrawal password, saving, verifying, changing and skipping. Each method posts
 * its request model as the body and returns a Call of GFBResponse that does nothing until executed
 * or enqueued. login, resetPassword and changePassword all return RespLogin, so callers can treat
 * their results the same way.
 */
package com.altevia.gfb.data.remote.api;

import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.http.converter.ResponseConverter;
import com.altevia.gfb.data.remote.model.req.ReqChangePassword;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqGetVerifyCode;
import com.altevia.gfb.data.remote.model.req.ReqLogin;
import com.altevia.gfb.data.remote.model.req.ReqRegister;
import com.altevia.gfb.data.remote.model.req.ReqResetPassword;
import com.altevia.gfb.data.remote.model.req.ReqSetPwdCommon;
import com.altevia.gfb.data.remote.model.req.ReqSyncWeChat;
import com.altevia.gfb.data.remote.model.req.ReqTransAuth;
import com.altevia.gfb.data.remote.model.req.ReqUpdateTradePwd;
import com.altevia.gfb.data.remote.model.req.ReqValicateSms;
import com.altevia.gfb.data.remote.model.resp.RespLogin;
import com.altevia.gfb.data.remote.model.resp.RespRegister;
import com.altevia.gfb.data.remote.model.resp.RespSyncWeChat;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginSystemApi {
    /**
     * 发送验证码
     *
     */
    @POST("smsValidate/send")
    Call<GFBResponse<String>> sendSmsCode(@Body ReqGetVerifyCode verifyCode);

    /**
     * 登录
     *
     */
    @POST("operation/login")
    Call<GFBResponse<RespLogin>> login(@Body ReqLogin reqLogin);
    /**
     * 登录微信接口
     *
     */
    @POST("operation/synchroWechatByIdentityNo")
    Call<GFBResponse<RespSyncWeChat>> syncWeChat(@Body ReqSyncWeChat reqSyncWeChat);

    /**
     * 注册
     *
     */
    @POST("operation/register")
    Call<GFBResponse<RespRegister>> register(@Body ReqRegister register);

    /**
     * 重置登录密码
     *
     */
    @POST("operation/resetPassword")
    Call<GFBResponse<RespLogin>> resetPassword(@Body ReqResetPassword reqResetPassword);

    /**
     * 修改登录密码
     *
     */
    @POST("operation/changePassword")
    Call<GFBResponse<RespLogin>> changePassword(@Body ReqChangePassword reqChangePassword);

//-----------------------------------------------手势密码及交易密码-------------------------------//

    /**
     * 判断是否设置交易密码
     *
     */
    @POST("transactionGesture/ifTranPassword")
    Call<GFBResponse<Boolean>> checkTranPassword(@Body ReqSetPwdCommon reqSetPwdCommon);

    /**
     * 判断交易密码是否被锁定
     *
     */
    @POST("transactionGesture/ifTranPasswordLock")
    Call<GFBResponse> checkTranPasswordLock(@Body ReqCommon common);
    /**
     * 校验提现密码
     *
     */
    @ResponseConverter(0)
    @POST("transactionGesture/ifWithdrawTranPasswordNew")
    Call<GFBResponse<Boolean>> checkWithdrawTranPassword(@Body ReqSetPwdCommon common);
    /**
     * 保存交易密码
     *
     */
    @POST("transactionGesture/savetransaction")
    Call<GFBResponse<Long>> saveTransaction(@Body ReqSetPwdCommon reqSetPwdCommon);
    /**
     * 保存手势密码
     *
     */
    @POST("transactionGesture/saveGesture")
    Call<GFBResponse<String>> saveGesture(@Body ReqSetPwdCommon reqSetPwdCommon);
    /**
     * 检查手势密码
     *
     */
    @POST("transactionGesture/ifgesTruePassord")
    Call<GFBResponse<Boolean>> checkGesturePassword(@Body ReqSetPwdCommon reqSetPwdCommon);
    /**
     * 检查交易密码是否错误
     *
     */
    @POST("transactionGesture/checkTransAuth")
    Call<GFBResponse<String>> checkTransAuth(@Body ReqTransAuth reqTransAuth);
    /**
     * 修改/重置交易密码
     */
    @POST("transactionGesture/changeTranInfo")
    Call<GFBResponse<Boolean>> changeTranInfo(@Body ReqUpdateTradePwd reqUpdateTradePwd);
    /**
     * 跳过交易密码
     *
     */
    @POST("transactionGesture/jumpOver")
    Call<GFBResponse<String>> jumpOverGesture(@Body ReqCommon reqCommon);
    /**
     * 验证短信验证码
     *
     */
    @POST("smsValidate/validate")
    Call<GFBResponse<Boolean>> validateSms(@Body ReqValicateSms reqValicateSms);


}
