/*
 * Declares one Retrofit POST call that fetches the waiting-order count as a GFBResponse of
 * RespOrdersBadge, sent only when the returned Call runs.
 */
package com.altevia.gfb.data.remote.api;

import com.solvano.lib.base.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqPersonalBadge;
import com.altevia.gfb.data.remote.model.resp.RespOrdersBadge;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PersonalBadgeApi {

    /**
     * 获取待操作订单数量
     *
     */
    @POST("order/getWaitedOrderNum")
    Call<GFBResponse<RespOrdersBadge>> getWaitedOrderNum(@Body ReqPersonalBadge reqPersonalBadge);

}
