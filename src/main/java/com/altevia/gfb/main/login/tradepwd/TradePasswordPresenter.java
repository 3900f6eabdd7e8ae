/*
 * Sends trade-password requests for the signed-in user and reports the outcome to the contract
 * view. Each public method builds a request through buildRequest, enqueues a Retrofit call on
 * LoginSystemApi and passes the call to putCall from the base presenter. The callbacks work on the
 * view held by BasePresenter. Verification hands the checked password back to the view, while
 * setting and changing the password hand back an empty string.
 */
package com.altevia.gfb.main.login.tradepwd;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solvano.lib.UserSession;
import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.lib.utils.TooltipUtils;
import com.altevia.gfb.data.remote.api.LoginSystemApi;
import com.altevia.gfb.data.remote.model.req.ReqUpdateTradePwd;

import retrofit2.Call;

public class TradePasswordPresenter extends BasePresenter<TradePasswordContract.View>
                                            implements TradePasswordContract.Presenter{

    private final LoginSystemApi loginApi;

    public TradePasswordPresenter(TradePasswordContract.View baseView, LoginSystemApi loginSystemApi) {
        super(baseView);
        this.loginApi = loginSystemApi;
    }

    @Override
    public void verifyPwd(final String password) {
        // Passing null as the new password leaves that field unset, so the server receives only
        // the password to check.
        ReqUpdateTradePwd req = buildRequest(password,null);
        Call<GFBResponse<Boolean>> call = loginApi.checkWithdrawTranPassword(req);
        call.enqueue(new ResponseCallback<Boolean>(baseView){
            @Override
            protected void onSuccess(GFBResponse<Boolean> response) {
                // The view gets the password that was just checked, unlike setPwd and changePwd,
                // which pass an empty string.
                baseView.onPwdSuccess(password);
                baseView.lockInput();
            }

            @Override
            protected void showErrorMessage(GFBResponse<Boolean> response) {
                // On error, the response data is read as the number of failed attempts. A missing
                // or non-numeric value shows the default error message. A count of 0 shows the plain
                // message, 1 or 2 shows the count, and 3 or more goes to showTooManyAttempts.
                int count;
                try {
                    count = Integer.valueOf(response.ofDataString());
                } catch (NumberFormatException e) {
                    super.showErrorMessage(response);
                    baseView.lockInput();
                    return;
                }
                // A negative count fails both tests and reaches the last branch, so it is shown as
                // a count like 1 or 2.
                if (count == 0){
                    TooltipUtils.show("密码输入错误");
                }else if (count >= 3){
                    baseView.showTooManyAttempts();
                }else {
                    TooltipUtils.show("密码输入错误"+count+"次");
                }
                // Each parsed count ends here, as the non-numeric path does, so every error
                // response leaves input locked.
                baseView.lockInput();
            }
        });
        putCall(call);
    }

    @NonNull
    private ReqUpdateTradePwd buildRequest(String oldPassword,String newPassword) {
        ReqUpdateTradePwd req = new ReqUpdateTradePwd();
        req.setMobile(UserSession.getInstance().getPhone());
        req.setCustomerId(UserSession.getInstance().getUserId());
        req.setPassword(oldPassword);
        if (!TextUtils.isEmpty(newPassword)){
            req.setNewPassword(newPassword);
        }
        req.setToken(UserSession.getInstance().getToken());
        return req;
    }

    @Override
    public void setPwd(final String password) {
        Call<GFBResponse<Long>> call = loginApi.saveTransaction(buildRequest(password,null));
        call.enqueue(new ResponseCallback<Long>(baseView){
            @Override
            protected void onSuccess(GFBResponse<Long> response) {
                // Success passes an empty string and, unlike the error path below, does not call
                // lockInput.
                baseView.onPwdSuccess("");
            }

            @Override
            protected void showErrorMessage(GFBResponse<Long> response) {
                super.showErrorMessage(response);
                baseView.lockInput();
            }
        });
        putCall(call);
    }

    @Override
    public void changePwd(final String oldPassword, String newPassword) {
        Call<GFBResponse<Boolean>> call = loginApi.changeTranInfo(buildRequest(oldPassword,newPassword));
        call.enqueue(new ResponseCallback<Boolean>(baseView){
            @Override
            protected void onSuccess(GFBResponse<Boolean> response) {
                // A response can reach onSuccess and still carry false. That case shows a failure
                // toast instead of reporting success, and input is locked in both cases.
                if (response.getData()){
                    baseView.onPwdSuccess("");
                }else {
                    baseView.toast("修改交易密码失败!");
                }
                baseView.lockInput();
            }

            @Override
            protected void showErrorMessage(GFBResponse<Boolean> response) {
                super.showErrorMessage(response);
                baseView.lockInput();
            }
        });
        putCall(call);
    }
}
