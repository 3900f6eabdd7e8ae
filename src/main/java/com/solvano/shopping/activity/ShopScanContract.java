/*
 * Links the scan handler to its presenter: scanCoupon2 sends the coupon parameters, and scanResult
 * reports success or failure back.
 */
package com.solvano.shopping.activity;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;

import java.util.Map;

public interface ShopScanContract {

    interface Presenter extends IPresenter {

        void scanCoupon2(Map<String, String> params);

    }

    interface View extends IView<Presenter> {

        void scanResult(boolean isSuccess);
    }
}
