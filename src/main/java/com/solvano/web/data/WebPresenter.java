/*
 * Uploads statistics events. Each productStatistics call creates a fresh service call, sends it
 * asynchronously and hands it to putCall from BasePresenter.
 */
package com.solvano.web.data;

import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.web.data.req.ReqStatistics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebPresenter extends BasePresenter<WebContract.View> implements WebContract.Presenter {

    public WebPresenter(WebContract.View v) {
        super(v);
    }

    /**
     *
     *埋点数据上传
     */
    @Override
    public void productStatistics(ReqStatistics request) {
        final Call<GFBResponse> call = ApiProvider.ajqhApi().productStatistics(request);
        // enqueue runs the request off the calling thread; both callbacks are empty, so the
        // outcome never reaches the view.
        call.enqueue(new Callback<GFBResponse>() {
            @Override
            public void onResponse(Call<GFBResponse> call, Response<GFBResponse> response) {
            }

            @Override
            public void onFailure(Call<GFBResponse> call, Throwable t) {
            }
        });
        putCall(call);
    }
}
