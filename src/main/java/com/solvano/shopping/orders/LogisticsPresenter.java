/*
 * Loads shipment tracking for one order and turns the outcome into one of two view states:
 * tracking details, or a no-information placeholder. The request carries only the order id, with
 * no user id. The API is taken from ApiProvider rather than passed in by the caller.
 */
package com.solvano.shopping.orders;

import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.ShopApi;
import com.solvano.shopping.data.req.ReqOrderCommon;
import com.solvano.shopping.data.resp.RespLogistics;
import com.solvano.shopping.entites.LogisticsInfo;

import retrofit2.Call;

public class LogisticsPresenter extends BasePresenter<LogisticsContract.View>
        implements LogisticsContract.Presenter {
    private final ShopApi api;

    public LogisticsPresenter(LogisticsContract.View baseView) {
        super(baseView);
        api = ApiProvider.shopApi();
    }

    @Override
    public void loadLogistics(final String orderId) {
        ReqOrderCommon req = new ReqOrderCommon();
        req.setOrderId(orderId);

        Call<GFBResponse<RespLogistics>> call = api.seeLogistics(req);
        call.enqueue(new ResponseCallback<RespLogistics>(baseView){
            @Override
            protected void onSuccess(GFBResponse<RespLogistics> resp) {
                // The raw response is mapped to a LogisticsInfo, which is shown in every success
                // case. When its isSuccess flag is false the placeholder is shown as well, so a
                // response the server accepted can still mean there is no tracking data.
                LogisticsInfo info = RespLogistics.map(resp.getData());
                baseView.showLogistics(info);
                if (!info.isSuccess){
                    baseView.showNotHasLogisticsInfo();
                }
            }

            // Replaces the base error display, so an error response leaves the placeholder on
            // screen instead of the base error message.
            @Override
            protected void showErrorMessage(GFBResponse<RespLogistics> resp) {
                baseView.showNotHasLogisticsInfo();
            }
        });
        putCall(call);
    }
}
