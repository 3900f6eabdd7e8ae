/*
 * Declares two Retrofit POSTs: saving an award contract from a ReqSignature, and reading the VIP
 * coupon amount.
 */
package com.altevia.gfb.api;

import com.solvano.lib.base.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqSignature;
import com.altevia.gfb.data.remote.model.resp.RespVipCouponAmt;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SignatureApi {

    @POST("activity/award/saveContract")
    Call<GFBResponse<Object>> saveAwardContract(@Body ReqSignature req);

    @POST("noauth/coupon/vipCouponAmt")
    Call<GFBResponse<RespVipCouponAmt>> getVipCouponAmt();
}
