/*
 * Fetches refund details and sends a cancel request through the shop API, then reports each
 * outcome to the bound view. Both methods enqueue an asynchronous Retrofit call and register it
 * with BasePresenter's putCall. Their ResponseCallback overrides only onSuccess.
 */
package com.solvano.shopping.refund;

import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.ShopApi;
import com.solvano.shopping.data.req.ReqRefundInfo;
import com.solvano.shopping.data.resp.RespRefundDetailsInfo;

import retrofit2.Call;

public class RefundDetailsPresenter extends BasePresenter<RefundDetailsContract.View> implements RefundDetailsContract.Presenter {
    private ShopApi shopApi = ApiProvider.shopApi();

    public RefundDetailsPresenter(RefundDetailsContract.View baseView) {
        super(baseView);
    }

    @Override
    public void loadRefundDetails(ReqRefundInfo map) {
        // The request map is passed on unchanged, and on success the response data object goes
        // straight to showRefundDetails.
        Call<GFBResponse<RespRefundDetailsInfo>> call = shopApi.getRefundDetails(map);
        call.enqueue(new ResponseCallback<RespRefundDetailsInfo>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<RespRefundDetailsInfo> response) {
                baseView.showRefundDetails(response.getData());
            }
        });
        putCall(call);
    }

    @Override
    public void reloadRefundDetails(ReqRefundInfo map) {
        // Sends the cancelRefund request. On success the view only receives onRefundSuccess, and
        // the returned string is ignored.
        Call<GFBResponse<String>> call = shopApi.cancelRefund(map);
        call.enqueue(new ResponseCallback<String>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<String> response) {
                baseView.onRefundSuccess();
            }
        });
        putCall(call);
    }
}
