package com.altevia.gfb.data.remote.api;

import com.solvano.lib.base.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqReservedCommon;
import com.altevia.gfb.data.remote.model.resp.RespReservedToken;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 公积金网关预约接口
 *
 */

public interface ReservedApi {
    /**
     * 获取token
     *
     */
    @POST("socialSecurityFund/advanceToken")
    Call<GFBResponse<RespReservedToken>> advanceToken(@Body ReqReservedCommon reqReservedToken);

    /**
     * 获取表单配置
     *
     */
    @POST("socialSecurityFund/advanceFormSetting")
    Call<GFBResponse<String>> advanceFormSetting(@Body ReqReservedCommon reqReservedCommon);
    /**
     * 城市列表
     *
     */
    @POST("socialSecurityFund/advanceQueryCities")
    Call<GFBResponse<String>> advanceQueryCities(@Body ReqReservedCommon reqReservedCommon);
    /**
     * 预约保存
     *
     */
    @POST("socialSecurityFund/login")
    Call<GFBResponse<String>> login(@Body Map<String,String> reqLogin);
}
