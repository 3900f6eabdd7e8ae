/*
 * Hosts the address screens. A factory method builds an Intent carrying a "load" code and
 * optionally an Address, and initData picks the root fragment from that code. The title bar is
 * created here and shared with fragments through the public titleBuilder. returnSelectedAddress
 * ends the activity with a chosen address.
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

@Route(path = "/shopping/addressManager")
public class AddressManage extends AbsActivity {

    /**
     * Base factory; the "load" code it stores is read back in initData to choose the first
     * fragment.
     */
    public static Intent createLoadIntent(Context context, int load) {
        final Intent intent = new Intent(context, AddressManage.class);
        intent.putExtra("load", load);
        return intent;
    }

    /**
     * Load codes compared in initData; LOAD_ADDRESS_EDIT is also the fallback when the intent
     * carries no code.
     */
    public static final int LOAD_ADDRESS_EDIT = 1;
    public static final int LOAD_MANAGE = 2;
    public static final int LOAD_NEW_SITE = 3;
    public static final int LOAD_UPDATE_SITE = 4;

    public static Intent createAddressIntent(Context context, Address address) {
        final Intent intent = createLoadIntent(context, LOAD_ADDRESS_EDIT);
        intent.putExtra("address", (Serializable) address);
        return intent;
    }

    /**
     * Starts from LOAD_ADDRESS_EDIT, but the second putExtra replaces that "load" value, so the
     * given code wins; for example, LOAD_UPDATE_SITE opens AddTransportSite.updateOrderSite with
     * this address.
     */
    public static Intent createAddressLoadIntent(Context context, Address address, int load) {
        final Intent intent = createLoadIntent(context, LOAD_ADDRESS_EDIT);
        intent.putExtra("address", (Serializable) address);
        intent.putExtra("load", load);
        return intent;
    }

    public TitleBuilder titleBuilder;
    private int loadType;

    @Override protected int layout() {
        return R.layout.shopping_activity_address_manage;
    }

    /**
     * A code other than the four constants loads no root fragment, and manageMode is true only for
     * LOAD_MANAGE.
     */
    @Override protected void initData() {
        loadType = getIntent().getIntExtra("load", LOAD_ADDRESS_EDIT);
        CommonUtils.log(getClass(), "//////" +getIntent().getIntExtra("load", LOAD_ADDRESS_EDIT));
        manageMode = getIntent().getIntExtra("load", LOAD_ADDRESS_EDIT) == LOAD_MANAGE;
        if (getIntent().getIntExtra("load", LOAD_ADDRESS_EDIT) == LOAD_ADDRESS_EDIT) {
            loadRootFragment(R.id.approve_host, AddressEditFrag.updateOrderSite((Address) getIntent()
                    .getSerializableExtra("address")));
        } else if (getIntent().getIntExtra("load", LOAD_ADDRESS_EDIT) == LOAD_MANAGE) {
            loadRootFragment(R.id.approve_host, AddressEditFrag.newFragment(true));
        } else if(getIntent().getIntExtra("load", LOAD_ADDRESS_EDIT) == LOAD_NEW_SITE){
            loadRootFragment(R.id.approve_host, new AddTransportSite());
        }else if(getIntent().getIntExtra("load", LOAD_ADDRESS_EDIT) == LOAD_UPDATE_SITE){
            loadRootFragment(R.id.approve_host, AddTransportSite.updateOrderSite((Address) getIntent()
                    .getSerializableExtra("address")));
        }

    }

    @Override protected void initTitleBar() {
        titleBuilder = new TitleBuilder(this).setMiddleTitleText("添加地址")
                .withBackIcon()
                .withHeadMsg();
    }

    @Override protected void dataBind() {

    }

    public boolean manageMode;

    public int getLoadType() {
        return loadType;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        titleBuilder.unregisterMessageReceiver();
    }

    /**
     * Result code 1 with the chosen bean under "address" ends the screen; AddressEditFrag rows
     * call this in either mode.
     */
    public void returnSelectedAddress(RespALLShip.AddressInfoListBean addressInfoListBean) {
        Intent intentresult = new Intent();
        intentresult.putExtra("address", addressInfoListBean);
        setResult(1, intentresult);
        finish();
    }
}
