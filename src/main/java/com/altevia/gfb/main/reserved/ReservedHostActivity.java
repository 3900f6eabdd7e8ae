/*
 * Hosts the query screens: stores the userName extra in a public field and loads
 * ReservedQueryStartFragment as the root.
 */
package com.altevia.gfb.main.reserved;

import android.os.Bundle;

import com.solvano.lib.base.AbsActivity;
import com.altevia.gfb.R;

public class ReservedHostActivity extends AbsActivity {

    public String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userName = getIntent().getStringExtra("userName");
        // On recreation the fragment manager restores its fragments, so loading again would add a
        // second root.
        if (null == savedInstanceState) {
            loadRootFragment(R.id.ll_reserved_host, ReservedQueryStartFragment.newFragment());
        }
    }

    @Override
    protected int layout() {
        return R.layout.activity_host;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void dataBind() {

    }

}
