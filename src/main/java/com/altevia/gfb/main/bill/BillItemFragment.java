/*
 * Lists the installments of one bill detail. newFragment stores the detail bean in the arguments,
 * and initData copies its installment list and transStatus and attaches ItemAdapter to the list
 * view. Rows with advClearLoan equal to 1 appear as a single repayment entry with the repaid
 * amount; the rest appear as numbered periods with their scheduled amount. The status label and
 * color come from advClearLoan and repayStatus, and transStatus splits the two repayment-row
 * labels.
 */
package com.altevia.gfb.main.bill;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.solvano.lib.base.AbsBaseAdapter;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.utils.ConvertUtils;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.resp.RespBill;

import java.util.ArrayList;
import java.util.List;

public class BillItemFragment extends AbsFragment {
    @BindView(R.id.lv_bill_details)
    ListView lvBillDetails;

    private ItemAdapter adapter;

    private List<RespBill.SltDetailListBean.InstallmentInfoListBean> listDitails;

    private int transStatus;

    public static BillItemFragment newFragment(RespBill.SltDetailListBean sltDetailListBean) {
        Bundle bundle = new Bundle();
        // The key "ditails" must match the one initData reads back.
        bundle.putSerializable("ditails", sltDetailListBean);

        BillItemFragment fragment = new BillItemFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initData() {
        listDitails = new ArrayList<>();
        RespBill.SltDetailListBean sltdetailBean = (RespBill.SltDetailListBean) getArguments().getSerializable("ditails");
        // An empty installment list leaves the adapter with no rows.
        if (sltdetailBean != null && sltdetailBean.getInstallmentInfoList().size() != 0) {
            listDitails.addAll(sltdetailBean.getInstallmentInfoList());
        }
        // Kept in a field because setStatusText consults it for every row.
        transStatus = sltdetailBean.getTransStatus();
        adapter = new ItemAdapter(getActivity(), listDitails);
        lvBillDetails.setAdapter(adapter);
    }

    @Override
    protected void dataBind() {
        // no-op
    }

    @Override
    protected int layout() {
        return R.layout.fragment_bill_item;
    }

    private class ItemAdapter extends AbsBaseAdapter {

        public ItemAdapter(Context context, List<RespBill.SltDetailListBean.InstallmentInfoListBean> infoListBeen) {
            super(context, infoListBeen);
        }

        @Override
        public ViewHolder onCreateViewHolder(android.view.View convertView, ViewGroup parent, int viewType) {
            android.view.View v = LayoutInflater.from(getActivity()).inflate(
                    R.layout.item_bill_ditails, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, Object item, int position) {
            bindRow(holder, (RespBill.SltDetailListBean.InstallmentInfoListBean) item, position);
        }

        public void bindRow(ViewHolder helper, RespBill.SltDetailListBean.InstallmentInfoListBean ditail, int pos) {
            // A repayment row (advClearLoan 1) is labelled 还款账单 instead of a period. For example,
            // advClearLoan 0 with period number 3 shows 3期.
            helper.setText(R.id.tv_size, (ditail.getAdvClearLoan()) == 1 ? "还款账单" : ditail.getLoanPeriodNo() + "期");
            // Hyphens in the deduction date string are replaced by slashes for display.
            helper.setText(R.id.tv_repay_date, ditail.getMonthDeductDateStr().replace("-", "/"));
            helper.setText(R.id.tv_waitrepay, getAmountText(ditail));
            helper.setText(R.id.tv_repayed, ConvertUtils.toTruncatedAmount(ditail.getRealRepayAmount()).format + "元");
            setStatusText((TextView) helper.findView(R.id.tv_state), ditail);
            LinearLayout layout = (LinearLayout) helper.findView(R.id.ditails_layout);
            // Alternates row backgrounds: even positions use bg_form and odd positions use bg_ee,
            // so rows 0, 1, 2 read form, ee, form.
            int color = getResources().getColor((pos % 2 == 0) ? R.color.bg_form : R.color.bg_ee);
            layout.setBackgroundColor(color);
        }

        /**
         * A repayment row shows its real repaid amount; every other row shows its scheduled
         * amount, both truncated and suffixed with 元.
         */
        private String getAmountText(RespBill.SltDetailListBean.InstallmentInfoListBean infoList) {
            String hasRepayAmount = infoList.getAdvClearLoan() == 1
                    ? ConvertUtils.toTruncatedAmount(infoList.getRealRepayAmount()).format + "元"
                    : "0.00元";
            if (infoList.getAdvClearLoan() != 1) {
                return ConvertUtils.toTruncatedAmount(infoList.getScheduleAmount()).format + "元";
            } else {
                return hasRepayAmount;
            }
        }

        /**
         * The color is reset first so that only the orange and red cases below change it.
         * Combinations not listed, such as a repayment row whose repayStatus is not 3, leave the
         * text empty. For example, advClearLoan 1, repayStatus 3 and transStatus 4 reads 还款完成, and
         * the same row with transStatus 2 reads 提前还款中.
         */
        private void setStatusText(TextView tvState, RespBill.SltDetailListBean.InstallmentInfoListBean ditails) {
            String text = "";
            tvState.setTextColor(getResources().getColor(R.color.font_textview_btn));
            if (ditails.getAdvClearLoan() == 1 && ditails.getRepayStatus() == 3 && transStatus == 4) {
                text = "还款完成";
            } else if (ditails.getAdvClearLoan() == 1 && ditails.getRepayStatus() == 3 && transStatus != 4) {
                text = "提前还款中";
            } else if (ditails.getAdvClearLoan() != 1 && ditails.getRepayStatus() == 1) {
                text = "待还款";
                tvState.setTextColor(getResources().getColor(R.color.font_orange_fa9));
            } else if (ditails.getAdvClearLoan() != 1 && ditails.getRepayStatus() == 2) {
                text = "还款中";
                tvState.setTextColor(getResources().getColor(R.color.font_orange_fa9));
            } else if (ditails.getAdvClearLoan() != 1 && ditails.getRepayStatus() == 3) {
                text = "已结清";
            } else if (ditails.getAdvClearLoan() != 1 && ditails.getRepayStatus() == 4) {
                text = "已逾期";
                tvState.setTextColor(getResources().getColor(R.color.font_red_c81));
            }
            tvState.setText(text);
        }
    }
}
