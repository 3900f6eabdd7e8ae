/*
 * Declares the refund-application contract: the view asks its presenter to submit an application
 * or load a saved one, and the presenter answers through the success, error or refund-info
 * callbacks.
 */
package com.solvano.shopping.refund;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;
import com.solvano.shopping.data.req.ReqRefundApply;
import com.solvano.shopping.data.req.ReqRefundInfo;
import com.solvano.shopping.data.resp.RespRefundInfo;

public class RefundContract {

    interface Presenter extends IPresenter {
        void submitRefundApply(ReqRefundApply apply);
        void loadRefundInfo(ReqRefundInfo req);
    }

    interface View extends IView<Presenter> {
        void onRefundSuccess();
        void showError(String message);
        void showRefundInfo(RespRefundInfo refundInfo);
    }
}
