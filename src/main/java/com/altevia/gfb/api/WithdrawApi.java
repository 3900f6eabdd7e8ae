/*
 * Declares the Retrofit calls for cash withdrawal: the repayment trial, contract saving, init
 * data, bank list and card binding, loan info, sweep payment, and VIP or publisher info. Two calls
 * return arrays and one uses a converter selector. Each reply is wrapped in GFBResponse.
 */
package com.altevia.gfb.api;

import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.http.converter.ResponseConverter;
import com.altevia.gfb.data.remote.model.req.ReqCashNewRepaymentInfo;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqWithdrawSavedContract;
import com.altevia.gfb.data.remote.model.req.VipInfo;
import com.altevia.gfb.data.remote.model.resp.RespBank;
import com.altevia.gfb.data.remote.model.resp.RespBindCard;
import com.altevia.gfb.data.remote.model.resp.RespCashInit;
import com.altevia.gfb.data.remote.model.resp.RespCashNewRepaymentInfo;
import com.altevia.gfb.data.remote.model.resp.RespStageInfo;
import com.altevia.gfb.data.remote.model.resp.RespWithdrawSavedContract;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WithdrawApi {

    /**
     * The reply is an array of RespCashNewRepaymentInfo. An empty array is a valid reply and is
     * distinct from a null payload.
     */
    @POST("cash/newTrialRepaymentInfo")
    Call<GFBResponse<RespCashNewRepaymentInfo[]>> queryTrialRepaymentInfo(@Body ReqCashNewRepaymentInfo request);

    /**
     * IdentityAuthApi.saveContract uses this same path with ReqSignature and RespSignInfo, so the
     * server reply must decode into either model.
     */
    @POST("agreement/saveContract")
    Call<GFBResponse<RespWithdrawSavedContract>> saveWithdrawContract(@Body ReqWithdrawSavedContract request);

    @POST("cash/initData")
    @ResponseConverter(0)
    Call<GFBResponse<RespCashInit>> getCashInitData(@Body ReqCommon request);

    /**
     * Banks arrive as a RespBank array, and a caller should expect it may be empty.
     */
    @POST("card/bankList")
    Call<GFBResponse<RespBank[]>> listBanks(@Body Map<String, String> param);

    @POST("commcash/getLoanInfo")
    Call<GFBResponse<RespStageInfo>> getLoanInfo(@Body Map<String, String> params);

    @POST("commcash/sweepPayment")
    Call<GFBResponse<String>> sweepPayment(@Body Map<String, String> params);

    @POST("card/bindCard")
    Call<GFBResponse<RespBindCard>> bindCard(@Body Map<String, String> param);

    /**
     * getVipInfoByMap and getPublisherInfo both decode into VipInfo from the request package,
     * though their paths differ.
     */
    @POST("vip/getVipInfo")
    Call<GFBResponse<VipInfo>> getVipInfoByMap(@Body Map<String, String> params);

    @POST("tbk/publisher")
    Call<GFBResponse<VipInfo>> getPublisherInfo(@Body Map<String, String> request);
}
