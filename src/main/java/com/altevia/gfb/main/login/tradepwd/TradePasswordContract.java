/*
 * Defines the presenter and view pair for trade password screens: the presenter verifies, sets or
 * changes a password, and the view reacts to the results.
 */
package com.altevia.gfb.main.login.tradepwd;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;

public interface TradePasswordContract {
    interface Presenter extends IPresenter {

        void verifyPwd(String pwd);

        void changePwd(String oldPwd,String newPwd);

        void setPwd(String pwd);
    }

    interface View extends IView<Presenter> {

        void showTooManyAttempts();

        void lockInput();

        void onPwdSuccess(String pwd);
    }
}
