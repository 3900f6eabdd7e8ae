/*
 * Declares Retrofit POST calls to save an activity award contract and to read a VIP coupon amount.
 */
package com.altevia.gfb.data.remote.api;

import com.solvano.lib.base.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqSignature;
import com.altevia.gfb.data.remote.model.resp.RespVipCouponAmt;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 电子签名
 *
 */
public interface SignatureApi {


    /**
     * 签署活动协议
     *
     */
    @POST("activity/award/saveContract")
    Call<GFBResponse<Object>> saveAwardContract(@Body ReqSignature reqSignature);


    @POST("noauth/coupon/vipCouponAmt")
    Call<GFBResponse<RespVipCouponAmt>> getVipCouponAmount();
}
