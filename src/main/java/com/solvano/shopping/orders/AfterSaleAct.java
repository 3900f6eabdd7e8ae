/*
 * Hosts the after-sale flow. The order passed in the intent under the key "entity" is read back in
 * initData and handed to AfterSaleFragment, which is loaded as the root fragment. Activity results
 * are passed on to the fragment on top.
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

public class AfterSaleAct extends AbsActivity {

    public RespMyShopOder.OrderInfoListBean orderInfo;

    /**
     * Builds the launch intent. The bundle key must match the one initData reads back.
     */
    public static Intent createIntent(Context context, RespMyShopOder.OrderInfoListBean info) {
        Intent intent = new Intent(context, AfterSaleAct.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("entity", info);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int layout() {
        return R.layout.shopping_activity_after_sale;
    }

    @Override
    protected void initData() {
        orderInfo = getIntent().getExtras().getParcelable("entity");
        loadRootFragment(R.id.activity_after_sale, AfterSaleFragment.newInstance(orderInfo));
    }

    @Override
    protected void dataBind() {

    }

    /**
     * Passing the result to the top SupportFragment lets the fragment currently shown handle
     * results delivered to this activity. If the top fragment is absent or is not a
     * SupportFragment, the result goes no further.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ISupportFragment topFrag = getTopFragment();
        if (topFrag != null && topFrag instanceof SupportFragment) {
            SupportFragment fragment = (SupportFragment) topFrag;
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }
}
