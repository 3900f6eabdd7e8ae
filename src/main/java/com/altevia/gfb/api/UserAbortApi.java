/*
 * Declares the Retrofit calls for app-wide user actions: version checks, guidance and popups, home
 * and profile data, one-key and WeChat login binding, privacy agreement, product status, bank card
 * change, contacts, device reset and goods search. Most take a string map or a ReqCommon as the
 * body and get typed results wrapped in GFBResponse. One call bypasses both the wrapper and the
 * base path by fetching an arbitrary URL raw. The request types come from
 * com.altevia.gfb.model.req.
 */
package com.altevia.gfb.api;

import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.entity.SearchGoodsByKey;
import com.altevia.gfb.main.home.bean.ADDataInfo;
import com.altevia.gfb.model.req.ConstMapping;
import com.altevia.gfb.model.req.ReqChangeBankCard;
import com.altevia.gfb.model.req.ReqCommon;
import com.altevia.gfb.model.req.ReqPrivacyAgree;
import com.altevia.gfb.model.req.ReqProductStatus;
import com.altevia.gfb.model.req.ReqSaveContact;
import com.altevia.gfb.model.req.ReqValicateSms;
import com.altevia.gfb.model.resp.BindWxBean;
import com.altevia.gfb.model.resp.IsShowFgDialog;
import com.altevia.gfb.model.resp.NewGuideBean;
import com.altevia.gfb.model.resp.PopupList;
import com.altevia.gfb.model.resp.RespAppVersion;
import com.altevia.gfb.model.resp.RespChangeBankCard;
import com.altevia.gfb.model.resp.RespGetIdAndBankCardNo;
import com.altevia.gfb.model.resp.RespHomeIndex;
import com.altevia.gfb.model.resp.RespHomePageInfo;
import com.altevia.gfb.model.resp.RespMineInfo;
import com.altevia.gfb.model.resp.RespOneKeyLoginResult;
import com.altevia.gfb.model.resp.RespPopResult;
import com.altevia.gfb.model.resp.RespSCQuery;
import com.altevia.gfb.model.resp.RespVipInfo;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UserAbortApi {

    @GET
    Call<ResponseBody> fetchUrl(@Url String url);
    @POST("reverse/saveEvent")
    Call<GFBResponse<Void>> saveReverseEvent(@Body Map<String, String> request);

    @POST("vip/index")
    Call<GFBResponse<RespVipInfo>> getVipInfo(@Body ReqCommon request);

    @POST("transactionGesture/ifGesturePassword")
    Call<GFBResponse<Boolean>> checkGesturePassword(@Body ReqCommon request);

    @POST("checkVersion/app/dy/v3")
    Call<GFBResponse<RespAppVersion>> checkAppVersion();

    @POST("surface/guidance")
    Call<GFBResponse<NewGuideBean>> getGuidance(@Body Map<String, String> request);


    @POST("popup/query")
    Call<GFBResponse<RespPopResult>> queryPopup(@Body Map<String, String> request);

    @POST("popup/list")
    Call<GFBResponse<PopupList>> listPopups(@Body Map<String, String> request);

    @POST("operation/getIdentityAndCardNo")
    Call<GFBResponse<RespGetIdAndBankCardNo>> getIdentityAndCardNo(@Body ReqCommon reqCommon);

    /**
     * getHomeIndex posts the same request to this same path but decodes the reply as
     * RespHomeIndex. The server's one payload must therefore suit both models, or one of the two
     * will decode incompletely.
     */
    @POST("home/index")
    Call<GFBResponse<RespHomePageInfo>> getHomePageInfo(@Body ReqCommon request);

    /**
     * The body is an ADDataInfo, serialized as-is by the configured converter, and the reply is a
     * plain String.
     */
    @POST("effect/data/login/advertis")
    Call<GFBResponse<String>> reportLoginAdvertis(@Body ADDataInfo jsonbad);

    @POST("hiddenOffer/isShowPopup")
    Call<GFBResponse<IsShowFgDialog>> isShowPopup(@Body Map<String, String> request);
    @POST("home/index")
    Call<GFBResponse<RespHomeIndex>> getHomeIndex(@Body ReqCommon request);


    /**
     * keyLoginVt and keyLogin take the same loose parameter map and both decode into
     * RespOneKeyLoginResult, differing only in path.
     */
    @POST("user/keyLoginVt")
    Call<GFBResponse<RespOneKeyLoginResult>> keyLoginVt(@Body Map<String, String> params);

    @POST("user/keyLogin")
    Call<GFBResponse<RespOneKeyLoginResult>> keyLogin(@Body Map<String, String> params);

    @POST("user/check/bindgzh")
    Call<GFBResponse<BindWxBean>> checkWxBinding(@Body ReqCommon req);

    @POST("user/wx/bind")
    Call<GFBResponse<Object>> bindWx(@Body Map<String, String> params);

    @POST("customer/save/nickname")
    Call<GFBResponse<Object>> saveNickname(@Body Map<String, String> params);

    @POST("agreement/save/privacy/agreement")
    Call<GFBResponse<Void>> savePrivacyAgreement(@Body Map<String, String> params);


    @POST("myCenter/init/data")
    Call<GFBResponse<RespMineInfo>> getMineInfo(@Body ReqCommon req);

    /**
     * The reply payload is decoded into ReqProductStatus, a type from the request package.
     */
    @POST("stationarray/queryprdStatus")
    Call<GFBResponse<ReqProductStatus>> queryProductStatus(@Body Map<String, String> params);

    @POST("card/changeCard")
    Call<GFBResponse<RespChangeBankCard>> changeBankCard(@Body ReqChangeBankCard reqChangeBankCard);

    @POST("vip/sc/query")
    Call<GFBResponse<RespSCQuery>> queryScInfo(@Body Map<String, String> params);

    /**
     * Like the product-status call, this one decodes its reply into a request-package type,
     * ReqPrivacyAgree.
     */
    @POST("agreement/query/privacy/agreement")
    Call<GFBResponse<ReqPrivacyAgree>> queryPrivacyAgreement(@Body Map<String, String> params);

    @POST("const/mapping")
    Call<GFBResponse<ConstMapping>> getConstMapping(@Body Map<String, String> params);

    @POST("customer/saveContactInfo")
    Call<GFBResponse<Void>> saveContactInfo(@Body ReqSaveContact request);

    /**
     * Resetting the device number takes a ReqValicateSms as its body, and the result is a plain
     * String.
     */
    @POST("operation/resetDeviceNo")
    Call<GFBResponse<String>> resetDeviceNo(@Body ReqValicateSms request);

    /**
     * Recommending goods and reporting a successful search both decode into the library's
     * SearchGoodsByKey.
     */
    @POST("goods/mix/recommend")
    Call<GFBResponse<SearchGoodsByKey>> recommendGoodsMix(@Body Map<String, String> params);

    @POST("goods/mix/search/success")
    Call<GFBResponse<SearchGoodsByKey>> saveSearchSuccess(@Body Map<String, String> params);
}
