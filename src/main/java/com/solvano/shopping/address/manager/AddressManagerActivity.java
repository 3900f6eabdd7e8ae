/*
 * Hosts the address screens and returns the chosen address to the screen that started it. Callers
 * build the intent with the static factories, and initData reads the "load" extra to choose which
 * fragment becomes the root in approve_host. The hosted fragments call back into the activity for
 * titleBuilder, getLoadType and setResultAddress, so initTitleBar must create titleBuilder before
 * any fragment sets its title.
 */
package com.solvano.shopping.address.manager;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.view.TitleBuilder;
import com.solvano.shopping.R;
import com.solvano.shopping.data.resp.RespALLShip;
import com.solvano.shopping.entites.Address;

import java.io.Serializable;

/**
 * Hosts the address screens. The "load" extra decides which one becomes the root fragment.
 */
// No route: /shopping/addressManager is AddressManage, the copy the program runs.
public class AddressManagerActivity extends AbsActivity {
    /**
     * A "load" value outside 1–4 matches no branch in initData, so no root fragment is loaded.
     */
    public static final int LOAD_ORDER_SITE = 1;
    public static final int LOAD_MANAGE = 2;
    public static final int LOAD_ADD_SITE = 3;
    public static final int LOAD_UPDATE_SITE = 4;
    public TitleBuilder titleBuilder;
    public boolean isManageMode;
    private int loadType;

    public static Intent createIntent(final Context context, final int load) {
        Intent intent = new Intent(context, AddressManagerActivity.class);
        intent.putExtra("load", load);
        return intent;
    }

    public static Intent createAddressIntent(final Context context, final Address address) {
        Intent intent = AddressManagerActivity.createIntent(context, LOAD_ORDER_SITE);
        intent.putExtra("address", (Serializable) address);
        return intent;
    }

    /**
     * createIntent first stores load 1, then the second putExtra replaces it, so the intent
     * carries the given load value.
     */
    public static Intent createAddressLoadIntent(final Context context, final Address address, final int load) {
        Intent intent = createIntent(context, 1);
        intent.putExtra("address", (Serializable) address);
        intent.putExtra("load", load);
        return intent;
    }

    @Override
    protected int layout() {
        return R.layout.shopping_activity_address_manage;
    }

    @Override
    protected void initTitleBar() {
        titleBuilder = new TitleBuilder(this)
                .setMiddleTitleText("添加地址")
                .withBackIcon()
                .withHeadMsg();
    }

    @Override
    protected void dataBind() {
    }

    @Override
    protected void initData() {
        // A missing extra defaults to LOAD_ORDER_SITE, which reads the "address" extra. A null
        // address still opens the list in pick mode, in the server's order.
        loadType = getIntent().getIntExtra("load", LOAD_ORDER_SITE);
        CommonUtils.log(getClass(), "//////" + getIntent().getIntExtra("load", LOAD_ORDER_SITE));
        isManageMode = getIntent().getIntExtra("load", LOAD_ORDER_SITE) == LOAD_MANAGE;
        if (getIntent().getIntExtra("load", LOAD_ORDER_SITE) == LOAD_ORDER_SITE) {
            loadRootFragment(R.id.approve_host, AddressEditFragment.updateOrderSite((Address) getIntent().getSerializableExtra("address")));
        } else if (getIntent().getIntExtra("load", LOAD_ORDER_SITE) == LOAD_MANAGE) {
            loadRootFragment(R.id.approve_host, AddressEditFragment.newFragment(true));
        } else if (getIntent().getIntExtra("load", LOAD_ORDER_SITE) == LOAD_ADD_SITE) {
            loadRootFragment(R.id.approve_host, new AddTransportSiteFragment());
        } else if (getIntent().getIntExtra("load", LOAD_ORDER_SITE) == LOAD_UPDATE_SITE) {
            loadRootFragment(R.id.approve_host, AddTransportSiteFragment.updateOrderSite((Address) getIntent().getSerializableExtra("address")));
        }
    }

    public int getLoadType() {
        return loadType;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        titleBuilder.unregisterMessageReceiver();
    }

    /**
     * The result code is LOAD_ORDER_SITE (1), which equals Activity.RESULT_FIRST_USER rather than
     * RESULT_OK, so callers must test for that code to read the "address" extra.
     */
    public void setResultAddress(final RespALLShip.AddressInfoListBean bean) {
        Intent intent = new Intent();
        intent.putExtra("address", bean);
        setResult(LOAD_ORDER_SITE, intent);
        finish();
    }
}
