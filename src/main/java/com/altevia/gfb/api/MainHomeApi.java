/*
 * Declares the Retrofit calls for the home feed and reward tasks: goods suggestions and links,
 * wool-collection init, sign display and card saving, video and ad rewards, task draw and update,
 * subscriptions and check-in. Its ReqCommon comes from com.altevia.gfb.model.req, a different
 * class from the ReqCommon in data.remote.model.req that other interfaces here import. Most calls
 * take a string map as the body.
 */
package com.altevia.gfb.api;

import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.entity.SignList;
import com.altevia.gfb.entities.SignListWai;
import com.altevia.gfb.model.req.ReqCommon;
import com.altevia.gfb.model.resp.AdRewardBean;
import com.altevia.gfb.model.resp.GoodsData;
import com.altevia.gfb.model.resp.GoodsInfo;
import com.altevia.gfb.model.resp.RespCashWoolBean;
import com.altevia.gfb.model.resp.SigninSaveBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MainHomeApi {
    /**
     * The reply is a list of GoodsInfo. An empty list means there are no suggestions, and the list
     * is not an error.
     */
    @POST("tbk/suggest")
    Call<GFBResponse<List<GoodsInfo>>> suggestGoods(@Body Map<String, String> request);
    @POST("collectWool/init")
    Call<GFBResponse<RespCashWoolBean>> initCashWool(@Body ReqCommon request);

    /**
     * Showing signs yields SignListWai from this app's entities, whereas saveCard below yields the
     * library's SignList, so the two models are not interchangeable.
     */
    @POST("collectWool/show/sign")
    Call<GFBResponse<SignListWai>> showSign(@Body Map<String, String> request);

    @POST("collectWool/save/watchVideo")
    Call<GFBResponse<AdRewardBean>> saveWatchVideoReward(@Body ReqCommon request);

    @POST("collectWool/save/card")
    Call<GFBResponse<SignList>> saveCard(@Body Map<String, String> request);

    @POST("tbk/goods/link")
    Call<GFBResponse<GoodsData>> getGoodsLink(@Body Map<String, String> request);

    @POST("checkin/save/data")
    Call<GFBResponse<SigninSaveBean>> saveCheckinData(@Body ReqCommon request);

    /**
     * Drawing a task and updating a task both decode into AdRewardBean, so one model must hold
     * either reply.
     */
    @POST("collectWool/draw/task")
    Call<GFBResponse<AdRewardBean>> drawTask(@Body Map<String, String> request);

    @POST("collectWool/update/task")
    Call<GFBResponse<AdRewardBean>> updateTask(@Body Map<String, String> request);

    /**
     * With Object as the payload, the body is left to the converter's default mapping, and only
     * the wrapper's status is reliably typed.
     */
    @POST("collectWool/setSubscribe")
    Call<GFBResponse<Object>> setSubscribe(@Body Map<String, String> request);

    @POST("checkin/see/ad/reward")
    Call<GFBResponse<AdRewardBean>> seeAdReward(@Body ReqCommon request);

    @POST("hiddenOffer/click/startAll")
    Call<GFBResponse<AdRewardBean>> startAllHiddenOffers(@Body ReqCommon request);

}
