/*
 * Declares the Retrofit calls for a social-security-fund flow: city query, login, token and form
 * settings. All except login take ReqReservedCommon, and city and form settings come back as raw
 * Strings that the caller must parse itself.
 */
package com.altevia.gfb.api;

import com.solvano.lib.base.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqReservedCommon;
import com.altevia.gfb.data.remote.model.resp.RespReservedToken;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReservedApi {

    @POST("socialSecurityFund/advanceQueryCities")
    Call<GFBResponse<String>> queryCities(@Body ReqReservedCommon req);

    /**
     * Login takes a free-form string map instead of ReqReservedCommon, so its keys are checked by
     * nothing at compile time.
     */
    @POST("socialSecurityFund/login")
    Call<GFBResponse<String>> login(@Body Map<String,String> request);

    @POST("socialSecurityFund/advanceToken")
    Call<GFBResponse<RespReservedToken>> getAdvanceToken(@Body ReqReservedCommon req);

    @POST("socialSecurityFund/advanceFormSetting")
    Call<GFBResponse<String>> getFormSetting(@Body ReqReservedCommon req);
}
