/*
 * MVP contract for the after-sale screens. The Presenter loads progress, uploads files, and
 * submits return or exchange requests and logistics numbers. It reports back through the View's
 * submitSuccess and uploadSuccess callbacks.
 */
package com.solvano.shopping.orders;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;
import com.solvano.shopping.data.req.ReqAfterSaleReturn;

import java.util.List;

public interface AfterSaleContact {

    interface View extends IView<Presenter> {

        void submitSuccess();

        void uploadSuccess();
    }

    interface Presenter extends IPresenter {

        void loadProgress(final String orderId);

        void uploadFile(final String serviceId, final String filePath);

        void submitReturn(final String orderId, final String refundType,
                          final String returnReasonTypeId,
                          final String description, final String telephone,
                          final List<ReqAfterSaleReturn.ReturngoodsInfoBean> list,
                          final String remark);

        /**
         * Takes the refund id, the order id, and the logistics name and number typed by the user.
         */
        void submitLogistics(final String refundId, final String orderId, final String slogisticsName,
                             final String slogisticsNo);
    }
}
