/*
 * Hosts the cart screen by loading a ShopCartFragment, created with the flag true, straight into
 * the window's content container.
 */
package com.solvano.shopping.shopcart;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.base.AbsActivity;

/**
 * 购物车
 */
@Route(path = "/shopping/shopcartHost")
public class ShopCartActivity extends AbsActivity {
    @Override
    protected int layout() {
        return 0;
    }

    @Override
    protected void dataBind() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base activity is set up before the fragment is
        // attached.
        loadRootFragment(android.R.id.content, ShopCartFragment.newFragment(true));
    }
}
