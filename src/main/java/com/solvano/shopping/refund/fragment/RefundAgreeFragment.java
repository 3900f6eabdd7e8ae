/*
 * Shows the progress of an agreed refund from the RespRefundDetailsInfo passed in through
 * newInstance. initData first sets the agreement time and the refund total. It then picks a layout
 * by the number of transaction entries. More than one entry fills the branching StepBranchView and
 * splits the amount into a system part and a paid-out part. Exactly one entry fills the plain
 * StepView, and none leaves both views as the layout declares them. Each step list ends with a
 * refund success step whose state and text depend on whether the refund status is 4.
 */
package com.solvano.shopping.refund.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.shopping.R;
import com.solvano.shopping.data.resp.RespRefundDetailsInfo;
import com.solvano.shopping.refund.step.StepBean;
import com.solvano.shopping.refund.step.StepBranchView;
import com.solvano.shopping.refund.step.StepView;

import java.util.ArrayList;
import java.util.List;

public class RefundAgreeFragment extends AbsFragment {

    @BindView(R.id.branch_view)
    StepBranchView branchView;
    @BindView(R.id.step_view)
    StepView stepView;
    @BindView(R.id.refund_time)
    TextView refundTime;
    @BindView(R.id.refund_count_amount)
    TextView refundCountAmount;
    @BindView(R.id.refund_amount_details)
    TextView refundAmountDetails;

    /**
     * The info is stored in the arguments bundle under the key bean, so it survives fragment
     * recreation and is read back in initData.
     */
    public static RefundAgreeFragment newInstance(RespRefundDetailsInfo info) {
        RefundAgreeFragment fragment = new RefundAgreeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.shopping_fragment_refund_agree;
    }

    @Override
    protected void dataBind() {

    }

    @Override
    protected void initData() {
        RespRefundDetailsInfo info = getArguments().getParcelable("bean");
        String timeStr = String.format(getString(R.string.shopping_refund_agree_time),
                info.getCashRefundDto().getAgreeDStr());
        SpannableString timeSpannableStr = new SpannableString(timeStr);
        // The smaller text size runs from character index 8 to the end, so the formatted time
        // string must be at least 8 characters long.
        timeSpannableStr.setSpan(new RelativeSizeSpan(0.8f), 8, timeStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        refundTime.setText(timeSpannableStr);
        String countAmountStr = String.format(getString(R.string.shopping_refund_agree_count_amount),
                ConvertUtils.toTruncatedAmount(info.getCashRefundDto().getAmt()).format);
        SpannableString countAmountSpannableStr = new SpannableString(countAmountStr);
        // The red color applies from character index 10 to the end of the formatted total, so that
        // string needs at least 10 characters.
        countAmountSpannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#D03B35")), 10, countAmountStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        refundCountAmount.setText(countAmountSpannableStr);
        if (info.getTxnInfoDtoList() != null && info.getTxnInfoDtoList().size() > 1) {
            double systemAmt = 0;
            double txnAmt = 0;
            boolean isAlipay = false;
            // Later entries overwrite earlier ones of the same kind. T01 and T11 both set the
            // paid-out amount, T02 sets the system amount, and only T11 switches the label to
            // Alipay. For example, entries T02 with 20 and T01 with 80 give systemAmt 20 and
            // txnAmt 80.
            for (RespRefundDetailsInfo.TxnInfoDtoListBean bean : info.getTxnInfoDtoList()) {
                if ("T01".equals(bean.getTxnType())) {
                    txnAmt = bean.getTxnAmt();
                } else if ("T02".equals(bean.getTxnType())) {
                    systemAmt = bean.getTxnAmt();
                } else if ("T11".equals(bean.getTxnType())) {
                    txnAmt = bean.getTxnAmt();
                    isAlipay = true;
                }
            }
            String text = isAlipay ? "支付宝受理" : "银行受理";
            // The step label carries the paid-out amount, for example the bank text followed by ¥
            // and the formatted 80.
            text += "¥ " + ConvertUtils.toTruncatedAmount(txnAmt).format;
            refundAmountDetails.setVisibility(View.VISIBLE);
            refundAmountDetails.setText(String.format(getString(R.string.shopping_refund_agree_amount_details),
                    ConvertUtils.toTruncatedAmount(systemAmt).format,
                    ConvertUtils.toTruncatedAmount(txnAmt).format));
            branchView.setVisibility(View.VISIBLE);
            List<StepBean> data1 = new ArrayList<>();
            data1.add(new StepBean(1, "同意退款", info.getCashRefundDto().getAgreeDStr()));
            data1.add(new StepBean(1, "系统处理¥ " + ConvertUtils.toTruncatedAmount(systemAmt).format,
                    info.getCashRefundDto().getSystemProcessDateStr()));
            data1.add(new StepBean(0, "额度释放", info.getCashRefundDto().getSystemProcessDateStr()));
            // With status 4, the accepted step is marked with 1 and the list closes with a success
            // step dated by the update time. Otherwise the accepted step gets 0 and the success
            // step gets -1. That step then shows an estimated wait of 3 to 15 working days for
            // Alipay or 3 to 7 for a bank.
            if (info.getCashRefundDto().getStatus() == 4) {
                data1.add(new StepBean(1, text,
                        info.getCashRefundDto().getSystemProcessDateStr()));
                data1.add(new StepBean(0, "退款成功", info.getCashRefundDto().getUpdateDateStr()));
            } else {
                data1.add(new StepBean(0, text,
                        info.getCashRefundDto().getSystemProcessDateStr()));
                data1.add(new StepBean(-1, "退款成功",
                        isAlipay ? "预计3到15个工作日" : "预计3到7个工作日"));
            }
            branchView.setStepViewData(data1);
        } else if (info.getTxnInfoDtoList() != null && info.getTxnInfoDtoList().size() > 0) {
            // With a single entry, the Alipay label depends on type T10 rather than T11, and the
            // amount breakdown is hidden.
            boolean isAlipay = info.getTxnInfoDtoList().get(0).getTxnType().equals("T10");
            String text = isAlipay ? "支付宝受理" : "银行受理";
            refundAmountDetails.setVisibility(View.GONE);
            stepView.setVisibility(View.VISIBLE);
            List<StepBean> data = new ArrayList<>();
            data.add(new StepBean(1, "同意退款", info.getCashRefundDto().getAgreeDStr()));
            if (info.getCashRefundDto().getStatus() == 4) {
                data.add(new StepBean(1, text,
                        info.getCashRefundDto().getSystemProcessDateStr()));
                data.add(new StepBean(0, "退款成功", info.getCashRefundDto().getUpdateDateStr()));
            } else {
                data.add(new StepBean(0, text,
                        info.getCashRefundDto().getSystemProcessDateStr()));
                data.add(new StepBean(-1, "退款成功",
                        isAlipay ? "预计3到15个工作日" : "预计3到7个工作日"));
            }
            stepView.setStepViewData(data);
        }
    }
}
