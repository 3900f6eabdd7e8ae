/*
 * Shows the wallet state in which cash can be withdrawn. The fragment is built through its ARouter
 * route with an InitCoreInfo passed as JSON under "coreInfo", and that JSON is decoded back into
 * mInitCoreInfo. dataBind then turns mInitCoreInfo into two tip lines and a button label and
 * state. Data arriving later through onNewBundle is decoded the same way and rebound at once. A
 * button click does nothing unless the session has no token, in which case it starts one-key
 * login.
 */
package com.altevia.gfb.main.wallet.status;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.UserSession;
import com.solvano.lib.sdk.onekeylogin.OneKeyLoginHelper;
import com.solvano.lib.utils.GsonUtils;
import com.altevia.gfb.R;
import com.altevia.gfb.main.home.entity.InitCoreInfo;

/**
 * 可提现
 */
@Route(path = "/wallet/status/canWithdrawCash")
public class CanWithdrawCashFragment extends AbsFragment {

    @Autowired(name = "coreInfo")
    InitCoreInfo mInitCoreInfo;

    @BindView(R.id.tv_limit_validity_date)
    TextView mTvLimitValidityDate;
    @BindView(R.id.tv_limit_tips)
    TextView mTvLimitTips;
    @BindView(R.id.btn)
    Button mBtn;

    /**
     * Serializes coreInfo with Gson into the route's bundle; a null coreInfo attaches no bundle.
     * The cast relies on the route resolving to this fragment class.
     */
    public static CanWithdrawCashFragment newInstance(InitCoreInfo coreInfo) {
        Postcard postcard = ARouter.getInstance().build("/wallet/status/canWithdrawCash");
        if (coreInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("coreInfo", GsonUtils.getInstance().toJson(coreInfo));
            postcard.with(bundle);
        }

        return (CanWithdrawCashFragment) postcard.navigation();
    }

    @Override
    protected int layout() {
        return R.layout.layout_wallet_can_withdrawcash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the ARouter injector, which decodes the "coreInfo" argument into mInitCoreInfo when
        // a SerializationService exists.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onNewBundle(Bundle args) {
        super.onNewBundle(args);

        // Gson returns null for a null string, so a bundle without "coreInfo" leaves mInitCoreInfo
        // null before dataBind runs.
        String jsonStr = args.getString("coreInfo");
        mInitCoreInfo = GsonUtils.getInstance().fromJson(jsonStr, InitCoreInfo.class);
        dataBind();
    }

    @Override
    protected void initData() {
        // Reads the same argument key as the injector, so both paths fill mInitCoreInfo from
        // identical JSON.
        String jsonStr = getArguments().getString("coreInfo");
        mInitCoreInfo = GsonUtils.getInstance().fromJson(jsonStr, InitCoreInfo.class);
    }

    @Override
    protected void dataBind() {
        // Re-enabled on every bind, so a button disabled by an earlier "302" bind becomes
        // clickable again.
        mBtn.setEnabled(true);
        setTips();
        // map the page code to a button state
        int pageCode;
        // A null page throws NullPointerException, because a String switch dereferences its value.
        // For example, "303" gives 5 and "9" gives -1.
        switch (mInitCoreInfo.page) {
            case "2":
                pageCode = 0;
                break;
            case "7":
                pageCode = 2;
                break;
            case "301":
                pageCode = 3;
                break;
            case "3":
                pageCode = 1;
                break;
            case "302":
                pageCode = 4;
                break;
            case "303":
                pageCode = 5;
                break;
            case "308":
                pageCode = 6;
                break;
            default:
                pageCode = -1;
                break;
        }
        // States 1 and 2 share one label. A pageCode of -1 matches no case and leaves the label
        // from the layout or the previous bind.
        switch (pageCode) {
            case 0:
                mBtn.setText("\u6211\u8981\u989d\u5ea6");
                break;
            case 1:
            case 2:
                mBtn.setText("\u7acb\u5373\u63d0\u73b0");
                break;
            case 3:
                mBtn.setText("\u91cd\u65b0\u7533\u8bf7");
                break;
            case 4:
                mBtn.setText("\u6fc0\u6d3b\u4e2d...");
                mBtn.setEnabled(false);
                break;
            case 5:
                mBtn.setText("\u7acb\u5373\u6fc0\u6d3b");
                break;
            case 6:
                // For "308", the label changes only when auditStatus is 3; otherwise it stays as
                // it was.
                if(mInitCoreInfo.auditStatus == 3) {
                    mBtn.setText("\u91cd\u65b0\u7b7e\u540d");
                }
                break;
        }
    }

    /**
     * 按钮点击事件
     */
    @OnClick(R.id.btn)
    void clickBtn() {
        // With a token the click does nothing. Without one, the "/main/onekeylogin" route is
        // resolved and used only if it is a OneKeyLoginHelper; instanceof already rejects null.
        if (!UserSession.getInstance().hasToken()) {
            Object oneKeyHelper = ARouter.getInstance().build("/main/onekeylogin").navigation();
            if (oneKeyHelper != null && oneKeyHelper instanceof OneKeyLoginHelper) {
                ((OneKeyLoginHelper) oneKeyHelper).startOneKeyLogin(getActivityContext(), null, null, null);
            }
        }
    }

    /**
     * limitTime is reused: it first holds the bill/repay tip text and then expireDate for the
     * validity line.
     */
    private void setTips() {
        String limitTime = null;
        // The literal text "null" counts as absent just like a real null, so both days must hold
        // values for the tip to show.
        if (null != mInitCoreInfo.billDay && !TextUtils.equals(mInitCoreInfo.billDay, "null")
                && null != mInitCoreInfo.repayDay && !TextUtils.equals(mInitCoreInfo.repayDay, "null")){
            mTvLimitTips.setVisibility(View.VISIBLE);

            String tips = getString(R.string.fragment_wallet_yet_withdraw_cash_tips);
            limitTime = String.format(tips, mInitCoreInfo.billDay, mInitCoreInfo.repayDay);
            mTvLimitTips.setText(Html.fromHtml(limitTime));
        } else {
            mTvLimitTips.setVisibility(View.GONE);
        }
        limitTime=mInitCoreInfo.expireDate;
        // Example: a totalAmount.real of 5000 and an availableAmount.real of 3000 make isOverLimit
        // true and hide the validity line; equal amounts keep it visible when expireDate is
        // non-empty.
        boolean isOverLimit = mInitCoreInfo.totalAmount.real > mInitCoreInfo.availableAmount.real;
        if(!TextUtils.isEmpty(limitTime) && !isOverLimit){
            mTvLimitValidityDate.setVisibility(View.VISIBLE);

            String tips = getString(R.string.fragment_wallet_can_withdraw_cash_limit_validity_date);
            // Every non-digit character becomes '/', so "1-2" turns into "1/2".
            limitTime = String.format(tips, limitTime.replaceAll("[^0-9]", "/"));
            mTvLimitValidityDate.setText(Html.fromHtml(limitTime));
        } else {
            mTvLimitValidityDate.setVisibility(View.GONE);
        }
    }

}
