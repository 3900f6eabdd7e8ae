/*
 * Declares the Retrofit calls for customer files and identity recognition: uploading a photo,
 * downloading a file and sending an image for recognition. Each request object is posted as the
 * body, and each typed result comes back inside GFBResponse.
 */
package com.altevia.gfb.api;

import com.solvano.lib.base.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqDownload;
import com.altevia.gfb.data.remote.model.req.ReqRecognize;
import com.altevia.gfb.data.remote.model.req.ReqUploadPhoto;
import com.altevia.gfb.data.remote.model.resp.RespDownload;
import com.altevia.gfb.data.remote.model.resp.RespRecognize;
import com.altevia.gfb.data.remote.model.resp.RespUploadHead;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FileApi {
    @POST("customer/upload")
    Call<GFBResponse<RespUploadHead>> uploadPhoto(@Body ReqUploadPhoto request);

    @POST("customer/download")
    Call<GFBResponse<RespDownload>> downloadFile(@Body ReqDownload request);

    @POST("identity/recognize")
    Call<GFBResponse<RespRecognize>> recognizeIdentity(@Body ReqRecognize request);
}
