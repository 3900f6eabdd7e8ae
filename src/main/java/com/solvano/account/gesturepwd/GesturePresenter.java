/*
 * Sends gesture and login requests for the gesture screens and turns each server answer into calls
 * on the attached view. Every public method builds a request, creates a Retrofit call on the
 * injected LoginSystemApi, enqueues it with a ResponseCallback bound to baseView, and then passes
 * the call to putCall on BasePresenter. Results arrive later through the overridden callback
 * hooks, and each hook picks the view method to run. The set and verify requests share
 * buildSetPwdRequest.
 */
package com.solvano.account.gesturepwd;

import android.support.annotation.NonNull;

import com.solvano.account.data.LoginSystemApi;
import com.solvano.account.data.req.ReqCommon;
import com.solvano.account.data.req.ReqLogin;
import com.solvano.account.data.req.ReqSetPwdCommon;
import com.solvano.account.data.resp.RespLogin;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;

import retrofit2.Call;

public class GesturePresenter extends BasePresenter<GestureContract.View> implements GestureContract.Presenter {
    /**
     * The login-system endpoints supplied by the creating activity; every request method uses
     * them.
     */
    private LoginSystemApi api;

    public GesturePresenter(GestureContract.View view, LoginSystemApi api){
        super(view);
        this.api = api;
    }

    @Override
    public void loginWithPassword(String phone, String password) {
        Call<GFBResponse<RespLogin>> call = api.login(new ReqLogin(phone, password));
        // The call runs asynchronously, so the result reaches the view only through these callback
        // overrides.
        call.enqueue(new ResponseCallback<RespLogin>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<RespLogin> response) {
                RespLogin data = response.getData();
                String token = data.getToken();
                boolean b = data.isOperationResult();
                // The token is stored in the session only when operationResult is true; otherwise
                // the server's displayInfo text is shown and nothing is saved.
                if (b) {
                    UserSession.getInstance().setToken(token);
                    baseView.hideKeyboardAndGoHome();
                } else {
                    String displayInfo = data.getDisplayInfo();
                    baseView.showError(displayInfo);
                }
            }

            // An error response also carries a RespLogin body here, so its displayInfo is shown in
            // place of the base handling.
            @Override
            protected void showErrorMessage(GFBResponse<RespLogin> response) {
                String displayInfo = response.getData().getDisplayInfo();
                baseView.showError(displayInfo);
            }
        });
        putCall(call);
    }


    @Override
    public void verifyGesture(String password,String mobile,String token) {
        ReqSetPwdCommon passwordReq = buildSetPwdRequest(password,mobile,token);

        Call<GFBResponse<Boolean>> call = api.verifyGesturePwd(passwordReq);

        call.enqueue(new ResponseCallback<Boolean>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<Boolean> response) {
                Boolean data = response.getData();
                // A true body means the pattern matched, so the view moves on. False counts as a
                // wrong attempt, which in GestureVerifyAcitivity uses up one of the remaining
                // chances.
                if(data) {
                    baseView.navigateToHome();
                } else {
                    baseView.showWrongPattern();
                }

            }

            @Override
            protected void showErrorMessage(GFBResponse<Boolean> response) {
                // After the base error handling runs, a server-side error is treated as a mismatch
                // too.
                super.showErrorMessage(response);
                baseView.showWrongPattern();
            }

            @Override
            public void onFailure(Call<GFBResponse<Boolean>> call, Throwable t) {
                // A transport failure only clears the drawn pattern, so in the verify screen it
                // does not use up an attempt.
                super.onFailure(call, t);
                baseView.clearPattern();
            }
        });
        putCall(call);
    }

    @NonNull
    private ReqSetPwdCommon buildSetPwdRequest(String password, String mobile, String token) {
        ReqSetPwdCommon passwordReq = new ReqSetPwdCommon();
        passwordReq.setPassword(password);
        passwordReq.setMobile(mobile);
        passwordReq.setToken(token);
        return passwordReq;
    }

    @Override
    public void resetGesture(String mobile, String token) {
        ReqCommon request = new ReqCommon();
        request.setMobile(mobile);
        request.setToken(token);

        Call<GFBResponse<String>> call = api.clearGesturePassword(request);
        call.enqueue(new ResponseCallback<String>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<String> response) {
                // Any successful answer counts; the returned string is not inspected.
                baseView.resetPattern();
            }
        });
        putCall(call);
    }

    @Override
    public void resetGestureWithToken(String password, String mobile, String token) {
        ReqSetPwdCommon request = buildSetPwdRequest(password,mobile,token);
        Call<GFBResponse<String>> call = api.updateGesturePwd(request);
        call.enqueue(new ResponseCallback<String>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<String> response) {
                baseView.navigateToHome();
            }

            // Replaces the base login-required handling: it shows the server message and blanks
            // the stored token and phone with empty strings.
            @Override
            protected void handleLoginRequired(GFBResponse<String> response) {
                baseView.toast(response.getMsg());
                UserSession.getInstance().setToken("");
                UserSession.getInstance().setPhone("");
            }

            @Override
            public void onFailure(Call<GFBResponse<String>> call, Throwable t) {
                // Clears the pattern so the user can redraw after the request failed.
                super.onFailure(call, t);
                baseView.clearPattern();
            }
        });
        putCall(call);
    }
}
