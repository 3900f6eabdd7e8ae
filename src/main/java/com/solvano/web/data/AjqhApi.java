/*
 * Retrofit service with one POST call that sends a statistics request as the body to the path in
 * Apis.
 */
package com.solvano.web.data;

import com.solvano.lib.base.GFBResponse;
import com.solvano.web.data.req.ReqStatistics;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AjqhApi {

    @POST(Apis.PRODUCT_STTISTICS)
    Call<GFBResponse> productStatistics(@Body ReqStatistics request);
}
