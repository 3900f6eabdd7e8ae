/*
 * Declares Retrofit POST calls for uploading a photo, downloading a file and recognizing identity
 * images. Each sends its request model as the body and returns a Call of GFBResponse that runs
 * only when executed or enqueued.
 */
package com.altevia.gfb.data.remote.api;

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
    /**
     *
     * 文件上传
     *
     */
    @POST("customer/upload")
    Call<GFBResponse<RespUploadHead>> uploadPhoto(@Body ReqUploadPhoto uploadPhoto);

    /**
     * 文件下载
     *
     */
    @POST("customer/download")
    Call<GFBResponse<RespDownload>> downloadFile(@Body ReqDownload reqDownload);

    /**
     * 图片识别
     *
     */
    @POST("identity/recognize")
    Call<GFBResponse<RespRecognize>> recognizeIdentity(@Body ReqRecognize reqRecognize);
}
