/*
 * Shows one shopping order's full details and the actions allowed for its current status. dataBind
 * reads the order id from the launching intent and asks the presenter to load it. showOrderDetails
 * then fills the order, address, logistics and goods views, and labels and shows the bottom
 * buttons according to the status code. A single click handler works out each button's action from
 * its label, so labels and actions must stay in step. Presenter callbacks and EventBus events
 * reload the screen or update it in place, and a Handler counts down the payment deadline while
 * the order is awaiting payment.
 */
package com.solvano.shopping.orders.entity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.RetryFragment;
import com.solvano.lib.entity.ChangeHomeTabEvent;
import com.solvano.lib.UserSession;
import com.solvano.lib.services.IWebAppHelper;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.DialogUtils;
import com.solvano.lib.utils.PopupDialogUtils;
import com.solvano.lib.utils.ScreenUtils;
import com.solvano.lib.view.TitleBuilder;
import com.solvano.shopping.R;
import com.solvano.shopping.address.manager.AddressManage;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.resp.RespMyShopOder;
import com.solvano.shopping.data.resp.RespOrderDetailsInfo;
import com.solvano.shopping.entites.Address;
import com.solvano.shopping.entites.Goods;
import com.solvano.shopping.entites.OrderRefresh;
import com.solvano.shopping.entites.ShoppingCartGoods;
import com.solvano.shopping.orders.AddressView;
import com.solvano.shopping.orders.AfterSaleAct;
import com.solvano.shopping.orders.AfterSaleDetailsAct;
import com.solvano.shopping.orders.LogisticsActivity;
import com.solvano.shopping.orders.OrderContract;
import com.solvano.shopping.orders.ShopDividerItem;
import com.solvano.shopping.orders.adapter.OrderChildAdapter;
import com.solvano.shopping.orders.OrderDetailsPresenter;
import com.solvano.shopping.refund.RefundApplyActivity;
import com.solvano.shopping.refund.RefundDetailsActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so other modules open it by path; the caller must put
 * the order id in the "OrderId" extra, which dataBind and refreshOrder both read.
 */
@Route(path = "/shopping/orderDetails")
public class OrderDetailsActivity extends AbsActivity<OrderContract.Presenter> implements OrderContract.View {

