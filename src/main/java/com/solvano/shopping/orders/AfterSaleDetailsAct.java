/*
 * Shows the progress of an after-sale request for one order. initData reads the order from the
 * intent, fills the header and a goods list, then asks the presenter to load progress.
 * showProgress, called with the loaded progress, refreshes the goods and totals and builds a
 * vertical chain of AfterSaleProgressView steps in mLayoutContainer. Step views are kept in
 * fields, so a repeated call reuses the rows already created. A tracking number entered in the
 * logistics step goes through a confirmation dialog before submitLogistics sends it.
 */
package com.solvano.shopping.orders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.IPresenter;
import com.solvano.lib.entity.MapperCompat;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.PopupDialogUtils;
import com.solvano.lib.view.TitleBuilder;
import com.solvano.shopping.R;
import com.solvano.shopping.R2;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.resp.RespAfterSaleProgress;
import com.solvano.shopping.data.resp.RespMyShopOder;
import com.solvano.shopping.refund.adapter.RefundApplyAdapter;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleDetailsAct extends AbsActivity<AfterSaleContact.Presenter> implements AfterSaleContact.View {

    @BindView(R2.id.tv_order_time)
    TextView tvOrderTime;

    @BindView(R2.id.tv_order_num)
    TextView tvOrderNum;

    @BindView(R2.id.tv_num_price)
    TextView tvNumPrice;

    @BindView(R2.id.layout_container)
    LinearLayout mLayoutContainer;

    @BindView(2131427700)
    RecyclerView lv;

    private TitleBuilder titleBuilder;

    private RespMyShopOder.OrderInfoListBean orderInfo;

    /**
     * The same list instance is handed to the adapter. refreshOrder clears and refills it rather
     * than replacing it, so the adapter sees the new rows.
     */
    List<RespMyShopOder.OrderDetailInfoListBean> orderDetails;

    /**
     * Each step view is null until updateProgressView first creates it. Which ones exist depends
     * on the status branch taken in showProgress.
     */
    private AfterSaleProgressView returnProgress, failProgress, reviewProgress, addressProgress, logisticsProgress,
            receiveProgress, resendProgress, completeProgress;

    @Override
    protected AfterSaleContact.Presenter createPresenter() {
        // Delegates to newPresenter, which a subclass can override to supply a different
        // presenter.
        return newPresenter();
    }

    public static Intent createIntent(Context context, RespMyShopOder.OrderInfoListBean data) {
        Intent intent = new Intent(context, AfterSaleDetailsAct.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("entity", data);
        intent.putExtras(bundle);
        return intent;
    }

    protected AfterSaleContact.Presenter newPresenter() {
        return new AfterSalePresenter(this, ApiProvider.shopApi(), UserSession.getInstance());
    }

    @Override
    protected int layout() {
        return R.layout.shopping_activity_after_sale_details;
    }

    @Override
    protected void initTitleBar() {
        titleBuilder = new TitleBuilder(this).setMiddleTitleText("售后进度").withBackIcon().withHeadMsg();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the title bar's message receiver when the screen is destroyed.
        titleBuilder.unregisterMessageReceiver();
    }

    @Override
    protected void initData() {
        orderInfo = getIntent().getExtras().getParcelable("entity");
        tvOrderTime.setText(String.format("下单时间：%s", orderInfo.getOrderCreateDateStr()));
        tvOrderNum.setText(String.format("订单编号：%s", orderInfo.getOrderId()));
        // The details are copied into a fresh list, so refreshOrder can replace its contents
        // without altering the list held by the order passed in.
        orderDetails = new ArrayList<>();
        orderDetails.addAll(orderInfo.getOrderDetailInfoList());
        lv.setLayoutManager(new LinearLayoutManager(this));
        ShopDividerItem itemDecoration = new ShopDividerItem(
                getActivityContext(), DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // No divider offset for the position equal to the last adapter item, so the last
                // row has no divider under it.
                if (itemPosition != parent.getAdapter().getItemCount() - 1)
                    super.getItemOffsets(outRect, itemPosition, parent);
            }
        };
        itemDecoration.setDivider(ContextCompat.getDrawable(this, R.drawable.divider_ver_margin77));
        lv.addItemDecoration(itemDecoration);
        RefundApplyAdapter adapter = new RefundApplyAdapter(this, orderDetails);
        lv.setAdapter(adapter);
        // Progress is requested only after the adapter is attached, because the result refreshes
        // the list through lv.getAdapter().
        presenter.loadProgress(orderInfo.getOrderId());
    }

    @Override
    protected void dataBind() {
        // For example, 3 goods gives "共3件商品 合计：¥" followed by the formatted amount.
        String str = String.format(
                "共%s件商品 合计：¥%s", orderInfo.getGoodsNumSum(),
                ConvertUtils.toTruncatedAmount(orderInfo.getOrderAmt()).format);
        SpannableString sp = new SpannableString(str);
        // The span runs from the full-width colon to the end, so only the total part gets
        // font_ff303030 and the goods count keeps the view's colour.
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.font_ff303030)),
                str.indexOf("："), sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNumPrice.setText(sp);
    }

    public void showProgress(RespAfterSaleProgress afterSaleProgress) {
        refreshOrder(afterSaleProgress);
        final RespAfterSaleProgress.ServiceProcessDtoBean process = afterSaleProgress.getServiceProcessDto();

        // 是否是退款/换货
        // 0是退款;1是换货
        boolean isRefund = process.getRefundType() == 0;
        // The application step is always created first. Its label depends on refund versus
        // exchange.
        returnProgress = updateProgressView(returnProgress, isRefund ? "申请退货" : "申请换货", process.getRs01TimeStr());
        // 未审核并且不同意售后态度
        if ("RS01".equals(process.getStatus()) && process.getIsAllowed() == 0) {
            // An unreviewed request that was not allowed ends the chain at the first step, so that
            // step's connecting line is hidden.
            returnProgress.setProgressLineVisiable(View.GONE);
        } else if ("RS06".equals(process.getStatus())) { // 失败
            // A failed request shows only the application step and the failure step. The failure
            // step is last, so its line is hidden.
            failProgress = updateProgressView(failProgress, "售后失败", process.getRs06TimeStr());
            failProgress.setProgressLineVisiable(View.GONE);
        } else {
            // A jdReturnType of "4" shows a review step with the memo instead of the
            // return-address and logistics steps.
            if ("4".equals(process.getJdReturnType())) {
                reviewProgress = updateProgressView(reviewProgress, isRefund ? "审核完成" : "审核通过", null);
                reviewProgress.enableDescView(TextUtils.isEmpty(process.getMemo()) ? "" : process.getMemo());
            } else {
                addressProgress = updateProgressView(addressProgress, isRefund ? "商家退货地址" : "商家换货地址", null);
                addressProgress.enableAddressView(
                        TextUtils.isEmpty(process.getMerchantReturnName()) ? "" : process.getMerchantReturnName(),
                        TextUtils.isEmpty(process.getMerchantReturnPhone()) ? "" : process.getMerchantReturnPhone(),
                        TextUtils.isEmpty(process.getMerchantInfoReturnAddress()) ? "" : process.getMerchantInfoReturnAddress());
                logisticsProgress = updateProgressView(logisticsProgress, isRefund ? "提交退货物流单号" : "提交换货物流单号", process.getRs02TimeStr());
                // The fields are editable only when isAllowed is 1. The button checks that both
                // fields are non-empty before asking for confirmation. Passing true makes the step
                // collapsible when it is first created.
                logisticsProgress.enableEditView(process.getSlogisticsName(), process.getSlogisticsNo(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(logisticsProgress.getLogisticsName()) &&
                                !TextUtils.isEmpty(logisticsProgress.getLogisticsNo())) {
                            confirmLogistics(process.getRefundId() + "", logisticsProgress.getLogisticsName(),
                                    logisticsProgress.getLogisticsNo(), orderInfo.getOrderId());
                        } else {
                            toast("您还没有输入物流信息喔");
                        }
                    }
                }, 1 == process.getIsAllowed(), true);
                // A zero time means the step has not been reached yet. The same rule drives the
                // checks on the later steps.
                logisticsProgress.setChecked(process.getRs02Time() != 0);
            }
            receiveProgress = updateProgressView(receiveProgress, "商家确认收货", process.getRs03TimeStr());
            resendProgress = updateProgressView(resendProgress, isRefund ? "等待退款" : "商家重新发货", process.getRs04TimeStr());
            // For exchanges only, once the resend time is present, the merchant's shipment is
            // shown read-only: the null listener and enabled=false hide the commit button.
            if (!isRefund && !TextUtils.isEmpty(process.getRs04TimeStr()))
                resendProgress.enableEditView(process.getRlogisticsName(), process.getRlogisticsNo(), null, false, true);
            completeProgress = updateProgressView(completeProgress, "售后完成", process.getRs05TimeStr());
            // Completion is the last step, so no line is drawn below it.
            completeProgress.setProgressLineVisiable(View.GONE);
            receiveProgress.setChecked(process.getRs03Time() != 0);
            resendProgress.setChecked(process.getRs04Time() != 0);
            completeProgress.setChecked(process.getRs05Time() != 0);
        }
    }

    /**
     * Creates the step on first use and appends it to the container, so rows appear in the order
     * of their first calls. For example, the address branch yields application, address,
     * logistics, receipt, resend and completion. A null or empty time shows as an empty string.
     */
    private AfterSaleProgressView updateProgressView(AfterSaleProgressView view, String text, String time) {
        if (view == null) {
            view = new AfterSaleProgressView(this);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mLayoutContainer.addView(view);
        }
        view.setProgressText(text);
        view.setProgressTime(TextUtils.isEmpty(time) ? "" : time);
        return view;
    }

    private void refreshOrder(RespAfterSaleProgress progress) {
        orderDetails.clear();
        // Goods come from the refund order, mapped through MapperCompat, and replace the rows
        // loaded from the intent.
        orderDetails.addAll(MapperCompat.map(progress.getRefundOrderInfo().getOrderDetailInfoList()));
        orderInfo.setGoodsNumSum(progress.getRefundOrderInfo().getGoodsNumSum());
        orderInfo.setOrderAmt(progress.getRefundOrderInfo().getOrderAmt());
        lv.getAdapter().notifyDataSetChanged();
        // dataBind recomputes the header text from the goods count and amount just copied into
        // orderInfo.
        dataBind();
    }

    private void confirmLogistics(final String refundId, final String logisticsName, final String logisticsNo, final String orderId) {
        // Only the confirm button submits, since cancel has no listener. The message shows the
        // name and number together so the user can check them.
        PopupDialogUtils.showConfirmDialog(this, "物流信息确认", logisticsName + " " + logisticsNo
                        + "\n确认提交后不可修改，烦请仔细核对", "取消", "确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.submitLogistics(refundId, orderId, logisticsName, logisticsNo);
                    }
                }, null);
    }

    @Override
    public void submitSuccess() {

    }

    @Override
    public void uploadSuccess() {

    }

}
