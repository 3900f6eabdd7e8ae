/*
 * Declares the login screen's view and presenter contracts: the presenter issues requests and
 * reports outcomes back through the View callbacks.
 */
package com.solvano.account.login;

import com.solvano.account.data.req.ReqLogin;
import com.solvano.account.data.req.ReqWXLogin;
import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;

public interface LoginContract {
    /**
     * Extends the nested View below, not the Android View class, so implementers must also provide
     * all of its callbacks.
     */
    interface CheckWxView extends View {
        void onWxNotBound();

        void showWxCheckError(String errorMsg);
    }

    interface VCodeLoginView extends View {
        void showCountdown(int totalSeconds);
    }

    interface View extends IView<Presenter> {
        void showLoading();

        void onClearGesturePasswordSuccess();

        void onLoginSuccess();

    }

    interface Presenter extends IPresenter {
        void start();

        void loginWithReq(ReqLogin req);

        void login(String phone, String password);

        void clearGesturePassword(String phone, String smsCode);

        void wxLogin(ReqWXLogin login);

    }
}
