package com.altevia.gfb.data.remote.api;

import com.solvano.lib.base.GFBResponse;
import com.altevia.gfb.data.remote.model.resp.RespChoiceQuery;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * EnvironmentApi
 *
 */
public interface EnvironmentApi {

    /**
     * 获取机型信息接口
     * url /general/chioce
     *
     */
    @POST("general/chioce")
    Call<GFBResponse<RespChoiceQuery>> queryChoice(@Body Map<String,String> map);

}