    //订单详情
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.shop_num)
    TextView shopNum;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.count_down)
    TextView countDown;

    @BindView(R.id.logistics_header)
    View logisticsHeader;
    @BindView(R.id.tv_logistics_num)
    TextView tvLogisticsNum;
    @BindView(R.id.tv_logistics_info)
    TextView tvLogisticInfo;
    @BindView(R.id.tv_logistics_time)
    TextView tvLogisticsTime;
    @BindView(R.id.logistics_empty)
    View logisticsEmpty;

    //历史物流
    @BindView(R.id.layout_logistic_parent)
    View layoutLogisticParent;
    @BindView(R.id.layout_logistic_info)
    View layoutLogisticInfo;

    @BindView(R.id.logistics_lan_received)
    View logisticsLanReceived;
    @BindView(R.id.logistic_tip)
    View logisticTip;

    //收货信息
    @BindView(R.id.addressLayout)
    View addressLayout;
    @BindView(R.id.addressView)
    AddressView addressView;

    //订单状态
    @BindView(R.id.order_state)
    TextView orderState;

    //更多
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_middle)
    Button btnMiddle;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.btn_extra)
    Button btnExtra;
    @BindView(R.id.refund_success)
    TextView refundSuccess;
    @BindView(R.id.layout_down_time)
    View layoutDownTime;
    /**
     * The last rendered response and its order bean. Both stay null until showOrderDetails accepts
     * a response. The countdown handler, the click handlers and the bus subscribers all read them.
     */
    private RespOrderDetailsInfo orderDetailsInfo;

    private RespMyShopOder.OrderInfoListBean orderInfo;

    @BindView(R.id.layout_container)
    FrameLayout layoutContainer;

    /**
     * Kept so onDestroy can unregister the message receiver that withHeadMsg sets up.
     */
    private TitleBuilder titleBuilder;

    /**
     * Created once and reused, so repeated renders do not stack extra dividers on the list.
     */
    private ShopDividerItem shopDividerItem;

    /**
     * Wall-clock time of the previous countdown tick, in milliseconds; the handler measures each
     * real interval from it.
     */
    private long lastTickTime;

    /**
     * Delegates to createOrderPresenter, which is protected, so a subclass can supply another
     * presenter.
     */
    @Override
    protected OrderContract.Presenter createPresenter() {
        return createOrderPresenter();
    }

    @Override
    protected int layout() {
        return R.layout.shopping_activity_order_details;
    }

    @Override
    protected void initTitleBar() {
        titleBuilder = new TitleBuilder(this)
                .withBackIcon()
                .setMiddleTitleText("订单详情")
                .withHeadMsg();
    }

    protected OrderContract.Presenter createOrderPresenter() {
        // The presenter gets this view, the shop API and the current user session.
        return new OrderDetailsPresenter(this, ApiProvider.shopApi(), UserSession.getInstance());
    }

    @Override
    protected void initData() {
        // Keeps only the height (index 1) of the size array returned for this activity.
        screenHeight = ScreenUtils.getScreenSize(this, false)[1];
        // Registers the @Subscribe methods below; onDestroy must unregister, or the bus keeps a
        // reference to a finished activity.
        EventBus.getDefault().register(this);
        // Arguments are in the order countdown, right, middle, left. Everything starts hidden so
        // no button shows before the status is known.
        setBottomBarVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
        // Loading and retry fragments go into layout_container, which showRetryView and closeRetry
        // show and hide.
        this.setLoadingAndErrorContainer(getSupportFragmentManager(), R.id.layout_container);
    }

    @Override
    protected void dataBind() {
        // The address starts read-only. showOrderDetails makes it editable again only for status
        // D00.
        addressView.enabledAddAddress(false);
        addressView.setAddressCanModify(false);
        String orderId = getIntent().getStringExtra("OrderId");
        // Also called again by confirmReceiveGoods and cancleOrde to reload after an action.
        // castTo is needed because loadDetails is not part of OrderContract.Presenter.
        ConvertUtils.castTo(presenter, OrderDetailsPresenter.class).loadDetails(orderId);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so the handler cannot touch views or the order bean after the
        // activity is gone.
        countDownHandler.removeMessages(COUNT_DOWN_MSG);
        titleBuilder.unregisterMessageReceiver();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private int screenHeight;

    /**
     * Identifies countdown messages, so pending ticks can be removed without affecting other
     * messages.
     */
    private static final int COUNT_DOWN_MSG = 0x0a;

    // Ticks once per second and compensates for the delay drift of the previous tick
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick subtracts the real elapsed time, since 1000 + error equals time. Example:
            // a tick that lands 1020 ms late gives error = 20, so 1020 ms is taken off the
            // remaining time. The first tick is sent with no delay right after lastTickTime is
            // set, so error is about -1000 and almost nothing is subtracted.
            long current = System.currentTimeMillis();
            long time = current - lastTickTime;
            long error = time - 1000;
            CommonUtils.log(this.getClass(), "time: " + time + "  error: " + error);
            // When the next subtraction would reach zero or below, the order is treated as expired
            // instead of showing a zero or negative time.
            if ((orderInfo.getRemainingTime() - 1000 - error) > 0) {
                orderInfo.setRemainingTime(orderInfo.getRemainingTime() - 1000 - error);
                countDown.setText(ConvertUtils.formatMillisHms(orderInfo.getRemainingTime()));
                lastTickTime = current;
                // The tick is rescheduled only in this branch, so the countdown stops on its own
                // once the order expires.
                countDownHandler.sendEmptyMessageDelayed(COUNT_DOWN_MSG, 1000);
            } else {
                // Marks the order expired locally as D07 without a server call. Re-rendering then
                // shows the invalid-order layout, and the D07 branch schedules no further ticks.
                orderDetailsInfo.getOrderInfoList().setStatus("D07");
                showOrderDetails(orderDetailsInfo);
            }
        }
    };

    /**
     * Left empty; this screen reloads through refreshOrder and the action callbacks instead.
     */
    @Override
    public void autoRefresh() {

    }

    @Override
    public void showOrder(List<RespMyShopOder.OrderInfoListBean> orderInfoListBeans) {
    }

    /**
     * Ignores a null response or a response without an order bean, and keeps the previous render
     * in that case. A later response fully replaces both cached fields.
     */
    public void showOrderDetails(RespOrderDetailsInfo orderDetailsInfo) {
        if (orderDetailsInfo == null
                || orderDetailsInfo.getOrderInfoList() == null) {
            return;
        }
        orderInfo = orderDetailsInfo.getOrderInfoList();
        this.orderDetailsInfo = orderDetailsInfo;
        // The label prefix is five characters, so the span that starts at index 5 colours only the
        // date value that follows it.
        String orderTimeStr = String.format("下单时间：%1$s", orderInfo.getOrderCreateDateStr());
        SpannableString spannableString = new SpannableString(orderTimeStr);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.font_black_313));
        spannableString.setSpan(foregroundColorSpan, 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        orderTime.setText(spannableString);
        orderNumber.setText(orderInfo.getOrderId());
        shopNum.setText("共" + orderInfo.getGoodsNumSum() + "件商品 实付款：");
        // The info icon to the right of the price shows that tapping the price opens the payment
        // details dialog (see seePaymentDetails).
        Drawable drawable = ContextCompat.getDrawable(getActivityContext(), R.mipmap.icon_explain);
        price.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        price.setCompoundDrawablePadding(CommonUtils.dp2px(getActivityContext(), 8.0F));
        // Example: if toTruncatedAmount formats the amount as "12.50", the text becomes "¥ 12.50".
        price.setText(String.format("¥ %s", ConvertUtils.toTruncatedAmount(orderInfo.getOrderAmt()).format));

        // Statuses D01, D06 and D08 show no consignee block; every other status shows the stored
        // address. This calls getStatus().equals directly, so the status must be non-null, and the
        // switch below needs that too.
        if (orderInfo.getStatus().equals("D01")
                || orderInfo.getStatus().equals("D06")
                || orderInfo.getStatus().equals("D08")) {
            addressLayout.setVisibility(View.GONE);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
            showConsigneeInfo(orderInfo.getName(),
                    orderInfo.getTelephone(),
                    orderInfo.getProvince(),
                    orderInfo.getCity(),
                    orderInfo.getDistrict(),
                    orderInfo.getAddress());
        }
        // Only an order awaiting payment (D00) lets the user change the delivery address. Every
        // other status clears the listener, so a listener left from an earlier D00 render cannot
        // fire.
        if ("D00".equals(orderInfo.getStatus())) {
            addressView.setAddressCanModify(true);
            addressView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    // Builds the address from the order's current fields and the order id, so the
                    // address screen edits this order's address. modifyAddress later applies the
                    // updated address received on the bus.
                    Address orderDetailAddress = new Address();
                    orderDetailAddress.address = orderInfo.getAddress();
                    orderDetailAddress.name = orderInfo.getName();
                    orderDetailAddress.telephone = orderInfo.getTelephone();
                    orderDetailAddress.province = orderInfo.getProvince();
                    orderDetailAddress.city = orderInfo.getCity();
                    orderDetailAddress.district = orderInfo.getDistrict();
                    orderDetailAddress.userId = UserSession.getInstance().getUId();
                    orderDetailAddress.ordersId = orderInfo.getOrderId();

                    startActivity(AddressManage.createAddressLoadIntent(getActivityContext(), orderDetailAddress, 4));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            addressView.setAddressCanModify(false);
            addressView.setOnClickListener(null);
        }

        // For JD orders the extra button depends only on preDelivery being "Y". For other orders
        // it shows only for D03. updateLogisticsView runs next and may override this for D03 and
        // D04.
        btnExtra.setVisibility(View.GONE);
        if (orderInfo.isJdOrder()) {
            if ("Y".equals(orderInfo.getPreDelivery())) {
                btnExtra.setVisibility(View.VISIBLE);
            }
        } else {
            btnExtra.setVisibility("D03".equals(orderInfo.getStatus()) ? View.VISIBLE : View.GONE);
        }

        // Runs after the extra-button rule on purpose, because the logistics rules may hide or
        // show btnExtra again.
        updateLogisticsView(orderDetailsInfo);

        // Each case sets the bottom bar visibility first and then the labels. onclick dispatches
        // by these exact labels, so renaming a label changes which action the button runs.
        switch (orderInfo.getStatus()) {
            case "D00":
                // Removing pending ticks first means that rendering D00 again restarts a single
                // countdown instead of running two in parallel.
                countDownHandler.removeMessages(COUNT_DOWN_MSG);
                lastTickTime = System.currentTimeMillis();
                countDownHandler.sendEmptyMessage(COUNT_DOWN_MSG);
                // D00 is the only status that shows all four buttons together with the countdown
                // row.
                setBottomBarVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                countDown.setText(ConvertUtils.formatMillisHms(orderInfo.getRemainingTime()));
                orderState.setText("待付款");
                btnRight.setText("付款");
                btnMiddle.setText("取消订单");
                btnLeft.setText("开票申请");
                break;
            // D02: the middle button's label follows cashRefundStatus ("0", "1" or "2"). Any other
            // value, including null, hides that button even though the line above made it visible.
            case "D02":
                setBottomBarVisibility(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
                String cashRefundStatus = orderDetailsInfo.getOrderInfoList().getCashRefundStatus();
                if ("0".equals(cashRefundStatus)) {
                    btnMiddle.setText("退款");
                } else if ("1".equals(cashRefundStatus)) {
                    btnMiddle.setText("处理中");
                } else if ("2".equals(cashRefundStatus)) {
                    btnMiddle.setText("退款中");
                } else {
                    btnMiddle.setVisibility(View.GONE);
                }
                orderState.setText("待发货");
                btnLeft.setText("开票申请");
                break;
            case "D03":
                setBottomBarVisibility(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                // The delay-receipt button shows only when the delay flag is exactly "0" and the
                // order is not a JD order. JD orders also hide the confirm-receipt button.
                btnMiddle.setVisibility(!"0".equals(orderInfo.getDelayAcceptGoodFlag())
                        || orderInfo.isJdOrder() ? View.GONE : View.VISIBLE);
                btnRight.setVisibility(orderInfo.isJdOrder() ? View.GONE : View.VISIBLE);
                orderState.setText("待收货");
                btnLeft.setText("开票申请");
                btnMiddle.setText("延长收货");
                btnRight.setText("确认收货");
                break;
            case "D04":
                setBottomBarVisibility(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
                orderState.setText("交易完成");
                // With refundAllowedFlag "1" the buttons offer invoice application and
                // after-sales. Any other value offers invoice details and deletion instead.
                btnLeft.setText("1".equals(orderInfo.getRefundAllowedFlag()) ? "开票申请" : "发票详情");
                btnMiddle.setText("1".equals(orderInfo.getRefundAllowedFlag()) ? "售后服务" : "删除订单");
                break;
            case "D05":
            case "D06":
                setBottomBarVisibility(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
                orderState.setText("售后服务中");
                btnLeft.setText("开票申请");
                btnMiddle.setText("售后进度");
                break;
            case "D07":
            case "D08":
                // Expired or invalid orders show reorder on the right and delete on the left. The
                // countdown row is hidden, and no tick is running because the handler stops at
                // expiry.
                setBottomBarVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
                orderState.setText("订单失效");
                btnRight.setText("重新下单");
                btnLeft.setText("删除订单");
                break;
            // D10 keeps only the left button, and its label leads to the refund details screen in
            // onclick.
            case "D10":
                setBottomBarVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE);
                orderState.setText("交易关闭");
                btnLeft.setText("退款成功");
                break;
            // Unknown statuses leave the bottom bar as the previous render or initData left it.
            default:
                break;
        }
        // A new adapter is built on every render, so the list always shows the latest goods of
        // this order.
        OrderChildAdapter categoryAdapter = new OrderChildAdapter(getActivityContext(), orderInfo.getOrderDetailInfoList());
        categoryAdapter.setItemClickListener(new OrderChildAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                Goods goods = new Goods();
                goods.id = String.valueOf(orderInfo.getOrderDetailInfoList().get(postion).getGoodsId());
                goods.source = orderInfo.getSource();
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        // The divider is added only on the first render, because each addItemDecoration call would
        // stack another divider.
        if (shopDividerItem == null) {
            shopDividerItem = new ShopDividerItem(getActivityContext(), LinearLayoutManager.VERTICAL);
            shopDividerItem.setDivider(ContextCompat.getDrawable(getActivityContext(), R.drawable.divider_ver_left_12));
            recyclerview.addItemDecoration(shopDividerItem);
        }
        recyclerview.setAdapter(categoryAdapter);
    }

    /**
     * Parameter order is countdown row, right, middle, left. This is not the left-to-right screen
     * order, so call sites must follow the names.
     */
    private void setBottomBarVisibility(int count, int right, int middle, int left) {
        layoutDownTime.setVisibility(count);
        btnRight.setVisibility(right);
        btnMiddle.setVisibility(middle);
        btnLeft.setVisibility(left);
    }

    /**
     * 根据status是否显示物流信息
     */
    public void updateLogisticsView(RespOrderDetailsInfo orderDetailsInfo) {
        // Reads the status from the response passed in rather than from the cached field, so the
        // caller decides which data is shown.
        String status = orderDetailsInfo.getOrderInfoList().getStatus();

        // 重置物流
        resetLogisticsViews();

        // Statuses other than D03 and D04 keep the whole logistics section hidden after the reset.
        // For those two, preDelivery "Y" shows the trace, "N" shows the not-yet-received tip, and
        // any other value, including null, shows the empty state.
        if ("D03".equals(status) || "D04".equals(status)) {// 待收货及以后的状态 显示物流状态
            layoutLogisticParent.setVisibility(View.VISIBLE);
            if("Y".equals(orderDetailsInfo.getOrderInfoList().getPreDelivery())){
                showLogisticsTrace(orderDetailsInfo);
            }else if("N".equals(orderDetailsInfo.getOrderInfoList().getPreDelivery())){
                logisticsLanReceived.setVisibility(View.VISIBLE);
                logisticTip.setVisibility(View.VISIBLE);
                logisticsHeader.setVisibility(View.GONE);
                btnExtra.setVisibility(View.GONE);
            }else{
                // An unknown preDelivery value shows the empty logistics state and forces btnExtra
                // visible, even for a JD order.
                logisticsEmpty.setVisibility(View.VISIBLE);
                btnExtra.setVisibility(View.VISIBLE);

            }
        }

    }

    /**
     * 重置状态
     */
    private void resetLogisticsViews() {
        // Puts every logistics view back to its default, so nothing from the previous status stays
        // on screen after a re-render.
        logisticsHeader.setVisibility(View.VISIBLE);
        logisticsLanReceived.setVisibility(View.GONE);
        logisticTip.setVisibility(View.GONE);
        layoutLogisticInfo.setVisibility(View.GONE);
        logisticsEmpty.setVisibility(View.GONE);
        layoutLogisticParent.setVisibility(View.GONE);
    }

    /**
     * 显示物流详情
     */
    private void showLogisticsTrace(RespOrderDetailsInfo orderDetailsInfo) {
        // The number line joins carrier name and tracking number with no separator. The latest
        // trace entry shows only when a trace exists; otherwise the empty state shows instead.
        if (orderDetailsInfo.getLogisticInfo() != null) {
            RespOrderDetailsInfo.LogisticInfoBean logisticInfoBean = orderDetailsInfo.getLogisticInfo();
            tvLogisticsNum.setText(logisticInfoBean.getLogisticsName() + logisticInfoBean.getLogisticsNo());
            if (orderDetailsInfo.getLogisticInfo().getTrace() != null) {
                layoutLogisticInfo.setVisibility(View.VISIBLE);
                tvLogisticInfo.setText(logisticInfoBean.getTrace().getAcceptStation());
                tvLogisticsTime.setText(logisticInfoBean.getTrace().getAcceptTime());
            } else {
                logisticsEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            logisticsEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty on this screen; reordering goes through payOrder and the repeatForCart or
     * repeatFailShowWindow callbacks.
     */
    @Override
    public void repeatOrder(ArrayList<ShoppingCartGoods> shoppingCartGoodsList, Address orderAddress) {
    }

    @Override
    public void repeatForCart() {//重新加入购物车成功
        // Asks the home screen to switch to the shopping cart tab, then closes this screen so that
        // tab becomes visible.
        EventBus.getDefault().post(new ChangeHomeTabEvent(R.id.tab_shopcart));
        finish();
    }

    @Override
    public void repeatFailShowWindow(final String orderId) {
        // Only the confirm button has a listener, and it passes the same order id to
        // presenter.confirmOrder. Cancel just closes the dialog.
        PopupDialogUtils.showConfirmDialog(getActivityContext(), "重新下单失败",
                "订单内含下架商品\n请选择其他商品重新下单",
                "取消", "确认", new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        presenter.confirmOrder(orderId);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, null);
    }

    @Override
    public void placeFail(String errorMessage, final String orderId) {
        // The dialog title depends only on whether the server message contains the shortage word:
        // stock shortage if it does, item removed if it does not. errorMessage must be non-null.
        int index = errorMessage.indexOf("不足");
        DialogUtils.showMessageDialog(getActivityContext(),
                index != -1 ? "商品库存不足" : "商品下架"
                , errorMessage, "确认", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming the message dialog asks the presenter to query the refund for
                        // this order.
                        presenter.queryRefund(orderId);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
    }

    @Override
    public void placeSuccess(List<String> ordersIds) {
    }

    /**
     * Posts the change for other order screens, then hides the delay button, because the confirm
     * dialog states that an order can be extended only once.
     */
    @Override
    public void deleySuccess(RespMyShopOder.OrderInfoListBean info, int extra) {//延迟收货成功
        EventBus.getDefault().post(new OrderStatusRefresh(info.getOrderId(), "deley"));
        btnMiddle.setVisibility(View.GONE);
    }

    @Override
    public void deleteSuccess(RespMyShopOder.OrderInfoListBean info, int extra) {
        // Other screens are told the order is gone before this one closes, since there is nothing
        // left to show.
        EventBus.getDefault().post(new OrderStatusRefresh(info.getOrderId(), "delete"));
        finish();
    }

    @Override
    public void confimReceiveGoods(RespMyShopOder.OrderInfoListBean info, int extra) {
        // Reloads this screen from the server, then notifies other screens.
        dataBind();
        EventBus.getDefault().post(new OrderStatusRefresh(info.getOrderId(), "receive"));
    }

    @Override
    public void cancleOrde(RespMyShopOder.OrderInfoListBean info, int extra) {
        // Marks the passed bean as D07 before the reload and before notifying other screens.
        info.setStatus("D07");
        dataBind();
        EventBus.getDefault().post(new OrderStatusRefresh(info.getOrderId(), "cancel"));
    }

    /**
     * TextUtils.equals compares null-safely. When province and city are equal, the city is left
     * out so it is not printed twice. Example: province "X", city "X", district "Y", street "Z"
     * gives "XYZ".
     */
    public void showConsigneeInfo(String name, String phone, String province, String city, String district, String addr) {
        addressView.setConsigneeName(name);
        addressView.setConsigneePhone(phone);
        if (TextUtils.equals(province, city)) {
            addressView.setConsigneeAddress(String.format("%s%s%s", province, district, addr));
        } else {
            addressView.setConsigneeAddress(String.format("%s%s%s%s", province, city, district, addr));
        }
    }

    @OnClick(R.id.price)
    void seePaymentDetails() {
        // Does nothing until details have loaded, because the dialog is built from the full
        // response.
        if (orderDetailsInfo != null) {
            PaymentDetailsIntroductionDialog.newDialog(orderDetailsInfo)
                    .show(getSupportFragmentManager(), PaymentDetailsIntroductionDialog.class.getName());
        }
    }

    @OnClick({R.id.layout_logistic_info})
    void seeLogistic() {
        // Opens the logistics screen with the whole order bean in the "OrderInfo" extra. The same
        // intent is built for the "查看物流" label in onclick.
        startActivity(new Intent(OrderDetailsActivity.this, LogisticsActivity.class).putExtra("OrderInfo", orderInfo));
    }

    /**
     * One handler serves all four bottom buttons and picks the action from the button's current
     * text, not its id. A label that matches no branch does nothing.
     */
    @OnClick({R.id.btn_right, R.id.btn_middle, R.id.btn_left, R.id.btn_extra})
    void onclick(View view) {
        if (view instanceof Button) {
            String text = ((Button) view).getText().toString();
            if ("付款".equals(text)) {
                ArrayList<String> orderIds = new ArrayList<>();
                // Paying reuses the presenter's place-order flow with a one-element list holding
                // this order's id. Success or failure comes back through placeSuccess or
                // placeFail.
                orderIds.add(orderInfo.getOrderId());
                presenter.placeOrder(orderIds);
            } else if ("取消订单".equals(text)) {
                // Each destructive or state-changing action waits for confirmation. The presenter
                // call runs only from the dialog's confirm listener, and the other button closes
                // the dialog.
                DialogUtils.showConfirmDialog(getActivityContext(), "取消订单", "好货不等人\n您真的不要本宝宝了么?", "不想要", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.cancelOrder(orderInfo, -1);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }, "我再想想", null);
            } else if ("售后服务".equals(text)) {
                startActivity(AfterSaleAct.createIntent(getActivityContext(), orderInfo));
            } else if ("删除订单".equals(text)) {
                DialogUtils.showConfirmDialog(getActivityContext(), "删除订单", "是否确认删除该订单", "取消", null, "确认", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.deleteOrder(orderInfo, -1);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
            } else if ("售后进度".equals(text)) {
                startActivity(AfterSaleDetailsAct.createIntent(getActivityContext(), orderInfo));
            } else if ("重新下单".equals(text)) {
                // The reorder label calls presenter.payOrder with the order id. Its result comes
                // back through repeatForCart or repeatFailShowWindow.
                presenter.payOrder(orderInfo.getOrderId());
            } else if ("延长收货".equals(text)) {
                DialogUtils.showConfirmDialog(getActivityContext(), "延长收货时间", "延长3天收货时间\n每笔订单只能延长一次哦", "取消", null, "确认", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.delayReceive(orderInfo, -1);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
            } else if ("查看物流".equals(text)) {
                startActivity(new Intent(OrderDetailsActivity.this, LogisticsActivity.class).putExtra("OrderInfo", orderInfo));
            } else if ("确认收货".equals(text)) {
                DialogUtils.showConfirmDialog(getActivityContext(), "确认收货", "您已经收到商品了么?", "还没有", null, "收到啦", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.confirmReceive(orderInfo, -1);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
            } else if ("退款".equals(text)) {
                // Only the label "退款" opens the refund application. The three labels below all
                // open refund details for this order.
                RefundApplyActivity.start(this, false, orderInfo);
            } else if ("处理中".equals(text)) {
                RefundDetailsActivity.start(this, orderInfo.getOrderId());
            } else if ("退款中".equals(text)) {
                RefundDetailsActivity.start(this, orderInfo.getOrderId());
            } else if ("退款成功".equals(text)) {
                RefundDetailsActivity.start(this, orderInfo.getOrderId());
            } else if ("开票申请".equals(text) ||
                    "发票详情".equals(text)) {
                // ARouter returns the service registered at "/web/helper". If it is not an
                // IWebAppHelper, nothing happens and this screen stays open.
                Object object = ARouter.getInstance().build("/web/helper").navigation(this);
                if (object instanceof IWebAppHelper) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderInfo.getOrderId());
                    bundle.putString("userId", UserSession.getInstance().getUId());
                    ((IWebAppHelper) object).startShowInvoiceDesc(this, bundle);
                    // This screen closes only after the invoice page has been started.
                    finish();
                }
            }
        }
    }

    @Override
    public void showRetryView(RetryFragment.Retry retry) {
        super.showRetryView(retry);
        // The container is shown only while the retry view is up and hidden again in closeRetry,
        // so it does not cover the details the rest of the time.
        layoutContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeRetry() {
        super.closeRetry();
        layoutContainer.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(OrderRefresh orderRefresh) {
        // A null name list means the refresh is meant for every screen. Otherwise it applies only
        // when this class is named. The reload uses the order id from the launching intent.
        if (orderRefresh.getActivityNames() == null || orderRefresh.getActivityNames().contains(OrderDetailsActivity.class.getName())) {
            ConvertUtils.castTo(presenter, OrderDetailsPresenter.class).loadDetails(getIntent().getStringExtra("OrderId"));
        }
    }

    /**
     * Runs on the main thread for any Address posted on the bus. It writes name, phone and street
     * into orderInfo, so the next tap on the address starts from them, and redraws the block from
     * the event's fields. It needs orderInfo to be loaded already.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyAddress(Address address) {
        orderInfo.setName(address.name);
        orderInfo.setTelephone(address.telephone);
        orderInfo.setAddress(address.address);
        showConsigneeInfo(address.name, address.telephone, address.province, address.city, address.district, address.address);
    }
}
