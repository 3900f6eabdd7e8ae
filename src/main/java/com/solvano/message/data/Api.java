/*
 * Declares the Retrofit endpoints of the message feature: each one is a POST whose request object
 * is sent as the body, and each wraps its result in GFBResponse.
 */
package com.solvano.message.data;

import com.solvano.lib.base.GFBResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Api {

    @POST("mail/queryAccountMsg")
    Call<GFBResponse<List<RespMessage>>> queryAccountMessages(@Body ReqMessageQuery requestBody);

    @POST("stationarray/query")
    Call<GFBResponse<List<RespMessage>>> queryPushMessages(@Body Map<String, Object> body);

    /**
     * Returns a single unread total rather than a message list.
     */
    @POST("stationarray/queryunread")
    Call<GFBResponse<RespUnreadCount>> queryUnreadCount(@Body ReqMessageQuery requestBody);

    @POST("stationarray/insertpushrel")
    Call<GFBResponse<String>> insertPushRelation(@Body ReqUpdateMsg body);

}
