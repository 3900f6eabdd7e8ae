/*
 * Declares the Retrofit calls for identity steps: saving basic info, face-pair recognition,
 * phone-carrier authorization and saving a signed contract. The phone steps run init first, then a
 * request collect and a response collect that both take ReqPhoneCollect. Each call returns an
 * unsent Call, and its result is wrapped in GFBResponse.
 */
package com.altevia.gfb.api;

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

    @POST("customer/saveBasicInfo")
    @ResponseConverter(0)
    Call<GFBResponse<RespSaveIdentityApprove>> saveBasicInfo(@Body ReqSaveIdentityApprove request);

    @POST("identity/facepairRecognice")
    Call<GFBResponse<RespBioAssay>> facePairRecognize(@Body ReqBioAssay request);

    @POST("juxinli/mobile/init")
    Call<GFBResponse<RespPhoneAuthInit>> initPhoneAuth(@Body ReqPhoneAuthInit request);

    /**
     * The request-side collect returns no payload (Void), while the matching response-side collect
     * below sends the same request type and reads back RespPhoneCollect.
     */
    @POST("juxinli/mobile/req/collect")
    Call<GFBResponse<Void>> collectPhoneRequest(@Body ReqPhoneCollect request);

    @POST("juxinli/mobile/resp/collect")
    Call<GFBResponse<RespPhoneCollect>> collectPhoneResponse(@Body ReqPhoneCollect request);

    /**
     * WithdrawApi.saveWithdrawContract posts to this same path with different request and response
     * types, so a change to either model must keep both decodable.
     */
    @POST("agreement/saveContract")
    Call<GFBResponse<RespSignInfo>> saveContract(@Body ReqSignature request);
}
