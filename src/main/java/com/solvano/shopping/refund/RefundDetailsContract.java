/*
 * Declares the refund-details contract: the presenter loads or reloads details for a request, and
 * the view receives them through showRefundDetails or learns of success through onRefundSuccess.
 */
package com.solvano.shopping.refund;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;
import com.solvano.shopping.data.req.ReqRefundInfo;
import com.solvano.shopping.data.resp.RespRefundDetailsInfo;

public class RefundDetailsContract {

    interface Presenter extends IPresenter {
        void loadRefundDetails(ReqRefundInfo req);

        void reloadRefundDetails(ReqRefundInfo req);
    }

    interface View extends IView<Presenter> {
        void onRefundSuccess();

        void showRefundDetails(RespRefundDetailsInfo detailsInfo);
    }
}
