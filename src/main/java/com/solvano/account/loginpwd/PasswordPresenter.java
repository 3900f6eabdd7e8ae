/*
 * Turns the password screens' actions into LoginSystemApi requests and reports the outcomes back
 * to the bound PasswordContract.View. Each public method builds a request object, enqueues a
 * Retrofit call with a ResponseCallback tied to the view, and then passes the call to putCall.
 * Login writes the returned identity fields into the shared UserSession singleton before it
 * notifies the view. Reset and change first check that the two password entries match, and send
 * nothing if they differ.
 */
package com.solvano.account.loginpwd;

import android.text.TextUtils;
import android.util.Log;

import com.solvano.account.data.LoginSystemApi;
import com.solvano.account.data.req.ReqChangePassword;
import com.solvano.account.data.req.ReqCommon;
import com.solvano.account.data.req.ReqLogin;
import com.solvano.account.data.req.ReqResetPassword;
import com.solvano.account.data.resp.RespLogin;
import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.lib.UserSession;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.utils.DeviceUuidFactory;

import retrofit2.Call;

/**
 * 密码相关界面的presenter.
 */
public class PasswordPresenter extends BasePresenter<PasswordContract.View> implements PasswordContract.Presenter {
    /**
     * Request source injected through the constructor; the screens pass
     * ApiProvider.loginSystemApi().
     */
    private final LoginSystemApi api;
    public PasswordPresenter(PasswordContract.View view, LoginSystemApi api) {
        super(view);
        this.api = api;
    }

    @Override
    public void login(final String phone, String pwd) {
        ReqLogin reqLogin = new ReqLogin();
        reqLogin.setUsername(phone);
        reqLogin.setPassword(pwd);

        // The device id comes from a DeviceUuidFactory built on the view's application context and
        // is sent with every login.
        reqLogin.setDeviceId(new DeviceUuidFactory(baseView.getApplicationContext()).getDeviceUuid().toString());

        Call<GFBResponse<RespLogin>> call = api.login(reqLogin);
        call.enqueue(new ResponseCallback<RespLogin>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<RespLogin> response) {
                RespLogin respLogin = response.getData();
                // A response delivered to onSuccess can still report a failed operation; the
                // session is filled in only when isOperationResult is true.
                if (respLogin.isOperationResult()) {
                    // changePassword and ResetPwdActivity later read the phone and token back from
                    // this singleton, and the view is notified only after every field is stored.
                    UserSession session = UserSession.getInstance();
                    session.setToken(respLogin.getToken());
                    session.setPhone(phone);
                    session.setUserId(respLogin.getCustomerId());
                    session.setUId(respLogin.getUserId());
                    session.setHeadImgUrl(respLogin.getHeadImgUrl());
                    session.setPromotionAppearType(respLogin.getPromotionAppearType());
                    Log.d("密码登陆：","promotionAppearType = "+respLogin.getPromotionAppearType());
                    session.setIsVip(respLogin.getIsVip());
                    session.setVipLevel(respLogin.getVipLevel());
                    session.setJpushTag(respLogin.getJpusTag());
                    baseView.onLoginFinished();
                } else {
                    // On a rejected login the server's display text is shown, and onLoginFinished
                    // is still called, so the view is told that the attempt ended in either case.
                    baseView.toast(respLogin.getDisplayInfo());
                    baseView.onLoginFinished();
                }
            }

            @Override
            protected void showErrorMessage(GFBResponse<RespLogin> response) {
                // Error responses toast the envelope's message rather than the payload's display
                // text, and they also end with onLoginFinished.
                baseView.toast(response.getMsg());
                baseView.onLoginFinished();
            }
        });

        // putCall hands the enqueued call to BasePresenter; every method here does this after
        // enqueue.
        putCall(call);
    }

    @Override
    public void resetPassword(final String phone, String newPwd, final String confirmPaw, final String smsCode) {
        // A request is sent only when both entries are equal; for example "abc123" and "abc124"
        // toast the mismatch and return.
        if (!TextUtils.equals(newPwd, confirmPaw)) {
            baseView.toast("两次密码不一致.");
            return;
        }
        ReqResetPassword reqResetPassword = new ReqResetPassword();
        reqResetPassword.setUsername(phone);
        reqResetPassword.setNewPassword(newPwd);
        // The fixed type "reset" is the same string that ResetPwdActivity passes to
        // SmsCodeTimeManager.clearSendTime after success.
        reqResetPassword.setSmsType("reset");

        Call<GFBResponse<RespLogin>> call = api.resetPassword(reqResetPassword);
        call.enqueue(new ResponseCallback<RespLogin>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<RespLogin> response) {
                RespLogin respLogin = response.getData();
                // The display text is shown whether or not the reset succeeded; only a true
                // operation result moves the view on.
                baseView.toast(respLogin.getDisplayInfo());
                if (respLogin.isOperationResult()) {
                    baseView.onPasswordReset();
                }
            }

            @Override
            protected void showErrorMessage(GFBResponse<RespLogin> response) {
                // Unlike login, reset errors are shown through TooltipUtils rather than the view's
                // toast.
                TooltipUtils.showError(response.getMsg());
            }
        });

        putCall(call);
    }

    @Override
    public void changePassword(final String newPwd, final String confirmNewPwd, String pwd) {
        if (!TextUtils.equals(newPwd, confirmNewPwd)) {
            baseView.toast("两次密码不一致.");
            return;
        }
        ReqChangePassword reqChangePassword = new ReqChangePassword();
        reqChangePassword.setNewPassword(newPwd);
        reqChangePassword.setOrgPassword(pwd);
        // The account is taken from the session, not passed in, so a prior login must have stored
        // the phone.
        reqChangePassword.setUsername(UserSession.getInstance().getPhone());

        Call<GFBResponse<RespLogin>> call = api.changePassword(reqChangePassword);
        call.enqueue(new ResponseCallback<RespLogin>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<RespLogin> response) {
                // No operation-result check here: any response routed to onSuccess toasts its
                // message and reports the change as done.
                baseView.toast(response.getMsg());
                baseView.onPasswordChanged();
            }
        });

        putCall(call);
    }

    @Override
    public void clearGesture(String phone,String token) {
        // ReqCommon takes the token first and the phone second, the reverse of this method's
        // parameter order.
        Call<GFBResponse<String>> call = api.clearGesturePassword(new ReqCommon(token,phone));
        call.enqueue(new ResponseCallback<String>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<String> response) {
                // Only the success path notifies the view; errors get no override here.
                baseView.onGestureCleared();
            }
        });

        putCall(call);
    }
}
