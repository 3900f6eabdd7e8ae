/*
 * Shows a refusal tip built from an InitCoreInfo that arrives as JSON under "coreInfo", either in
 * the route arguments or in a later bundle. The value is decoded by ARouter injection in onCreate
 * and again by Gson in initData. dataBind inserts either creditRejRemainDate or lockDays into a
 * tip string and renders it as HTML.
 */
package com.altevia.gfb.main.wallet.status;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.utils.GsonUtils;
import com.altevia.gfb.R;
import com.altevia.gfb.main.home.entity.InitCoreInfo;

/**
 * 被拒提示页面
 */
@Route(path = "/wallet/status/electricRefuse")
public class ElectricRefuseFragment extends AbsFragment {

    @Autowired(name = "coreInfo")
    InitCoreInfo mInitCoreInfo;

    @BindView(R.id.tv_tips)
    TextView mTvTips;

    /**
     * A null coreInfo leaves the route without a bundle; otherwise coreInfo is stored as Gson
     * JSON.
     */
    public static ElectricRefuseFragment newInstance(InitCoreInfo coreInfo) {
        Postcard postcard = ARouter.getInstance().build("/wallet/status/electricRefuse");
        if (coreInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("coreInfo", GsonUtils.getInstance().toJson(coreInfo));
            postcard.with(bundle);
        }

        return (ElectricRefuseFragment) postcard.navigation();
    }

    @Override
    protected int layout() {
        return R.layout.layout_wallet_electric_refuse;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initData() {
        String jsonStr = getArguments().getString("coreInfo");
        mInitCoreInfo = GsonUtils.getInstance().fromJson(jsonStr, InitCoreInfo.class);
    }

    @Override
    protected void dataBind() {
        String tips = getString(R.string.fragment_wallet_refuse_tips);
        // TextUtils.equals accepts a null page, which falls through to lockDays. Only "301"
        // selects creditRejRemainDate.
        String date = String.valueOf(TextUtils.equals(
                mInitCoreInfo.page,
                "301") ?
                mInitCoreInfo.creditRejRemainDate
                : mInitCoreInfo.lockDays);
        tips = String.format(tips, date);
        mTvTips.setText(Html.fromHtml(tips));
    }

    @Override
    public void onNewBundle(Bundle args) {
        super.onNewBundle(args);
        // Replaces mInitCoreInfo with the new bundle's data and redraws the tip immediately.
        String jsonStr = args.getString("coreInfo");
        mInitCoreInfo = GsonUtils.getInstance().fromJson(jsonStr, InitCoreInfo.class);
        dataBind();
    }
}
