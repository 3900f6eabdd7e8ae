/*
 * Declares one Retrofit POST that fetches the count of waiting orders as RespOrdersBadge for a
 * badge display.
 */
package com.altevia.gfb.api;

import com.solvano.lib.base.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqPersonalBadge;
import com.altevia.gfb.data.remote.model.resp.RespOrdersBadge;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PersonalBadgeApi {

    @POST("order/getWaitedOrderNum")
    Call<GFBResponse<RespOrdersBadge>> getWaitedOrderNum(@Body ReqPersonalBadge request);
}
