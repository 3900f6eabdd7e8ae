/*
 * Commission page at route /weex/commission. It adds a fixed title with the right icon, and sends
 * WXBackCommission to the page on every resume, including the first.
 */
package com.solvano.weex.ui;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/weex/commission")
public class WeexCommissionStageActivity extends WeexCommonActivity {

    @Override
    protected void initData() {
        super.initData();
        applyTitle("佣金分期", true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        wxInstance.fireGlobalEventCallback("WXBackCommission", null);
    }
}
