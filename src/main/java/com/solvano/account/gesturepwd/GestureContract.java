/*
 * Pairs a gesture-login presenter with its view. The view forwards a drawn pattern, a typed
 * password or reset data to the Presenter, and the Presenter answers through the View callbacks to
 * navigate home, report an error or clear the pattern.
 */
package com.solvano.account.gesturepwd;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;

public interface GestureContract {

    /**
     * 登录请求
     */
    interface Presenter extends IPresenter {

        void loginWithPassword(String phone, String pwd);

        void verifyGesture(String gesture, String phone, String loginToken);

        void resetGesture(String pwd, String gesture);

        void resetGestureWithToken(String token, String smsCode, String pwd);

    }

    /**
     * 登录接口
     */
    interface View extends IView<Presenter> {

        void navigateToHome();

        void showError(String errMsg);

        void showWrongPattern();

        void resetPattern();

        void hideKeyboardAndGoHome();

        void clearPattern();
    }
}
