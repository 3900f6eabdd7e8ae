/*
 * Repayment confirmation screen for one account: it requests repayment details for the id it was
 * started with, shows the bank card and the amount, and submits the repayment when commit is
 * pressed. initData asks the presenter for details. showRepayMsg stores the response in repayMsg
 * and refills the views. showSuccessDialog shows a completion message whose button posts a
 * RepaymentEvent and closes the screen.
 */
package com.altevia.gfb.main.bill;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.IPresenter;
import com.solvano.lib.utils.BankIconConfig;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.PopupDialogUtils;
import com.solvano.lib.view.TitleBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.model.resp.RespRepayMsg;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class BillRepaymentAct extends AbsActivity<BillContract.Presenter> implements BillContract.View{


    @BindView(R.id.iv_bank_icon)
    ImageView ivBankIcon;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_num)
    TextView tvBankNum;
    @BindView(R.id.tv_withdraw_cash_title)
    TextView tvWithdrawCashTitle;
    @BindView(R.id.tv_available_amount)
    TextView tvAvailableAmount;
    @BindView(R.id.btn_change_bank_card)
    Button btnChangeBankCard;
    @BindView(R.id.ll_bank_bg)
    LinearLayout llBankBg;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    private int accountId;
    private RespRepayMsg repayMsg;

    @Override
    protected BillContract.Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int layout() {
        return R.layout.activity_bill_repayment;
    }

    @Override
    protected void initData() {
        // Reads the id under "sId", the key newIntent writes; with no id the default 0 skips the
        // request and the screen stays unfilled.
        accountId=getIntent().getIntExtra("sId",0);
        if (0!=accountId){
            presenter.submitBillRepay(accountId);
        }
        btnCommit.setEnabled(true);

    }

    @Override
    protected void dataBind() {
        // Does nothing until repayMsg is set, so calls before showRepayMsg leave the views as they
        // are.
        if (null!=repayMsg){
            BankIconConfig.Bank bank=  BankIconConfig.getInstance(this).getBank(repayMsg.getBankCode());
            llBankBg.setBackgroundResource(bank.bg);
            ivBankIcon.setImageResource(bank.icon);
            tvBankName.setText(bank.bankName);
            // Shows only the last four characters of the card number; a card number shorter than
            // four characters makes substring throw.
            tvBankNum.setText( "**** **** **** "+repayMsg.getCardNo().substring(repayMsg.getCardNo().length()-4));
            tvWithdrawCashTitle.setText("还款金额");
            tvAvailableAmount.setText(ConvertUtils.toTruncatedAmount(repayMsg.getClearLoanAmount()).format);
        }
    }

    @Override
    protected void initTitleBar() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        new TitleBuilder(this).withBackIcon().setMiddleTitleText("还款确认");
    }
    public void showRepayMsg(RespRepayMsg response) {
        repayMsg=response;
        dataBind();
    }

    public void showSuccessDialog() {
        // The message includes the current local time formatted as yyyy年MM月dd日HH:mm:ss.
        PopupDialogUtils.showMessageDialog(this, null,"清贷完成","您于"+new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss").format(new Date())+"\n提交了清贷申请,我们会尽快处理", "查看账单", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Posted on the default EventBus before finish, so its subscribers receive the
                // event as the screen closes.
                EventBus.getDefault().post(new RepaymentEvent("清贷完成"));
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * createPresenter goes through this method, so a subclass can supply a different presenter.
     */
    protected BillContract.Presenter newPresenter() {
        return new BillPresenter(this, ApiFactory.getBillApi());
    }

    public static Intent newIntent(Context context, int sltAccountId) {
        Intent intent = new Intent(context, BillRepaymentAct.class);
        intent.putExtra("sId", sltAccountId);
        return intent;
    }

    /**
     * Not static, so an instance can only be created from a BillRepaymentAct instance.
     */
    public class RepaymentEvent{
        public String message;
        public RepaymentEvent(String message){
            this.message=message;
        }
    }

    @OnClick({R.id.btn_change_bank_card, R.id.btn_commit})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_bank_card:
                break;
            case R.id.btn_commit:
                // Submits only after details have loaded, passing the account id, the clear-loan
                // amount and the capital amount to the presenter as strings.
                if (null!=repayMsg){
                    presenter.submitRepayment(accountId+"",repayMsg.getClearLoanAmount()+"",repayMsg.getClearLoanCapitalAmt()+"");
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
