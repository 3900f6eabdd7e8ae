/*
 * Shows the after-sale progress of one order. The header and goods list are first filled from the
 * order passed in the "entity" extra, and then the presenter is asked for progress by order id.
 * Given a progress response, showProgress first swaps in the refund order's goods and totals. It
 * then builds or relabels a column of AfterSaleProgressView steps in mLayoutContainer, choosing
 * the steps from the status, refund type and return type. A logistics number entered in a step is
 * sent to presenter.submitLogistics only after the user accepts a confirmation dialog.
 */
package com.solvano.shopping.orders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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

public class AfterSaleDetailsActivity extends AbsActivity<AfterSaleContact.Presenter> implements AfterSaleContact.View{

    @BindView(R2.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R2.id.tv_order_number)
    TextView tvOrderNum;
    @BindView(R2.id.listView)
    RecyclerView lv;
    @BindView(R2.id.tv_goods_num_price)
    TextView tvNumPrice;
    @BindView(R2.id.shopping_layout_container)
    LinearLayout mLayoutContainer;

    /**
     * This same list object is handed to RefundApplyAdapter, and refreshOrder changes it in place
     * and then notifies the adapter, so it must not be reassigned after initData.
     */
    List<RespMyShopOder.OrderDetailInfoListBean> orderDetails;
    private TitleBuilder titleBuilder;

    /**
     * There is one field per progress step. Each stays null until addProgressItem first creates
     * it, and from then on it keeps its row in mLayoutContainer.
     */
    private AfterSaleProgressView applyView;
    private AfterSaleProgressView failView;
    private AfterSaleProgressView addressView;
    private AfterSaleProgressView logisticsView;
    private AfterSaleProgressView receiveView;
    private AfterSaleProgressView refundView;
    private AfterSaleProgressView finishView;
    private AfterSaleProgressView auditView;

    /**
     * Read from the intent in initData. refreshOrder later overwrites its goods count and amount
     * with the refund order's values, which dataBind then shows.
     */
    private RespMyShopOder.OrderInfoListBean orderInfo;

    @Override
    protected AfterSaleContact.Presenter createPresenter() {
        // Delegates to newPresenter, which wires in the shop API and the current user session.
        return newPresenter();
    }

    public static Intent createIntent(Context context, RespMyShopOder.OrderInfoListBean orderInfo){
        Intent intent=new Intent(context,AfterSaleDetailsActivity.class);
        Bundle bundle=new Bundle();
        bundle.putParcelable("entity", orderInfo);
        intent.putExtras(bundle);
        return intent;

    }

    protected AfterSaleContact.Presenter newPresenter() {
        // This presenter serves both loadProgress and submitLogistics for this screen.
        return new AfterSalePresenter(this, ApiProvider.shopApi(), UserSession.getInstance());
    }
    @Override
    protected int layout() {
        return R.layout.shopping_activity_after_sale_details;
    }

    @Override
    protected void initTitleBar() {
        titleBuilder = new TitleBuilder(this)
                .setMiddleTitleText("售后进度")
                .withBackIcon()
                .withHeadMsg();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the message receiver held by the title builder; titleBuilder must have been set
        // by initTitleBar before the activity is destroyed.
        titleBuilder.unregisterMessageReceiver();
    }

    @Override
    protected void initData() {
        // Needs the extras written by createIntent; getExtras() would be null otherwise.
        orderInfo = (RespMyShopOder.OrderInfoListBean) getIntent().getExtras().get("entity");
        tvOrderTime.setText(String.format("下单时间：%s", orderInfo.getOrderCreateDateStr()));
        tvOrderNum.setText(String.format("订单编号：%s", orderInfo.getOrderId()));

        // Starts with a copy of the order's own goods so the list shows something before progress
        // loads; refreshOrder replaces the contents later.
        orderDetails = new ArrayList<>();
        orderDetails.addAll(orderInfo.getOrderDetailInfoList());
        lv.setLayoutManager(new LinearLayoutManager(this));
        // Subclassed inline so that every row except the last gets the divider offset; the
        // drawable is set on the next statement.
        ShopDividerItem divider = new ShopDividerItem(getActivityContext(), ShopDividerItem.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // no divider after the last item
                if(itemPosition!=parent.getAdapter().getItemCount()-1){
                    super.getItemOffsets(outRect, itemPosition, parent);
                }
            }
        };
        divider.setDivider(ContextCompat.getDrawable(this, R.drawable.divider_ver_margin77));
        lv.addItemDecoration(divider);
        RefundApplyAdapter adapter = new RefundApplyAdapter(this, orderDetails);
        lv.setAdapter(adapter);

