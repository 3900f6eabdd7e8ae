/*
 * Shows the bill screen. initData registers with EventBus and asks the presenter to load the bill.
 * setBill stores a bill and re-runs dataBind, which fills the amount views and passes the bill to
 * a BillListFragment. A repayment event reloads the bill, and onDestroy unregisters the title
 * bar's message receiver and EventBus.
 */
package com.altevia.gfb.main.bill;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.IPresenter;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.view.TitleBuilder;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.model.resp.RespBill;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/main/bill")
public class BillActivity extends AbsActivity<BillContract.Presenter> implements BillContract.View {
    private TitleBuilder titleBuilder;

    @BindView(R.id.layout_bill)
    BillProgressLayout billProgress;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.tv_TotalWithdrawAmount)
    TextView tvTotalWithdrawAmount;
    @BindView(R.id.tv_WithdrawAmount)
    TextView tvWithdrawAmount;
    @BindView(R.id.tv_TotalAmount)
    TextView tvTotalAmount;
    @BindView(R.id.tv_totalOverDueAmount)
    TextView tvTotalOverDueAmount;

    private SupportFragment currentFragment;

    RespBill bill;

    @Override
    protected BillContract.Presenter createPresenter() {
        // Delegates to the protected newPresenter, which a subclass can override to supply another
        // presenter.
        return newPresenter();
    }

    @Override
    protected void initTitleBar() {
        titleBuilder = new TitleBuilder(this)
                .setMiddleTitleText("账单")
                .withBackIcon()
                .withHeadMsg();
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        presenter.loadBill();
    }

    @Override
    protected void dataBind() {
        // The amount views are filled only when a bill is present, but the fragment below is still
        // created on a first call with a null bill.
        if (null != bill) {
            tvLimit.setText("¥ " + ConvertUtils.toTruncatedAmount(bill.getAvailableAmount()).format);
            billProgress.startAnimal(bill.getAvailableAmount(), bill.getTotalAmount());
            tvWithdrawAmount.setText(ConvertUtils.toTruncatedAmount(bill.getWithdrawAmount()).format);
            tvTotalWithdrawAmount.setText(ConvertUtils.toTruncatedAmount(bill.getTotalWithdrawAmount()).format);
            tvTotalAmount.setText(ConvertUtils.toTruncatedAmount(bill.getTotalAmount()).format);
            // The overdue amount goes through a different ConvertUtils formatter than the other
            // fields and gets a 元 suffix.
            tvTotalOverDueAmount.setText(ConvertUtils.toGroupedAmountRoundDown(bill.getTotalOverDueAmount()).format + "元");
        }
        // The first call loads the list fragment into frag_container. Later calls keep that
        // instance and push the new bill through dataChange instead of replacing it.
        if (currentFragment == null) {
            currentFragment = BillListFragment.newFragment(bill);
            loadRootFragment(R.id.frag_container, currentFragment, false, false);
        } else {
            if (currentFragment instanceof BillListFragment) {
                ConvertUtils
                        .castTo(currentFragment, BillListFragment.class)
                        .dataChange(bill);
            }
        }
    }

    /**
     * Any RepaymentEvent posted to the default bus reloads the bill; this depends on the
     * registration in initData.
     */
    @Subscribe
    public void onEventMainThread(BillRepaymentAct.RepaymentEvent event) {
        presenter.loadBill();
    }

    @Override
    protected int layout() {
        return R.layout.activity_bill;
    }

    public void setBill(RespBill bill) {
        this.bill = bill;
        dataBind();
    }

    protected BillContract.Presenter newPresenter() {
        return new BillPresenter(this, ApiFactory.getBillApi());
    }

    /**
     * The amount goes under the extra key "amout"; nothing in this class reads it back.
     */
    public static void start(Context context, double amout) {
        Intent intent = new Intent(context, BillActivity.class);
        intent.putExtra("amout", amout);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // titleBuilder is set only in initTitleBar, which must have run before this.
        titleBuilder.unregisterMessageReceiver();
        EventBus.getDefault().unregister(this);
    }
}
