/*
 * Loads the user's home and profile data for HomeContract.View. Each method fires one asynchronous
 * request without a loading indicator and passes the response data straight to a view callback,
 * null included. Requests are built from the session's token and phone, or from the user id.
 * Methods that need a user id return early when it is empty.
 */
package com.altevia.gfb.main.wallet;

import android.text.TextUtils;

import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.lib.UserSession;
import com.solvano.lib.utils.CommonUtils;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.api.UserAbortApi;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqPersonalBadge;
import com.altevia.gfb.data.remote.model.resp.RespMineInfo;
import com.altevia.gfb.data.remote.model.resp.RespOrdersBadge;
import com.altevia.gfb.data.remote.model.resp.RespVipCouponAmt;
import com.altevia.gfb.data.remote.model.resp.RespVipInfo;

import retrofit2.Call;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter{

    private UserAbortApi userAbortApi;

    public HomePresenter(HomeContract.View baseView, UserAbortApi userAbortApi) {
        super(baseView);
        this.userAbortApi = userAbortApi;
    }

    /**
     * Carries only token and phone, with no sys field, unlike the cash screen's request.
     */
    private ReqCommon buildCommonRequest() {
        ReqCommon req = new ReqCommon();
        req.setToken(UserSession.getInstance().getToken());
        req.setMobile(UserSession.getInstance().getPhone());
        return req;
    }

    @Override
    public void loadHomeInfo() {
        // An empty user id means no one is logged in, so no request is made and the view is left
        // as it is.
        if (TextUtils.isEmpty(UserSession.getInstance().getUId())) {
            return;
        }
        Call<GFBResponse<RespMineInfo>> call = userAbortApi.getMineInfo(buildCommonRequest());
        call.enqueue(new ResponseCallback<RespMineInfo>(baseView, false) {
            @Override
            protected void onSuccess(GFBResponse<RespMineInfo> response) {
                baseView.bindHomeData(response.getData());
            }

            // Overrides the base error handling so a failed response is logged with its message
            // instead.
            @Override
            protected void showErrorMessage(GFBResponse<RespMineInfo> response) {
                CommonUtils.logError(this.getClass(), "myCenter error is " + response.getMsg());
            }
        });
        putCall(call);
    }

    @Override
    public void loadVipInfo() {
        if (TextUtils.isEmpty(UserSession.getInstance().getUId())) {
            return;
        }
        ReqPersonalBadge badge = new ReqPersonalBadge();
        badge.setUserId(UserSession.getInstance().getUId());
        // Asks the badge API for the count of waiting orders by user id and shows it as a badge.
        Call<GFBResponse<RespOrdersBadge>> call = ApiFactory.getPersonalBadgeApi().getWaitedOrderNum(badge);
        call.enqueue(new ResponseCallback<RespOrdersBadge>(baseView, false) {
            @Override
            protected void onSuccess(GFBResponse<RespOrdersBadge> response) {
                baseView.showBadge(response.getData());
            }
        });
        putCall(call);
    }

    @Override
    public void loadOrdersBadge() {
        // Sends the common request to getVipInfo and shows the VIP info. There is no user-id check
        // first, so this also runs when the id is empty.
        Call<GFBResponse<RespVipInfo>> call = userAbortApi.getVipInfo(buildCommonRequest());
        call.enqueue(new ResponseCallback<RespVipInfo>(baseView, false) {
            @Override
            protected void onSuccess(GFBResponse<RespVipInfo> response) {
                baseView.showVipInfo(response.getData());
            }
        });
        putCall(call);
    }

    @Override
    public void loadCouponAmount() {
        // The call takes no arguments here; the view computes the VIP coupon amount from the
        // reply.
        Call<GFBResponse<RespVipCouponAmt>> call = ApiFactory.getSignatureApi().getVipCouponAmount();
        call.enqueue(new ResponseCallback<RespVipCouponAmt>(baseView,false) {
            @Override
            protected void onSuccess(GFBResponse<RespVipCouponAmt> response) {
                baseView.computeVipCouponAmt(response.getData());
            }
        });
        putCall(call);
    }
}
