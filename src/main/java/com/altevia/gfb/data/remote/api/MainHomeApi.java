/*
 * Declares Retrofit POST calls for home-screen rewards: wool-collection init, subscription, card
 * saving, video and ad rewards, check-in data, sign display and goods suggestions. Some take a
 * ReqCommon body, others a free-form String map whose keys the caller supplies.
 */
package com.altevia.gfb.data.remote.api;

import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.entity.SignList;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.resp.AdRewardBean;
import com.altevia.gfb.data.remote.model.resp.GoodsList;
import com.altevia.gfb.data.remote.model.resp.RespCashWoolBean;
import com.altevia.gfb.data.remote.model.resp.SigninSaveBean;
import com.altevia.gfb.entities.SignListWai;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MainHomeApi {

    @POST("collectWool/init")
    Call<GFBResponse<RespCashWoolBean>> initWoolCollection(@Body ReqCommon reqCommon);

    /**
     * The payload is typed Object, so callers get whatever the converter produced and must check
     * its type themselves.
     */
    @POST("collectWool/setSubscribe")
    Call<GFBResponse<Object>> setSubscribe(@Body Map<String,String> map);

    @POST("collectWool/save/card")
    Call<GFBResponse<SignList>> saveCard(@Body Map<String,String> map);

    @POST("collectWool/save/watchVideo")
    Call<GFBResponse<AdRewardBean>> saveWatchVideoReward(@Body ReqCommon reqCommon);

    /**
     * Posts to the check-in save path and yields a SigninSaveBean.
     */
    @POST("checkin/save/data")
    Call<GFBResponse<SigninSaveBean>> getSigninData(@Body ReqCommon reqCommon);

    @POST("collectWool/show/sign")
    Call<GFBResponse<SignListWai>> showSign(@Body Map<String,String> map);

    /**
     * Returns the same AdRewardBean type as saveWatchVideoReward.
     */
    @POST("checkin/see/ad/reward")
    Call<GFBResponse<AdRewardBean>> seeAdReward(@Body ReqCommon reqCommon);

    /**
     * The payload is a list, which may hold any number of GoodsList entries.
     */
    @POST("tbk/suggest")
    Call<GFBResponse<List<GoodsList>>> suggestGoods(@Body Map<String,String> map);


}
