/*
 * Shows the refused-refund screen from its static layout alone, binding no views and loading no
 * data.
 */
package com.solvano.shopping.refund.fragment;

import com.solvano.lib.base.AbsFragment;
import com.solvano.shopping.R;

public class RefundRefuseFragment extends AbsFragment {

    @Override
    protected int layout() {
        return R.layout.shopping_fragment_refund_refuse;
    }

    @Override
    protected void dataBind() {

    }

    @Override
    protected void initData() {

    }
}
