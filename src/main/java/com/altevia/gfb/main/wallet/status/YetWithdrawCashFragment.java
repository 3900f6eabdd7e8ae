/*
 * Shows the wallet state after a withdrawal. dataBind fills a bill/repay tip and a loan line from
 * an InitCoreInfo passed as JSON under "coreInfo". That JSON is decoded by ARouter injection, by
 * Gson in initData and again on each new bundle. Page "8" switches the loan line to the loanDateYJ
 * and loanAmtYJ fields and lets the order link open commission details. The order link first sends
 * users without a token to one-key login.
 */
package com.altevia.gfb.main.wallet.status;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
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

import java.text.SimpleDateFormat;

/**
 * 已提现
 */
@Route(path = "/wallet/status/yetWithdrawCash")
public class YetWithdrawCashFragment extends AbsFragment {

    @Autowired(name = "coreInfo")
    InitCoreInfo mInitCoreInfo;

    @BindView(R.id.tv_limit_validity_date)
    TextView mTvLimitValidityDate;
    @BindView(R.id.tv_limit_tips)
    TextView mTvLimitTips;

    /**
     * coreInfo may be null, in which case no bundle is attached to the route.
     */
    public static YetWithdrawCashFragment newInstance(@Nullable InitCoreInfo coreInfo) {
        Postcard postcard = ARouter.getInstance().build("/wallet/status/yetWithdrawCash");
        if (coreInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("coreInfo", GsonUtils.getInstance().toJson(coreInfo));
            postcard.with(bundle);
        }

        return (YetWithdrawCashFragment) postcard.navigation();
    }

    @Override
    protected int layout() {
        return R.layout.layout_wallet_yet_withdrawcash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onNewBundle(Bundle args) {
        super.onNewBundle(args);
        String jsonStr = args.getString("coreInfo");
        mInitCoreInfo = GsonUtils.getInstance().fromJson(jsonStr, InitCoreInfo.class);
        dataBind();
    }

    @Override
    protected void initData() {
        // Uses the same argument key as the injector, so both paths decode identical JSON.
        String jsonStr = getArguments().getString("coreInfo");
        mInitCoreInfo = GsonUtils.getInstance().fromJson(jsonStr, InitCoreInfo.class);
    }

    @OnClick(R.id.tv_order)
    void toOrder(){
        // There are three outcomes: no token starts one-key login, a token with page "8" opens
        // "/main/commissiondetails", and a token with any other page does nothing.
        if (UserSession.getInstance().hasToken()) {
            // Putting the literal first makes a null page simply compare false.
            if("8".equals(mInitCoreInfo.page)) {
                ARouter.getInstance().build("/main/commissiondetails").navigation();
            }
        } else {
            Object helper = ARouter.getInstance().build("/main/onekeylogin").navigation();

            if (helper != null && helper instanceof OneKeyLoginHelper) {
                ((OneKeyLoginHelper) helper).startOneKeyLogin(getActivityContext(), null, null, null);
            }
        }
    }

    @Override
    protected void dataBind() {
        String limitTime = null;
        String tips = getString(R.string.fragment_wallet_yet_withdraw_cash_tips);
        // Unlike CanWithdrawCashFragment, there is no null check here. String.format prints a null
        // billDay or repayDay as "null", and the tip is always shown.
        limitTime = String.format(tips, mInitCoreInfo.billDay, mInitCoreInfo.repayDay);
        mTvLimitTips.setText(Html.fromHtml(limitTime));

        if("8".equals(mInitCoreInfo.page)) {
            String loanDate = getString(R.string.fragment_wallet_comission_withdraw_cash_date_desc);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            // SimpleDateFormat formats a Number as epoch milliseconds in the default time zone.
            // The trailing space is added to the date before it enters the format string.
            String loanDateYJ = sdf.format(Long.valueOf(mInitCoreInfo.loanDateYJ))+" ";
            loanDate = String.format(loanDate, loanDateYJ, mInitCoreInfo.loanAmtYJ.format);
            mTvLimitValidityDate.setText(Html.fromHtml(loanDate));
        }else {
            String loanDate = getString(R.string.fragment_wallet_yet_withdraw_cash_date_desc);
            limitTime=mInitCoreInfo.loanDate;
            if(!TextUtils.isEmpty(limitTime)){
                // Each non-digit becomes '.', so "1-2" reads "1.2". A null or empty loanDate skips
                // the replacement and formats as "null" or as blank.
                limitTime = limitTime.replaceAll("[^0-9]", ".");
            }
            // Both branches write to the same mTvLimitValidityDate view, so only one loan line is
            // ever shown.
            loanDate = String.format(loanDate, limitTime,mInitCoreInfo.loanAmount.format);
            mTvLimitValidityDate.setText(Html.fromHtml(loanDate));
        }
    }

}
