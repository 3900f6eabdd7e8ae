/*
 * Pairs the presenter and view for the registration-submit step. The presenter sends register and
 * syncWeChat requests, and the view answers by opening the next screen with a source flag or by
 * showing and dismissing an ID-number popup.
 */
package com.solvano.account.register;

import com.solvano.account.data.req.ReqRegister;
import com.solvano.account.data.req.ReqSyncWeChat;
import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;

public interface RegisterContract {
    interface Presenter extends IPresenter {
        void register(ReqRegister request);

        void syncWeChat(ReqSyncWeChat request);
    }

    interface View extends IView<Presenter> {
        void launchVerifyMoble();

        void launchVerifyMobile(int from);

        void showVerifyIdCardPop();

        void dismissPop();
    }

}
