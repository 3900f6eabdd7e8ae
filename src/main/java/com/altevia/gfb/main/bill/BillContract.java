/*
 * Declares the bill presenter's operations: loading the bill and submitting two kinds of repayment
 * request. The view side adds nothing beyond IView.
 */
package com.altevia.gfb.main.bill;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;

public interface BillContract {
    interface View extends IView<Presenter> {
    }

    interface Presenter extends IPresenter {
        void loadBill();

        void submitBillRepay(int advCleanType);

        void submitRepayment(String provinceno, String cityno, String address);
    }
}
