/*
 * Pairs a logistics presenter, which loads tracking data by order id, with a view that shows
 * either that data or an empty state.
 */
package com.solvano.shopping.orders;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;
import com.solvano.shopping.entites.LogisticsInfo;

public interface LogisticsContract {
    interface Presenter extends IPresenter {
        void loadLogistics(String orderId);
    }

    interface View extends IView<Presenter> {
        void showLogistics(LogisticsInfo logisticsInfo);

        void showNotHasLogisticsInfo();
    }
}
