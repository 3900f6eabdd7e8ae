/*
 * Declares one Retrofit POST that sends a string map as its body and reads a RespChoiceQuery
 * wrapped in GFBResponse.
 */
package com.altevia.gfb.api;

import com.solvano.lib.base.GFBResponse;
import com.altevia.gfb.data.remote.model.resp.RespChoiceQuery;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EnvironmentApi {
    @POST("general/chioce")
    Call<GFBResponse<RespChoiceQuery>> queryChoice(@Body Map<String,String> request);
}
