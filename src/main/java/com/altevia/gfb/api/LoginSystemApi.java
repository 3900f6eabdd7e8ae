/*
 * Declares the Retrofit calls for accounts and trade passwords: register, login, checking and
 * saving a withdraw password, skipping the gesture step and changing trade info. The password
 * calls share ReqSetPwdCommon, and each reply is wrapped in GFBResponse.
 */
package com.altevia.gfb.api;

import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.http.converter.ResponseConverter;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqLogin;
import com.altevia.gfb.data.remote.model.req.ReqRegister;
import com.altevia.gfb.data.remote.model.req.ReqSetPwdCommon;
import com.altevia.gfb.data.remote.model.req.ReqUpdateTradePwd;
import com.altevia.gfb.data.remote.model.resp.RespLogin;
import com.altevia.gfb.data.remote.model.resp.RespRegister;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginSystemApi{
    @POST("operation/register")
    Call<GFBResponse<RespRegister>> register(@Body ReqRegister request);
    @POST("operation/login")
    Call<GFBResponse<RespLogin>> login(@Body ReqLogin request);

    @POST("transactionGesture/ifWithdrawTranPasswordNew")
    @ResponseConverter(0)
    Call<GFBResponse<Boolean>> checkWithdrawPassword(@Body ReqSetPwdCommon request);

    /**
     * The save result is a Long inside the wrapper, and a caller must unbox it with care because
     * the payload may be absent.
     */
    @POST("transactionGesture/savetransaction")
    Call<GFBResponse<Long>> saveTransaction(@Body ReqSetPwdCommon request);

    /**
     * Skipping the gesture needs only the shared ReqCommon and yields a plain String.
     */
    @POST("transactionGesture/jumpOver")
    Call<GFBResponse<String>> jumpOverGesture(@Body ReqCommon request);

    @POST("transactionGesture/changeTranInfo")
    Call<GFBResponse<Boolean>> changeTradeInfo(@Body ReqUpdateTradePwd request);
}
