/*
 * Retrofit service for the weex check and download calls; the annotated paths are relative and
 * resolve against the base URL that ApiProvider supplies.
 */
package com.solvano.weex.data;

import com.solvano.lib.base.GFBResponse;
import com.solvano.weex.data.Resp.RespWxCheckResult;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface WeexApi {

    @POST(Apis.WEEX_CHECK)
    Call<GFBResponse<List<RespWxCheckResult>>> checkJs(@Body RequestBody body);

    @POST(Apis.WEEX_CHECK_PRE)
    Call<GFBResponse<List<RespWxCheckResult>>> checkJsPre(@Body RequestBody body);

    @GET
    Call<ResponseBody> downloadFile(@Url String url);

}
