/*
 * Defines a presenter with four parameterless load requests and a view with four callbacks, each
 * taking a response bean except bindHomeData, which takes a plain Object.
 */
package com.altevia.gfb.main.wallet;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;
import com.altevia.gfb.data.remote.model.resp.RespOrdersBadge;
import com.altevia.gfb.data.remote.model.resp.RespVipCouponAmt;
import com.altevia.gfb.data.remote.model.resp.RespVipInfo;

public interface HomeContract {

    interface Presenter extends IPresenter {

        void loadHomeInfo();

        void loadVipInfo();

        void loadOrdersBadge();

        void loadCouponAmount();
    }

    /**
     * Bound to this contract's Presenter through its IView type argument.
     */
    interface View extends IView<Presenter> {

        void bindHomeData(Object o);

        void showVipInfo(RespVipInfo respVipInfo);

        void showBadge(RespOrdersBadge respOrdersBadge);

        void computeVipCouponAmt(RespVipCouponAmt respVipCouponAmt);
    }
}
