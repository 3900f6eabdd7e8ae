/*
 * Extends the order presenter with a details load that retries itself. A failed load puts up a
 * retry view, whether the failure comes as a toast or as an error response. The retry view's
 * callback calls loadDetails again with the same order id, so the cycle repeats until a load
 * succeeds.
 */
package com.solvano.shopping.orders;

import com.solvano.lib.UserSession;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.lib.base.RetryFragment;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.shopping.data.ShopApi;
import com.solvano.shopping.data.req.ReqOrderDetials;
import com.solvano.shopping.data.resp.RespOrderDetailsInfo;
import com.solvano.shopping.orders.entity.OrderDetailsActivity;

import retrofit2.Call;

public class OrderDetailsPresenter extends OrderPresenter {
    public OrderDetailsPresenter(OrderContract.View baseView, ShopApi api, UserSession userSession) {
        super(baseView, api, userSession);
    }

    /**
     * The view must be an OrderDetailsActivity, because the success path casts baseView to it
     * before showing the details. A success also closes any retry view left by an earlier failure.
     */
    public void loadDetails(final String orderId){
        ReqOrderDetials req = new ReqOrderDetials();
        req.setOrderId(orderId);

        Call<GFBResponse<RespOrderDetailsInfo>> call = api.getDetailsInfo(req);
        call.enqueue(new ResponseCallback<RespOrderDetailsInfo>(baseView){
            @Override
            protected void onSuccess(GFBResponse<RespOrderDetailsInfo> resp) {
                baseView.closeRetry();
                ConvertUtils.castTo(baseView, OrderDetailsActivity.class).showOrderDetails(resp.getData());
            }
            @Override
            protected void showToast(final String resp) {
                showRetry(orderId);
            }
            @Override
            protected void showErrorMessage(final GFBResponse<RespOrderDetailsInfo> resp) {
                super.showErrorMessage(resp);
                showRetry(orderId);
            }
        });

    }

    /**
     * The retry callback captures orderId, so each retry reloads the same order.
     */
    private void showRetry(final String orderId){
            baseView.showRetryView(new RetryFragment.Retry() {
                @Override
                public void onRetry() {
                    loadDetails(orderId);
                }
            });
    }
}
