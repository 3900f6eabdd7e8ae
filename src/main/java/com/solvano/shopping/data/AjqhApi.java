/*
 * Declares four Retrofit POST endpoints whose paths come from Apis. Each returns an unexecuted
 * Call whose reply is read through the GFBResponse envelope.
 */
package com.solvano.shopping.data;

import com.solvano.lib.base.GFBResponse;
import com.solvano.shopping.data.req.ReqPopQuery;
import com.solvano.shopping.data.resp.RespPopResult;
import com.solvano.shopping.data.resp.RespTbkResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AjqhApi {

    /**
     * TAOBAOKE 获取淘宝客商品信息
     */
    @POST(Apis.TBK_GOODS_LINK)
    Call<GFBResponse<RespTbkResult>> getTbkGoodsLink(@Body Map<String, String> data);

    /**
     * TAOBAOKE 获取通过淘口令或淘宝商品信息
     */
    @POST(Apis.TBK_GOODS_LINK_FROM_URL)
    Call<GFBResponse<RespTbkResult>> getTbkGoodsLinkFromUrl(@Body Map<String, String> data);


    /**
     * The Void payload means only the GFBResponse envelope reports the outcome.
     */
    @POST(Apis.SAVE_EVENT)
    public Call<GFBResponse<Void>> saveEvent(@Body Map<String, String> data);

    /**
     * This is the only method here with a typed request body.
     */
    @POST(Apis.POPUP_QUERY)
    public Call<GFBResponse<RespPopResult>> queryPopUp(@Body ReqPopQuery data);

}
