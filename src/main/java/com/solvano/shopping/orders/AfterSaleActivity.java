/*
 * Hosts the after-sale flow for one order. createIntent packs the order into the "entity" extra,
 * and initData reads it back and loads an AfterSaleFragment built from it as the root fragment.
 * Activity results are passed on to whichever fragment is on top.
 */
package com.solvano.shopping.orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvano.lib.base.AbsActivity;
import com.solvano.shopping.R;
import com.solvano.shopping.data.resp.RespMyShopOder;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

public class AfterSaleActivity extends AbsActivity{

    /**
     * Stays null until initData reads it from the launching intent.
     */
    public RespMyShopOder.OrderInfoListBean orderInfo;

    /**
     * The order is stored under "entity", the same key that initData reads back.
     */
    public static Intent createIntent(Context context, RespMyShopOder.OrderInfoListBean orderInfo){
        Bundle bundle=new Bundle();
        bundle.putParcelable("entity", orderInfo);
        return new Intent(context, AfterSaleActivity.class).putExtras(bundle);

    }
    @Override
    protected void dataBind() {

    }

    @Override
    protected int layout() {
        return R.layout.shopping_activity_after_sale;
    }

    @Override
    protected void initData() {
        // Needs the extras written by createIntent, because getExtras() returns null when the
        // intent carries none.
        orderInfo = (RespMyShopOder.OrderInfoListBean) getIntent().getExtras().get("entity");
        loadRootFragment(R.id.activity_after_sale, AfterSaleFragment.newInstance(orderInfo));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // forward the result to the fragment on top of the stack
        ISupportFragment fragment = getTopFragment();
        if (fragment!=null&&fragment instanceof SupportFragment){
            ((SupportFragment)fragment).onActivityResult(requestCode,resultCode,data);
        }

    }
}
