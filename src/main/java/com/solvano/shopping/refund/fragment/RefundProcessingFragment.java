/*
 * Shows a live countdown of the time left on a pending refund and lets the user change or withdraw
 * the application. initData draws the starting value and schedules a handler message one second
 * later. Each message subtracts the elapsed time from the stored remaining time, redraws, and
 * reschedules itself. When the time runs out, order refresh and activity finish events are posted
 * and the host activity closes. The remaining time is written back into the info object, so each
 * tick builds on the previous one.
 */
package com.solvano.shopping.refund.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.PopupDialogUtils;
import com.solvano.shopping.R;
import com.solvano.shopping.data.resp.RespMyShopOder;
import com.solvano.shopping.data.resp.RespRefundDetailsInfo;
import com.solvano.shopping.entites.ActivityFinish;
import com.solvano.shopping.entites.OrderRefresh;
import com.solvano.shopping.refund.RefundApplyActivity;
import com.solvano.shopping.refund.RefundDetailsActivity;

import org.greenrobot.eventbus.EventBus;

public class RefundProcessingFragment extends AbsFragment {
    private static final int REQUEST_MODIFY_APPLY = 10;

    @BindView(R.id.count_down)
    TextView countDown;
    private long lastTime;
    private RespRefundDetailsInfo info;
    private static final int COUNT_DOWN = 10;
    /**
     * Each handled message schedules the next one, so the countdown keeps itself going until
     * timeLeft reaches zero or onDestroy removes the pending message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long currentTimeMillis = System.currentTimeMillis();
            long time = currentTimeMillis - lastTime;
            // Subtract the delivery delay beyond one second so the countdown does not drift
            long error = time - 1000;
            // Example: with 5000 ms left and a message arriving 1030 ms after lastTime, error is
            // 30 and timeLeft becomes 5000 - 1000 - 30 = 3970.
            long timeLeft = info.getCashRefundDto().getRefundSurplusTime() - 1000 - error;
            CommonUtils.log(getClass(),"time: " + time + "  error: " + error + "---" + timeLeft);
            if (timeLeft > 0) {
                info.getCashRefundDto().setRefundSurplusTime(timeLeft);
                String[] hms = ConvertUtils.formatMillisHms(timeLeft).split(":");
                String time_Str = String.format(getString(R.string.shopping_refund_processing_count_down),
                        hms[0], hms[1], hms[2]);
                countDown.setText(Html.fromHtml(time_Str));
                // lastTime moves to this tick only after a redraw, so the next error is measured
                // from when this message actually ran.
                lastTime = currentTimeMillis;
                handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
            } else {
                // When the time is up, listeners refresh their order data and RefundApplyActivity
                // is asked to finish through the ActivityFinish event. The host activity then
                // closes.
                EventBus.getDefault().post(new OrderRefresh());
                ActivityFinish finish = new ActivityFinish();
                finish.addActivityNames(RefundApplyActivity.class.getName());
                EventBus.getDefault().post(finish);
                getActivity().finish();
            }
        }
    };

    public static RefundProcessingFragment newInstance(RespRefundDetailsInfo info) {
        RefundProcessingFragment fragment = new RefundProcessingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.shopping_fragment_refund_processing;
    }

    @Override
    protected void dataBind() {

    }

    @Override
    protected void initData() {
        info = getArguments().getParcelable("bean");
        String[] hms = ConvertUtils.formatMillisHms(info.getCashRefundDto().getRefundSurplusTime()).split(":");
        String time = String.format(getString(R.string.shopping_refund_processing_count_down),
                hms[0], hms[1], hms[2]);
        countDown.setText(Html.fromHtml(time));
        // lastTime is set when the first message is scheduled, so the first tick's error is
        // measured from this point.
        lastTime = System.currentTimeMillis();
        handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
    }

    @Override
    public void onDestroy() {
        // Removing the queued message stops a later tick from touching the views or finishing the
        // activity after the fragment is gone.
        handler.removeMessages(COUNT_DOWN);
        super.onDestroy();
    }

    @OnClick(R.id.modify_apply)
    void modifyApply() {
        RespMyShopOder.OrderInfoListBean bean = new RespMyShopOder.OrderInfoListBean();
        bean.setOrderId(info.getCashRefundDto().getOrderId());
        bean.setOrderAmt(info.getCashRefundDto().getAmt());
        bean.setOrderDetailInfoList(info.getGoodsInfoInOrderList());
        bean.setDisCountAmt(info.getCashRefundDto().getDisCountAmt());
        bean.setCouponAmt(info.getCashRefundDto().getCouponCount());
        // The prior reason and memo are passed in that order, together with an order bean rebuilt
        // from the refund record, so the apply screen can start from the existing application.
        String[] type = new String[]{info.getCashRefundDto().getReason(),info.getCashRefundDto().getMemo()};
        startActivityForResult(RefundApplyActivity.createIntentWithContent(
                getActivityContext(), true, bean,type), REQUEST_MODIFY_APPLY);
    }

    @OnClick(R.id.revoked_apply)
    void revokedApply(View v) {
        PopupDialogUtils.showChoicePopup(getActivity(),
                v, "退款申请仅可发起1次喔，\n是否确认撤销？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm action assumes the host activity is a RefundDetailsActivity
                        // and asks it to reloadRefundInfo.
                        ConvertUtils.castTo(getActivity(), RefundDetailsActivity.class).reloadRefundInfo();
                    }
                }, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit returns RESULT_OK, which closes this screen as well.
        if (requestCode == REQUEST_MODIFY_APPLY && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }
}
