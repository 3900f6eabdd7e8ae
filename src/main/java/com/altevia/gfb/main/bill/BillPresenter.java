/*
 * Fetches bill data and repayment details through BillApi and passes results to the view, which
 * may be a BillActivity or a BillRepaymentAct. Each success path casts the view only after an
 * instanceof check, so a view of another type silently receives nothing. Every request reads its
 * token and phone from the UserSession singleton at call time. A failed bill load or repay-info
 * query puts up a retry view whose callback repeats the same request, and a later success closes
 * it. submitRepayment handles only success, by showing a dialog.
 */
package com.altevia.gfb.main.bill;

import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.RetryFragment;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.lib.UserSession;
import com.solvano.lib.utils.ConvertUtils;
import com.altevia.gfb.data.remote.api.BillApi;
import com.altevia.gfb.data.remote.model.req.ReqBillRepay;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqRepayment;
import com.altevia.gfb.data.remote.model.resp.RespBill;
import com.altevia.gfb.data.remote.model.resp.RespRepayMsg;

public class BillPresenter extends BasePresenter<BillContract.View> implements BillContract.Presenter {

    private BillApi billApi;
    /**
     * Account last passed to submitBillRepay. The repay-info retry reads this field rather than
     * the argument, so if two queries overlap, a retry repeats the most recent account.
     */
    private int selectedAccountId;

    public BillPresenter(BillContract.View view, BillApi api) {
        super(view);
        this.billApi = api;
    }

    @Override
    public void loadBill() {
        billApi.initOrderData(new ReqCommon(UserSession.getInstance().getToken(), UserSession.getInstance().getPhone()))
                .enqueue(new ResponseCallback<RespBill>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<RespBill> response) {
                super.onSuccess(response);
                // Clears any retry view left by an earlier failed load before delivering the bill.
                BillPresenter.this.baseView.closeRetry();
                if (BillPresenter.this.baseView instanceof BillActivity) {
                    ConvertUtils.castTo(BillPresenter.this.baseView, BillActivity.class).setBill(response.getData());
                }
            }

            @Override
            protected void showToast(String message) {
                // Overrides without calling super, so the retry view replaces the base toast;
                // tapping retry calls loadBill again.
                showLoadRetry();
            }

            @Override
            protected void showErrorMessage(GFBResponse<RespBill> response) {
                showLoadRetry();
            }
        });
    }

    private void showLoadRetry(){
        baseView.showRetryView(new RetryFragment.Retry() {
            @Override
            public void onRetry() {
                loadBill();
            }
        });
    }

    private void showRepayRetry(final int accountId){
        baseView.showRetryView(new RetryFragment.Retry() {
            @Override
            public void onRetry() {
                submitBillRepay(accountId);
            }
        });
    }

    @Override
    public void submitBillRepay(int accountId) {
        this.selectedAccountId = accountId;
        ReqBillRepay req = new ReqBillRepay();
        req.setCustomerId(UserSession.getInstance().getUserId());
        req.setToken(UserSession.getInstance().getToken());
        // The request takes the account id as text, so the int is turned into its decimal string,
        // e.g. 42 becomes "42".
        req.setSltAccountId("" + accountId);
        req.setMobile(UserSession.getInstance().getPhone());
        billApi.queryRepayInfo(req).enqueue(new ResponseCallback<RespRepayMsg>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<RespRepayMsg> response) {
                BillPresenter.this.baseView.closeRetry();
                if (BillPresenter.this.baseView instanceof BillRepaymentAct) {
                    ConvertUtils.castTo(BillPresenter.this.baseView, BillRepaymentAct.class).showRepayMsg(response.getData());
                }
            }

            @Override
            protected void showErrorMessage(GFBResponse<RespRepayMsg> response) {
                // Unlike loadBill, this keeps the base error handling and adds the retry view on
                // top of it.
                super.showErrorMessage(response);
                showRepayRetry(selectedAccountId);
            }

            @Override
            protected void showToast(String message) {
                super.showToast(message);
                showRepayRetry(selectedAccountId);
            }
        });
    }

    @Override
    public void submitRepayment(String accountId, String loanAmount, String capitalAmount) {
        ReqRepayment req = new ReqRepayment();
        req.setToken(UserSession.getInstance().getToken());
        req.setSltAccountId(accountId);
        req.setClearLoanAmount(loanAmount);
        req.setClearLoanCapitalAmt(capitalAmount);
        // Only success is handled here; on success the repayment view shows its confirmation
        // dialog.
        billApi.settleLoan(req).enqueue(new ResponseCallback<String>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<String> response) {
                if (BillPresenter.this.baseView instanceof BillRepaymentAct) {
                    ConvertUtils.castTo(BillPresenter.this.baseView, BillRepaymentAct.class).showSuccessDialog();
                }
            }
        });
    }
}
