/*
 * Each public call builds its request through fill, which adds the session's user id and token and
 * the order ids joined by commas. It then enqueues the request on the shop API and reports through
 * the caller's Callback. A missing body and a transport failure both end in onNetFailed, and any
 * body ends in onResult with a boolean. No state is kept between calls.
 */
package com.solvano.shopping.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.services.IPayHelper;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.req.ReqOrderCommon;
import com.solvano.shopping.data.req.ReqPayLeave;
import com.solvano.shopping.data.req.ReqPaymentState;
import com.solvano.shopping.data.resp.RespPaymentState;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The payment steps of the web cashier: when the user backs out of it, whether the orders are paid
 * (payment/queryPayStatus), and when the user leaves them unpaid, telling the shop so
 * (payment/leavePayRollStock, which frees their stock).
 */
@Route(path = "/shopping/payHelper")
public class PayHelper implements IPayHelper {

    /** pstatus of orders that are paid. */
    private static final String PAID = "1";

    @Override
    public void checkPayAuthorization(List<String> orderIds, final Callback callback) {
        ReqPaymentState req = new ReqPaymentState();
        fill(req, orderIds);
        ApiProvider.shopApi().paymentState(req).enqueue(new retrofit2.Callback<GFBResponse<RespPaymentState>>() {
            @Override
            public void onResponse(Call<GFBResponse<RespPaymentState>> call, Response<GFBResponse<RespPaymentState>> response) {
                GFBResponse<RespPaymentState> reply = response.body();
                // Retrofit gives no body for a non-2xx reply, so an error status also ends here as
                // a network failure.
                if (reply == null) {
                    callback.onNetFailed();
                } else {
                    // Paid means all three hold: the status is "1", data is present, and its
                    // pstatus equals PAID. For example, status "1" with pstatus "0" gives false,
                    // and status "0" gives false whatever the data.
                    callback.onResult("1".equals(reply.getStatus()) && reply.getData() != null
                            && PAID.equals(reply.getData().getPstatus()));
                }
            }

            @Override
            public void onFailure(Call<GFBResponse<RespPaymentState>> call, Throwable t) {
                callback.onNetFailed();
            }
        });
    }

    @Override
    public void requestPayment(List<String> orderIds, final Callback callback) {
        ReqPayLeave req = new ReqPayLeave();
        fill(req, orderIds);
        ApiProvider.shopApi().paymentLeave(req).enqueue(new retrofit2.Callback<GFBResponse<Void>>() {
            @Override
            public void onResponse(Call<GFBResponse<Void>> call, Response<GFBResponse<Void>> response) {
                GFBResponse<Void> reply = response.body();
                if (reply == null) {
                    callback.onNetFailed();
                } else {
                    // Here status "1" alone gives true; no data is read, since the reply type is
                    // Void.
                    callback.onResult("1".equals(reply.getStatus()));
                }
            }

            @Override
            public void onFailure(Call<GFBResponse<Void>> call, Throwable t) {
                callback.onNetFailed();
            }
        });
    }

    private static void fill(ReqOrderCommon req, List<String> orderIds) {
        req.setUserId(UserSession.getInstance().getUId());
        req.setToken(UserSession.getInstance().getToken());
        // The ids travel as one string: ["a","b"] becomes "a,b", and an empty list gives "".
        req.setOrderId(TextUtils.join(",", orderIds));
    }

    /**
     * Nothing to keep: requests reach the server through ApiProvider's static access and the
     * session singleton.
     */
    @Override
    public void init(Context context) {
    }
}
