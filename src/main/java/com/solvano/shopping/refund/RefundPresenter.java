/*
 * Submits a refund application and loads the data needed to fill in the refund form, passing
 * results to the bound view. Each method enqueues an asynchronous Retrofit call and then registers
 * it with putCall. The call's ResponseCallback overrides only onSuccess.
 */
package com.solvano.shopping.refund;

import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.ShopApi;
import com.solvano.shopping.data.req.ReqRefundApply;
import com.solvano.shopping.data.req.ReqRefundInfo;
import com.solvano.shopping.data.resp.RespRefundInfo;

import retrofit2.Call;

public class RefundPresenter extends BasePresenter<RefundContract.View> implements RefundContract.Presenter {
    private ShopApi shopApi = ApiProvider.shopApi();

    public RefundPresenter(RefundContract.View baseView) {
        super(baseView);
    }

    @Override
    public void submitRefundApply(ReqRefundApply map) {
        Call<GFBResponse<Boolean>> call = shopApi.commitRefund(map);
        call.enqueue(new ResponseCallback<Boolean>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<Boolean> response) {
                // A successful round trip can still carry a false flag. In that case the server
                // message from getMsg is shown as an error instead of reporting success.
                if (response.getData()) {
                    baseView.onRefundSuccess();
                } else {
                    baseView.showError(response.getMsg());
                }
            }
        });
        putCall(call);
    }

    @Override
    public void loadRefundInfo(ReqRefundInfo map) {
        Call<GFBResponse<RespRefundInfo>> call = shopApi.getRefundInfo(map);
        call.enqueue(new ResponseCallback<RespRefundInfo>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<RespRefundInfo> response) {
                // The refund info object is handed to the view exactly as returned, with no
                // checks.
                baseView.showRefundInfo(response.getData());
            }
        });
        putCall(call);
    }
}
