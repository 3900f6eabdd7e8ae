/*
 * Sends the register and syncWeChat requests through LoginSystemApi asynchronously and stores each
 * call with putCall. A successful response leads to a session update and a view callback. A
 * successful register either asks for the ID popup, or clears the reserved cache and the session,
 * stores the token, phone and user id, and calls launchVerifyMobile(1). A successful syncWeChat
 * with a non-empty token does the same reset without a user id. It then calls
 * launchVerifyMobile(2), dismisses the popup and destroys the view. An empty token only shows the
 * response message.
 */
package com.solvano.account.register;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.account.data.LoginSystemApi;
import com.solvano.account.data.req.ReqRegister;
import com.solvano.account.data.req.ReqSyncWeChat;
import com.solvano.account.data.resp.RespRegister;
import com.solvano.account.data.resp.RespSyncWeChat;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.lib.services.IReservedCacheManager;

import retrofit2.Call;

public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {
    private LoginSystemApi api;

    public RegisterPresenter(RegisterContract.View view, LoginSystemApi api) {
        super(view);
        this.api = api;
    }

    @Override
    public void register(ReqRegister request) {

        Call<GFBResponse<RespRegister>> call = api.register(request);

        // ResponseCallback is given baseView, and only onSuccess and showErrorMessage are
        // overridden here; other outcomes use its default handling.
        call.enqueue(new ResponseCallback<RespRegister>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<RespRegister> response) {
                RespRegister data = response.getData();
                // The response flag chooses between asking for an ID number and signing the user
                // in straight away.
                if (data.isNeedVerifyIdCard()) {
                    baseView.showVerifyIdCardPop();
                } else {
                    // The cache manager is found by route, and clearing is skipped when the route
                    // gives no IReservedCacheManager.
                    Object reservedCacheManagerObj = ARouter.getInstance().build("/reserved/manager").navigation();
                    if (reservedCacheManagerObj != null && reservedCacheManagerObj instanceof IReservedCacheManager) {
                        IReservedCacheManager reservedCacheManager = (IReservedCacheManager) reservedCacheManagerObj;
                        reservedCacheManager.clearReservedCache();
                    }
                    // The session is cleared before the setters run; clearing afterwards would
                    // wipe the new token and ids.
                    UserSession.getInstance().clearUserData();
                    UserSession.getInstance().setToken(data.getToken());
                    // The phone is taken from the request's username, which the fragment filled
                    // with the registered mobile.
                    UserSession.getInstance().setPhone(request.getUsername());
                    UserSession.getInstance().setUId(data.getUserId());
                    // Flag 1 marks the direct register path; the view forwards it as "flag" to the
                    // home route.
                    baseView.launchVerifyMobile(1);
                }
            }

            @Override
            protected void showErrorMessage(GFBResponse<RespRegister> response) {
                // A non-empty displayInfo from the response data is shown here; otherwise the default handling applies.
                if (response != null && response.getData()!=null && !TextUtils.isEmpty(response.getData().getDisplayInfo())) {
                    baseView.toast(response.getData().getDisplayInfo());
                } else {
                    super.showErrorMessage(response);
                }
            }
        });
        putCall(call);
    }

    @Override
    public void syncWeChat(ReqSyncWeChat request) {
        Call<GFBResponse<RespSyncWeChat>> call = api.syncWeChat(request);
        call.enqueue(new ResponseCallback<RespSyncWeChat>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<RespSyncWeChat> response) {
                // An empty token is treated as a failed sync even though the request succeeded,
                // and the server message is shown instead.
                if (TextUtils.isEmpty(response.getData().getToken())) {
                    baseView.toast(response.getMsg());
                } else {
                    Object reservedCacheManagerObj = ARouter.getInstance().build("/reserved/manager").navigation();
                    if (reservedCacheManagerObj != null && reservedCacheManagerObj instanceof IReservedCacheManager) {
                        IReservedCacheManager reservedCacheManager = (IReservedCacheManager) reservedCacheManagerObj;
                        reservedCacheManager.clearReservedCache();
                    }
                    UserSession.getInstance().clearUserData();
                    UserSession.getInstance().setToken(response.getData().getToken());
                    UserSession.getInstance().setPhone(request.getUsername());
                    // The order is navigation, then popup dismissal, then view teardown;
                    // dismissPop relies on the popup reference set when the confirm button was
                    // tapped.
                    baseView.launchVerifyMobile(2);
                    baseView.dismissPop();
                    baseView.destroyView();
                }
            }
        });
        putCall(call);
    }
}
