/*
 * Entry screen of the after-sale flow, showing the options for one order. A click on
 * option_sale_shop or option_barter resets each goods item's cNum to 1, then pushes
 * AfterSaleApplyFragment with true or false respectively. A click on tv_policy opens the
 * return-policy page through a routed web helper.
 */
package com.solvano.shopping.orders;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.services.IWebAppHelper;
import com.solvano.lib.view.TitleBuilder;
import com.solvano.shopping.R;
import com.solvano.shopping.R2;
import com.solvano.shopping.data.resp.RespMyShopOder;

public class AfterSaleFragment extends AbsFragment {

    private RespMyShopOder.OrderInfoListBean entity;

    private TitleBuilder mTitleBuilder;

    public static AfterSaleFragment newInstance(RespMyShopOder.OrderInfoListBean data) {
        AfterSaleFragment fragment = new AfterSaleFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("entity", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initTitleBar() {
        // Built from getView(), so the fragment's view must already exist when initTitleBar runs.
        mTitleBuilder = new TitleBuilder(getView()).setMiddleTitleText("售后服务").withBackIcon().withHeadMsg();
    }

    @Override
    protected int layout() {
        return R.layout.shopping_fragment_after_sale;
    }

    @Override
    protected void dataBind() {

    }

    @Override
    protected void initData() {
        entity = getArguments().getParcelable("entity");
    }

    @OnClick({R2.id.option_sale_shop, R2.id.option_barter, R2.id.tv_policy})
    public void onClick(View v) {
        // cNum is reset before every choice, the policy link included, so each apply screen starts
        // with a cNum of 1 per item.
        for (RespMyShopOder.OrderDetailInfoListBean item : entity.getOrderDetailInfoList()) {
            item.cNum = 1;
        }
        if (v.getId() == R.id.option_sale_shop) {
            start(AfterSaleApplyFragment.newFragment(true, entity));
        } else if (v.getId() == R.id.option_barter) {
            start(AfterSaleApplyFragment.newFragment(false, entity));
        } else if (v.getId() == R.id.tv_policy) {
            showWebPolicy();
        }
    }

    /**
     * 显示退货政策
     */
    private void showWebPolicy() {
        // The route is resolved at runtime. If nothing is returned or the result is not an
        // IWebAppHelper, the click does nothing.
        Object webServ = ARouter.getInstance().build("/web/helper").navigation();
        if (webServ != null && (webServ instanceof IWebAppHelper)) {
            IWebAppHelper helper = (IWebAppHelper) webServ;
            helper.startReturnPolicy(getActivityContext(), null);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, releasing the title bar's receiver set up in
        // initTitleBar.
        mTitleBuilder.unregisterMessageReceiver();
        super.onDestroy();
    }
}
