/*
 * Declares the Retrofit calls for feedback: listing feedback types, then saving a general or a
 * shop entry. Each call returns a Call that sends nothing until it is executed or enqueued.
 */
package com.altevia.gfb.api;

import com.solvano.lib.base.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqFeedback;
import com.altevia.gfb.data.remote.model.req.ReqFeedbackType;
import com.altevia.gfb.data.remote.model.resp.RespFeedbackType;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FeedbackApi {
    @POST("feedback/type/list")
    Call<GFBResponse<List<RespFeedbackType>>> listFeedbackTypes(@Body ReqFeedbackType request);

    @POST("feedback/save")
    Call<GFBResponse<Void>> saveFeedback(@Body ReqFeedback request);
    /**
     * This call takes the same ReqFeedback as saveFeedback but posts it to a separate v1 path.
     * With Void as the payload, only the wrapper's status is meaningful.
     */
    @POST("v1/feedback/saveShop")
    Call<GFBResponse<Void>> saveShopFeedback(@Body ReqFeedback request);
}
