/*
 * Pairs the commission presenter, which loads stage details and handles a scanned channel, with
 * views that display those details or react to a successful scan.
 */
package com.altevia.gfb.main.commission;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;
import com.altevia.gfb.data.remote.model.resp.RespStageInfo;

public interface CommissionContract {

    interface Presenter extends IPresenter {

        void loadStageDetails();

        void scanCode(String channel);
    }

    interface View extends IView<Presenter> {

        void showDetailsInfo(RespStageInfo response);

        void scanSuccess(String channelId);
    }
}