        // Requested only after the list and its adapter exist, because refreshOrder clears that
        // list and notifies the adapter.
        presenter.loadProgress(orderInfo.getOrderId());

    }

    @Override
    protected void dataBind() {
        // With a goods count of 3 the text reads 共3件商品 合计：¥ followed by the truncated amount
        // string from ConvertUtils.
        String text = String.format("共%s件商品 合计：¥%s", orderInfo.getGoodsNumSum(),
                ConvertUtils.toTruncatedAmount(orderInfo.getOrderAmt()).format);
        SpannableString msp = new SpannableString(text);
        // The span runs from the full-width colon to the end of the text, so only the amount part
        // is recoloured. The literal always contains that colon, so indexOf never returns -1 here.
        msp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.font_ff303030)),
                text.indexOf("："), msp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNumPrice.setText(msp);

    }

    @Override
    public void uploadSuccess(){

    }

    @Override
    public void submitSuccess() {

    }

    /**
     * The apply step is always shown first. After it comes either nothing more (RS01 with
     * isAllowed 0), a single failure step (RS06), or the full sequence. That sequence is an audit
     * or address-plus-logistics part, then receipt, refund or re-ship, and finish.
     */
    public void showProgress(RespAfterSaleProgress progress){
        refreshOrder(progress);
        final RespAfterSaleProgress.ServiceProcessDtoBean progressDto = progress.getServiceProcessDto();
        // A refundType of 0 selects the return wording for the step titles; any other value
        // selects the exchange wording.
        boolean isApplyRefunded = progressDto.getRefundType()==0;
        applyView = addProgressItem(applyView, isApplyRefunded?"申请退货":"申请换货", progressDto.getRs01TimeStr());

        // In this case the apply step is the only step, so its connecting line is hidden to make
        // it end the column.
        if ("RS01".equals(progressDto.getStatus())&&progressDto.getIsAllowed()==0){
            //审核失败
            applyView.setProgressLineVisiable(View.GONE);
        }else if("RS06".equals(progressDto.getStatus())){
            // The failure step ends the column, so its line is hidden too.
            failView = addProgressItem(failView, "售后失败", progressDto.getRs06TimeStr());
            failView.setProgressLineVisiable(View.GONE);
        }else{
            //无需物流信息
            if ("4".equals(progressDto.getJdReturnType())){
                // When jdReturnType is "4", a single audit step showing the memo (or an empty
                // string) takes the place of the address and logistics steps.
                auditView = addProgressItem(auditView, isApplyRefunded?"审核完成":"审核通过", null);
                auditView.enableDescView(TextUtils.isEmpty(progressDto.getMemo())?"":progressDto.getMemo());
            }else{
                // Each of the merchant's return name, phone and address is passed as an empty
                // string when it is missing.
                addressView = addProgressItem(addressView, isApplyRefunded?"商家退货地址":"商家换货地址", null);
                addressView.enableAddressView(
                        TextUtils.isEmpty(progressDto.getMerchantReturnName())?"":progressDto.getMerchantReturnName(),
                        TextUtils.isEmpty(progressDto.getMerchantReturnPhone())?"":progressDto.getMerchantReturnPhone(),
                        TextUtils.isEmpty(progressDto.getMerchantInfoReturnAddress())?"":progressDto.getMerchantInfoReturnAddress());

                logisticsView = addProgressItem(logisticsView, isApplyRefunded?"提交退货物流单号":"提交换货物流单号", progressDto.getRs02TimeStr());
                // Pre-fills the saved logistics name and number. The fourth argument is true only
                // when isAllowed is 1.
                logisticsView.enableEditView(progressDto.getSlogisticsName(), progressDto.getSlogisticsNo(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the values currently held by the step view, so what gets confirmed
                        // is whatever the user typed.
                        if (TextUtils.isEmpty(logisticsView.getLogisticsName())||
                                TextUtils.isEmpty(logisticsView.getLogisticsNo())){
                            toast("您还没有输入物流信息喔");
                        }else {
                            // Concatenating with "" turns the refund id into the string that the
                            // presenter expects.
                            confirmLogistics(""+progressDto.getRefundId(), logisticsView.getLogisticsName(), logisticsView.getLogisticsNo(), orderInfo.getOrderId());
                        }
                    }
                }, 1==progressDto.getIsAllowed(), true);
                // A step is checked when its timestamp is non-zero; for example, an rs02Time of 0
                // leaves the logistics step unchecked.
                logisticsView.setChecked(0!=progressDto.getRs02Time());
            }

            receiveView = addProgressItem(receiveView, "商家确认收货", progressDto.getRs03TimeStr());
            refundView = addProgressItem(refundView, isApplyRefunded ? "等待退款" : "商家重新发货", progressDto.getRs04TimeStr());
            // Only for exchanges, and only once the re-ship time string is non-empty, the re-ship
            // step also shows the merchant's outgoing logistics, with no click listener and false
            // as the fourth argument.
            if (!isApplyRefunded&&!TextUtils.isEmpty(progressDto.getRs04TimeStr())){
                //换货已发货时显示物流信息
                refundView.enableEditView(progressDto.getRlogisticsName(), progressDto.getRlogisticsNo(), null, false, true);
            }
            finishView = addProgressItem(finishView, "售后完成", progressDto.getRs05TimeStr());
            // The finish step is always the last one in this branch, so its connecting line is
            // hidden.
            finishView.setProgressLineVisiable(View.GONE);
            receiveView.setChecked(0!=progressDto.getRs03Time());
            refundView.setChecked(0!=progressDto.getRs04Time());
            finishView.setChecked(progressDto.getRs05Time()!=0);
        }
    }

    /**
     * Creates the step view on first use and appends it full-width at the bottom of the container;
     * later calls only relabel it. Callers must store the returned view back in their field, or
     * the next call would append a second row. A null or empty time is shown as an empty string.
     */
    private AfterSaleProgressView addProgressItem(AfterSaleProgressView progressView, String title, String time){

        if (null==progressView){
            progressView = new AfterSaleProgressView(this);
            progressView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mLayoutContainer.addView(progressView);
        }
        progressView.setProgressText(title);
        progressView.setProgressTime(TextUtils.isEmpty(time)?"":time);
        return progressView;
    }

    private void refreshOrder(RespAfterSaleProgress progress){
        // The list is cleared and refilled rather than replaced, because the adapter holds this
        // exact list.
        orderDetails.clear();
        orderDetails.addAll(MapperCompat.map(progress.getRefundOrderInfo().getOrderDetailInfoList()));
        // The totals are copied into orderInfo before dataBind runs, since dataBind formats its
        // text from orderInfo.
        orderInfo.setGoodsNumSum(progress.getRefundOrderInfo().getGoodsNumSum());
        orderInfo.setOrderAmt(progress.getRefundOrderInfo().getOrderAmt());
        lv.getAdapter().notifyDataSetChanged();
        dataBind();
    }

    /**
     * The parameters are final so that the confirm listener can capture them. Only that listener
     * submits; nothing is sent if the dialog is dismissed any other way.
     */
    private void confirmLogistics(final String refundId, final String lgctNme, final String lgctNo, final String orderId){
        PopupDialogUtils.showConfirmDialog(this, "物流信息确认", String.format("%s %s\n确认提交后不可修改，烦请仔细核对", lgctNme, lgctNo), "取消", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitLogistics(refundId, orderId, lgctNme, lgctNo);
            }
        }, null);
    }
}
