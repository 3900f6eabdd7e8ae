/*
 * Hosts LogisticsDetailsFrag with its header shown, for the order passed in the "OrderInfo"
 * parcelable extra.
 */
package com.solvano.shopping.orders;

import com.solvano.lib.base.AbsActivity;
import com.solvano.shopping.R;
import com.solvano.shopping.data.resp.RespMyShopOder;

public class LogisticsActivity extends AbsActivity {
    private RespMyShopOder.OrderInfoListBean orderInfo;

    @Override
    protected int layout() {
        return R.layout.shopping_activity_order_logistics;
    }

    @Override
    protected void initData() {
        // The extra must be present, and its order id is the only field passed to the fragment.
        orderInfo = getIntent().getParcelableExtra("OrderInfo");
        loadRootFragment(R.id.layout_container,
                LogisticsDetailsFrag.newFragment(orderInfo.getOrderId(), false));
    }

    @Override
    protected void dataBind() {

    }
}
