/*
 * Declares Retrofit POST calls for identity checks: face pair recognition, saving basic
 * information, saving a signed contract, and a carrier authorization set made of an init call plus
 * collect request and collect response calls. Each method sends its request model as the body and
 * returns an unexecuted Call wrapping a GFBResponse. The three carrier calls are separate methods,
 * and the interface puts no order on them.
 */
package com.altevia.gfb.data.remote.api;

import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.http.converter.ResponseConverter;
import com.altevia.gfb.data.remote.model.req.ReqBioAssay;
import com.altevia.gfb.data.remote.model.req.ReqPhoneAuthInit;
import com.altevia.gfb.data.remote.model.req.ReqPhoneCollect;
import com.altevia.gfb.data.remote.model.req.ReqSaveIdentityApprove;
import com.altevia.gfb.data.remote.model.req.ReqSignature;
import com.altevia.gfb.data.remote.model.resp.RespBioAssay;
import com.altevia.gfb.data.remote.model.resp.RespPhoneAuthInit;
import com.altevia.gfb.data.remote.model.resp.RespPhoneCollect;
import com.altevia.gfb.data.remote.model.resp.RespSaveIdentityApprove;
import com.altevia.gfb.data.remote.model.resp.RespSignInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IdentityAuthApi {
    /**
     * 人脸识别
     *
     */
    @POST("identity/facepairRecognice")
    Call<GFBResponse<RespBioAssay>> facePairRecognize(@Body ReqBioAssay reqBioAssay);
    /**
     * 提交信息
     *
     */
    @ResponseConverter(0)
    @POST("customer/saveBasicInfo")
    Call<GFBResponse<RespSaveIdentityApprove>> saveBasicInfo(@Body ReqSaveIdentityApprove reqSaveIdentityApprove);
    /**
     * 合同保存sign
     *
     */
    @POST("agreement/saveContract")
    Call<GFBResponse<RespSignInfo>> saveContract(@Body ReqSignature reqSignature);
    /**
     * 运营商认证初始化
     *
     */
    @POST("juxinli/mobile/init")
    Call<GFBResponse<RespPhoneAuthInit>> initPhoneAuth(@Body ReqPhoneAuthInit reqPhoneAuthInit);
    /**
     * 聚信立多纬度数据激活请求
     *
     */
    @POST("juxinli/mobile/req/collect")
    Call<GFBResponse<Void>> collectPhoneRequest(@Body ReqPhoneCollect reqPhoneCollect);
    /**
     * 聚信立多纬度数据激活响应
     *
     */
    @POST("juxinli/mobile/resp/collect")
    Call<GFBResponse<RespPhoneCollect>> collectPhoneResponse(@Body ReqPhoneCollect reqPhoneCollect);
}
