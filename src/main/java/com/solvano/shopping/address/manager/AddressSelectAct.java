/*
 * Activity that only supplies the address-select layout; its data and binding hooks do nothing.
 */
package com.solvano.shopping.address.manager;

import com.solvano.lib.base.AbsActivity;
import com.solvano.shopping.R;

/**
 * @类描述：选择地址
 */

public class AddressSelectAct extends AbsActivity {

    @Override protected int layout() {
        return R.layout.shopping_activity_address_select;
    }

    @Override protected void dataBind() {

    }

    @Override protected void initData() {

    }
}
