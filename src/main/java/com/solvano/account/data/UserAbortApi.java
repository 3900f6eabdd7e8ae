/*
 * POST endpoints whose bodies are free-form string maps and whose replies carry only the
 * GFBResponse wrapper; ApiProvider.userAbortApi builds it from the Etake HttpService rather than
 * through HttpManager.create.
 */
package com.solvano.account.data;

import com.solvano.lib.base.GFBResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserAbortApi {

    @POST(Apis.COMMON_DEVICE_ALTEVIA)
    Call<GFBResponse<Void>> commonDeviceAltevia(@Body Map<String, String> paramMap);

    @POST(Apis.UPLOAD_PUSH_INFO)
    Call<GFBResponse<Void>> uploadPushInfo(@Body Map<String, String> paramMap);

    @POST(Apis.SAVE_PRIVACY_POLICY)
    Call<GFBResponse<Void>> saveProvacyPolicy(@Body Map<String, String> paramMap);

}
