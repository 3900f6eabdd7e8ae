package com.altevia.gfb.data.remote.api;

import com.solvano.lib.base.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqFeedback;
import com.altevia.gfb.data.remote.model.req.ReqFeedbackType;
import com.altevia.gfb.data.remote.model.resp.RespFeedbackType;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 意见反馈
 */
public interface FeedbackApi {
    /**
     * 意见反馈类型列表
     */
    @POST("feedback/type/list")
    Call<GFBResponse<List<RespFeedbackType>>> listFeedbackTypes(@Body ReqFeedbackType request);

    /**
     * 提交意见反馈
     */
    @POST("feedback/save")
    Call<GFBResponse<Void>> saveFeedback(@Body ReqFeedback request);

    /**
     * 提交问题反馈
     */
    @POST("v1/feedback/saveShop")
    Call<GFBResponse<Void>> saveShopFeedback(@Body ReqFeedback reqFeedback);
}
