/*
 * Shows one shop order in detail: dataBind asks the presenter to load the order named by the
 * "OrderId" intent extra, and showOrderDetails then fills the header, address, logistics section,
 * goods list and up to four action buttons according to the order's status code. For status D00 a
 * Handler ticks about once a second to count down the remaining payment time, and when the time
 * runs out it marks the order D07 and redraws. Button clicks are dispatched by the button's
 * current label, so the labels that showOrderDetails sets decide which presenter call or screen
 * follows. Presenter callbacks post OrderStatus events and reload or finish, while EventBus
 * subscriptions registered in initData reload on OrderRefresh and update the address on Address
 * events.
 */
package com.solvano.shopping.orders;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.RetryFragment;
import com.solvano.lib.entity.ChangeHomeTabEvent;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.DialogUtils;
import com.solvano.lib.utils.PopupDialogUtils;
import com.solvano.lib.utils.ScreenUtils;
import com.solvano.lib.view.TitleBuilder;
import com.solvano.shopping.R;
import com.solvano.shopping.address.manager.AddressManagerActivity;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.resp.RespMyShopOder;
import com.solvano.shopping.data.resp.RespOrderDetailsInfo;
import com.solvano.shopping.entites.Address;
import com.solvano.shopping.entites.Goods;
import com.solvano.shopping.entites.OrderRefresh;
import com.solvano.shopping.entites.ShoppingCartGoods;
import com.solvano.shopping.orders.adapter.OrderChildAdapter;
import com.solvano.shopping.refund.RefundApplyActivity;
import com.solvano.shopping.refund.RefundDetailsActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// No route: /shopping/orderDetails is entity.OrderDetailsActivity, the copy the program runs.
public class OrderDetailsActivity extends AbsActivity<OrderContract.Presenter> implements OrderContract.View {

    @BindView(2131427367)
    AddressView addressView;
    @BindView(2131427581)
    View layoutDownTime;
    @BindView(2131427901)
    TextView countDown;
    @BindView(2131428004)
    TextView orderState;
    @BindView(2131428003)
    TextView orderNumber;
    @BindView(2131428005)
    TextView orderTime;
    @BindView(2131427683)
    RecyclerView recyclerview;
    @BindView(2131428046)
    TextView shopNum;
    @BindView(2131428017)
    TextView price;
    /**
     * The four action buttons get their visibility and labels per status in showOrderDetails, and
     * onclick reads those labels back to choose the action.
     */
    @BindView(2131427394)
    Button btnLeft;
    @BindView(2131427396)
    Button btnMiddle;
    @BindView(2131427405)
    Button btnRight;
    @BindView(2131427392)
    Button btnExtra;
    @BindView(2131428032)
    TextView refundSuccess;
    @BindView(2131427576)
    View addressLayout;
    @BindView(2131427981)
    View logisticsEmpty;
    @BindView(2131427703)
    View logisticsHeader;
    @BindView(2131427982)
    View logisticsLanReceived;
    @BindView(2131427585)
    View layoutLogisticParent;
    @BindView(2131427584)
    View layoutLogisticInfo;
    @BindView(2131427985)
    TextView tvLogisticsNum;
    @BindView(2131427979)
    TextView tvLogisticsTime;
    @BindView(2131427978)
    TextView tvLogisticInfo;
    @BindView(2131427980)
    View logisticTip;
    /**
     * Hosts the loading and retry fragment set up in initData, and is shown or hidden together
     * with the retry view.
     */
    @BindView(2131427580)
    FrameLayout layoutContainer;
    /**
     * Message code for the countdown; removing it before each new schedule keeps at most one tick
     * pending.
     */
    private static final int MSG_COUNT_DOWN = 10;

    /**
     * Current order, assigned by showOrderDetails; it stays null until the first successful load.
     */
    private RespMyShopOder.OrderInfoListBean orderInfo;
    /**
     * Whole details response, kept so the countdown can redraw on expiry and the payment dialog
     * has its data.
     */
    private RespOrderDetailsInfo detailsInfo;

    private int screenHeight;
    /**
     * Countdown ticker that corrects for delivery drift by subtracting the real elapsed time, not
     * a fixed second, on each tick.
     */
    @SuppressLint("HandlerLeak")
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long current = System.currentTimeMillis();
            long diffTime = current - lastTickTime;
            // Drift of this tick against one second; e.g. a tick 1040 ms after the last gives
            // error 40, so remaining 60000 becomes 60000 - 1000 - 40 = 58960.
            long error = (diffTime - 1000);
            CommonUtils.logDebug(getClass(), "time: " + diffTime + "  error: " + error);
            // If this tick would bring the time to zero or below, the order expires instead; e.g.
            // remaining 900 gives 900 - 1000 - 0 < 0.
            if ((orderInfo.getRemainingTime() - 1000 - error) > 0) {
                orderInfo.setRemainingTime(orderInfo.getRemainingTime() - 1000 - error);
                //对数据进行时分秒转换显示
                countDown.setText(ConvertUtils.formatMillisHms(orderInfo.getRemainingTime()));
                // Drift is always measured from the previous tick, so this must be updated before
                // the next one is scheduled.
                lastTickTime = current;
                countDownHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
            } else {
                // Local expiry: D07 redraws with the countdown hidden, and no tick is rescheduled,
                // so the ticking stops.
                detailsInfo.getOrderInfoList().setStatus("D07");
                showOrderDetails(detailsInfo);
            }
        }
    };
    /**
     * Wall-clock time of the previous tick; the D00 branch seeds it just before sending the first
     * message.
     */
    private long lastTickTime;
    /**
     * Kept so onDestroy can unregister the title bar's message receiver.
     */
    private TitleBuilder titleBuilder;
    /**
     * showOrderDetails runs on every load, and this guard stops the divider decoration from being
     * added again, which would stack dividers.
     */
    private boolean dividerAdded;

    @Override
    protected OrderContract.Presenter createPresenter() {
        // buildPresenter is protected, so a subclass can supply another presenter here.
        return buildPresenter();
    }

    @Override
    protected int layout() {
        return R.layout.shopping_activity_order_details;
    }

    @Override
    protected void initTitleBar() {
        titleBuilder = new TitleBuilder(this).withBackIcon().setMiddleTitleText("订单详情").withHeadMsg();

    }

    protected OrderContract.Presenter buildPresenter() {
        // The presenter gets the shop API and the shared user session.
        return new OrderDetailsPresenter(this, ApiProvider.shopApi(), UserSession.getInstance());
    }

    @Override
    protected void initData() {
        // Index 1 of the returned size array is taken as the screen height.
        screenHeight = ScreenUtils.getScreenSize(OrderDetailsActivity.this, false)[1];
        // Needed for refreshOrder and modifyAddress; onDestroy unregisters it to match.
        EventBus.getDefault().register(this);
        // Countdown and all buttons stay hidden until details arrive and a status branch shows
        // them.
        setButtonVisibilities(View.GONE, View.GONE, View.GONE, View.GONE);
        setLoadingAndErrorContainer(getSupportFragmentManager(), R.id.layout_container);
    }

    @Override
    protected void dataBind() {
        // The address starts read-only and has no add option; only status D00 later makes it
        // modifiable.
        addressView.enabledAddAddress(false);
        addressView.setAddressCanModify(false);
        Intent intent = getIntent();
        // Same extra key that refreshOrder reuses for reloads; it is null if the caller omitted
        // it.
        String orderId = intent.getStringExtra("OrderId");
        // loadDetails is called on the concrete OrderDetailsPresenter type through a cast.
        ConvertUtils.castTo(presenter, OrderDetailsPresenter.class).loadDetails(orderId);

    }

    @Override
    protected void onDestroy() {
        // Dropping the pending tick keeps the handler from touching views after the screen is
        // gone.
        countDownHandler.removeMessages(MSG_COUNT_DOWN);
        titleBuilder.unregisterMessageReceiver();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showOrder(List<RespMyShopOder.OrderInfoListBean> list) {
    }

    public void showOrderDetails(RespOrderDetailsInfo detailsInfo) {
        // A null response or missing order returns early and leaves the screen as it was.
        if (detailsInfo == null || detailsInfo.getOrderInfoList() == null) {
            return;
        }
        orderInfo = detailsInfo.getOrderInfoList();
        this.detailsInfo = detailsInfo;
        String timeTip = String.format("下单时间：%1$s", orderInfo.getOrderCreateDateStr());
        SpannableString spannableString = new SpannableString(timeTip);
        // The colour span starts at index 5, the length of the prefix 下单时间： (four characters plus
        // a full-width colon), so only the date is coloured.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.font_black_313)), 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        orderTime.setText(spannableString);
        orderNumber.setText(orderInfo.getOrderId());
        shopNum.setText("共" + orderInfo.getGoodsNumSum() + "件商品 " + "实付款：");

        // The icon at the right of the price hints that it is tappable; seePaymentDetails is bound
        // to the same view id as price.
        Drawable icon_explain = ContextCompat.getDrawable(getActivityContext(), R.mipmap.icon_explain);
        price.setCompoundDrawablesWithIntrinsicBounds(null, null, icon_explain, null);
        price.setCompoundDrawablePadding(CommonUtils.dp2px(getActivityContext(), 8.0f));
        price.setText(String.format("¥ %s", ConvertUtils.toTruncatedAmount(orderInfo.getOrderAmt()).format));

        // Statuses D01, D06 and D08 hide the address block; every other status shows it.
        if (orderInfo.getStatus().equals("D01") || orderInfo.getStatus().equals("D06") || orderInfo.getStatus().equals("D08")) {
            addressLayout.setVisibility(View.GONE);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
            setAddressInfo(orderInfo.getName(), orderInfo.getTelephone(), orderInfo.getProvince(), orderInfo.getCity(), orderInfo.getDistrict(), orderInfo.getAddress());
        }

        // Only a D00 order lets the user change its address; the tap opens the address manager
        // with the order's current address and 4 as the third argument.
        if ("D00".equals(orderInfo.getStatus())) {
            addressView.setAddressCanModify(true);
            addressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Address address = new Address();
                    address.address = orderInfo.getAddress();
                    address.name = orderInfo.getName();
                    address.telephone = orderInfo.getTelephone();
                    address.province = orderInfo.getProvince();
                    address.city = orderInfo.getCity();
                    address.district = orderInfo.getDistrict();
                    address.userId = UserSession.getInstance().getUserId();
                    address.ordersId = orderInfo.getOrderId();
                    startActivity(AddressManagerActivity.createAddressLoadIntent(getActivityContext(), address, 4));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Clearing the listener keeps a reload after a status change from leaving a stale
            // address click.
            addressView.setAddressCanModify(false);
            addressView.setOnClickListener(null);
        }

        // btnExtra is reset and then decided here, but updateLogisticsView below can override it
        // for D03 and D04, so the order of these steps matters.
        btnExtra.setVisibility(View.GONE);

        // For isJdOrder the extra button shows only when preDelivery is "Y"; otherwise it shows
        // only in status D03.
        if (orderInfo.isJdOrder()) {
            if ("Y".equals(orderInfo.getPreDelivery())) {
                btnExtra.setVisibility(View.VISIBLE);
            }
        } else {
            btnExtra.setVisibility("D03".equals(orderInfo.getStatus()) ? View.VISIBLE : View.GONE);
        }

        updateLogisticsView(detailsInfo);
        // Statuses with no case here, such as D01, leave the countdown and buttons as they were,
        // which after initData means hidden.
        switch (orderInfo.getStatus()) {
            case "D00":
                // The pending tick is removed before reseeding so reloads don't run two tickers;
                // the first tick arrives at once, e.g. diffTime 5 gives error -995, so only about
                // 5 ms is subtracted.
                countDownHandler.removeMessages(MSG_COUNT_DOWN);
                lastTickTime = System.currentTimeMillis();
                countDownHandler.sendEmptyMessage(MSG_COUNT_DOWN);
                // Argument order is countdown, right, middle, left.
                setButtonVisibilities(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                countDown.setText(ConvertUtils.formatMillisHms(orderInfo.getRemainingTime()));
                orderState.setText("待付款");
                btnRight.setText("付款");
                btnMiddle.setText("取消订单");
                btnLeft.setText("开票申请");

                break;
            case "D02":
                setButtonVisibilities(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
                // Cash refund status "0", "1" or "2" picks the middle label; any other value, null
                // included, hides the middle button.
                String status = detailsInfo.getOrderInfoList().getCashRefundStatus();
                if ("0".equals(status)) {
                    btnMiddle.setText("退款");
                } else if ("1".equals(status)) {
                    btnMiddle.setText("处理中");
                } else if ("2".equals(status)) {
                    btnMiddle.setText("退款中");
                } else {
                    btnMiddle.setVisibility(View.GONE);
                }
                orderState.setText("待发货");
                btnLeft.setText("开票申请");
                break;
            case "D03":
                setButtonVisibilities(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);

                // The middle button shows only when the delay flag is exactly "0" and the order is
                // not isJdOrder; e.g. flag "1" hides it.
                btnMiddle.setVisibility(!"0".equals(orderInfo.getDelayAcceptGoodFlag())
                        || orderInfo.isJdOrder()
                        ? View.GONE : View.VISIBLE);
                btnRight.setVisibility(orderInfo.isJdOrder() ? View.GONE : View.VISIBLE);
                orderState.setText("待收货");
                btnLeft.setText("开票申请");
                btnMiddle.setText("延长收货");
                btnRight.setText("确认收货");
                break;
            // D07 and D08 share the invalid-order layout, whose labels lead to delete and reorder.
            case "D07":
            case "D08":
                setButtonVisibilities(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
                orderState.setText("订单失效");
                btnRight.setText("重新下单");
                btnLeft.setText("删除订单");
                break;
            case "D04":
                setButtonVisibilities(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
                orderState.setText("交易完成");
                // With refund flag "1" the buttons read 开票申请 and 售后服务; any other value gives 发票详情
                // and 删除订单.
                btnLeft.setText("1".equals(orderInfo.getRefundAllowedFlag()) ? "开票申请" : "发票详情");
                btnMiddle.setText("1".equals(orderInfo.getRefundAllowedFlag()) ? "售后服务" : "删除订单");
                break;
            // Only the left button shows, and its 退款成功 label routes to the refund details screen
            // in onclick.
            case "D10":
                setButtonVisibilities(View.GONE, View.GONE, View.GONE, View.VISIBLE);
                orderState.setText("交易关闭");
                btnLeft.setText("退款成功");
                break;
            case "D05":
            case "D06":
                setButtonVisibilities(View.GONE,  View.GONE, View.VISIBLE,View.VISIBLE);
                orderState.setText("售后服务中");
                btnLeft.setText("开票申请");
                btnMiddle.setText("售后进度");
                break;
        }

        // A fresh adapter on each load replaces the previous goods list.
        OrderChildAdapter childAdapter = new OrderChildAdapter(getActivityContext(), orderInfo.getOrderDetailInfoList());
        childAdapter
                .setItemClickListener(new OrderChildAdapter.onItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Goods goods = new Goods();
                        goods.id = String.valueOf(orderInfo.getOrderDetailInfoList().get(position).getGoodsId());
                        goods.source = orderInfo.getSource();
                    }
                });

        recyclerview.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        ShopDividerItem listitem = new ShopDividerItem(getActivityContext(), ShopDividerItem.VERTICAL);
        listitem.setDivider(ContextCompat.getDrawable(getActivityContext(), R.drawable.divider_ver_left_12));
        // Only the first decoration is added; later ones built on reloads are dropped.
        if (!dividerAdded) {
            recyclerview.addItemDecoration(listitem);
            dividerAdded = true;
        }
        recyclerview.setAdapter(childAdapter);
    }

    /**
     * 按钮是否显示状态变更
     *
     * @param downTimerVisibility downTimer是否显示
     * @param rightVisibility            右侧按钮是否显示
     * @param middleVisibility           中间按钮是否显示
     * @param leftVisibility             左侧按钮是否显示
     */
    private void setButtonVisibilities(int downTimerVisibility, int rightVisibility, int middleVisibility, int leftVisibility) {
        layoutDownTime.setVisibility(downTimerVisibility);
        btnRight.setVisibility(rightVisibility);
        btnMiddle.setVisibility(middleVisibility);
        btnLeft.setVisibility(leftVisibility);
    }

    /**
     * Rebuilds the logistics section from a reset baseline, and shows it only for D03 and D04.
     * preDelivery "Y" shows the tracking info, "N" shows the received tip and hides btnExtra, and
     * anything else, null included, shows the empty placeholder and btnExtra.
     */
    public void updateLogisticsView(RespOrderDetailsInfo detailsInfo) {
        String status = detailsInfo.getOrderInfoList().getStatus();
        resetLogisticsViews();

        if (!"D03".equals(status) && !"D04".equals(status)) {
            return;
        }

        layoutLogisticParent.setVisibility(View.VISIBLE);
        if ("Y".equals(detailsInfo.getOrderInfoList().getPreDelivery())) {
            showLogisticsInfo(detailsInfo);
        } else if ("N".equals(detailsInfo.getOrderInfoList().getPreDelivery())) {
            logisticsLanReceived.setVisibility(View.VISIBLE);
            logisticTip.setVisibility(View.VISIBLE);
            logisticsHeader.setVisibility(View.GONE);
            btnExtra.setVisibility(View.GONE);
        } else {
            logisticsEmpty.setVisibility(View.VISIBLE);
            btnExtra.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every view goes back to its default first, so a status change never leaves views left over
     * from the last load.
     */
    private void resetLogisticsViews() {
        logisticsHeader.setVisibility(View.VISIBLE);
        logisticsLanReceived.setVisibility(View.GONE);
        logisticTip.setVisibility(View.GONE);
        layoutLogisticInfo.setVisibility(View.GONE);
        logisticsEmpty.setVisibility(View.GONE);
        layoutLogisticParent.setVisibility(View.GONE);
    }

    /**
     * Shows carrier name and number joined with no separator; with a trace it shows the latest
     * station and time, otherwise the empty placeholder.
     */
    private void showLogisticsInfo(RespOrderDetailsInfo detailsInfo) {
        if (detailsInfo.getLogisticInfo() != null) {
            RespOrderDetailsInfo.LogisticInfoBean logisticInfo = detailsInfo.getLogisticInfo();
            tvLogisticsNum.setText(logisticInfo.getLogisticsName() + logisticInfo.getLogisticsNo());
            if (detailsInfo.getLogisticInfo().getTrace() != null) {
                layoutLogisticInfo.setVisibility(View.VISIBLE);
                tvLogisticInfo.setText(logisticInfo.getTrace().getAcceptStation());
                tvLogisticsTime.setText(logisticInfo.getTrace().getAcceptTime());
            } else {
                logisticsEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            logisticsEmpty.setVisibility(View.VISIBLE);
        }
    }


    /**
     * By position the arguments are name, phone, province, city, district and detail address, as
     * the call sites pass them.
     */
    public void setAddressInfo(String username, String preText, String chooseCity, String tvSelectCity, String quDao, String keyEdit) {
        addressView.setConsigneeName(username);
        addressView.setConsigneePhone(preText);
        if (TextUtils.equals(chooseCity, tvSelectCity)) {//直辖市
            // e.g. province and city both 上海市 with district 浦东新区 give 上海市浦东新区 plus the detail
            // address, so the city is not repeated.
            addressView.setConsigneeAddress(String.format("%s%s%s", chooseCity, quDao, keyEdit));
        } else {
            addressView.setConsigneeAddress(String.format("%s%s%s%s", chooseCity, tvSelectCity, quDao, keyEdit));
        }
    }

    @OnClick(2131428017)
    void seePaymentDetails() {
        // detailsInfo is null until the first load, so taps before then do nothing.
        if (detailsInfo != null) {
            PaymentDetailsDialog.newDialog(detailsInfo)
                    .show(getSupportFragmentManager(), PaymentDetailsDialog.class.getName());
        }
    }

    @OnClick(2131427584)
    void seeLogistic() {
        // Tapping the tracking block opens the same logistics screen as the 查看物流 label.
        startActivity(new Intent(this, LogisticsActivity.class)
                .putExtra("OrderInfo", orderInfo));
    }

    /**
     * Shared handler for the four action buttons, dispatched by the label text, so any label
     * change in showOrderDetails must also be made here; a label with no match does nothing.
     */
    @OnClick({2131427405, 2131427396, 2131427394, 2131427392})
    void onclick(View view) {
        if (view instanceof Button) {
            String clicked = ((Button) view).getText().toString();
            if ("付款".equals(clicked)) {
                // Payment reuses the multi-order placeOrder call with a one-element id list.
                ArrayList<String> ids = new ArrayList<>();
                ids.add(orderInfo.getOrderId());
                presenter.placeOrder(ids);
            } else if ("取消订单".equals(clicked)) {
                // Here the listener sits on the first button, 不想要, and 我再想想 only dismisses; the
                // delete and receive dialogs below put it on the second button instead.
                DialogUtils.showConfirmDialog(
                        getActivityContext(),
                        "取消订单", "好货不等人\n您真的不要本宝宝了么?",
                        "不想要",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // -1 is passed as the position because this screen has no list
                                // row.
                                presenter.cancelOrder(orderInfo, -1);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        },
                        "我再想想", null);
            } else if ("售后服务".equals(clicked)) {
                this.startActivity(AfterSaleActivity.createIntent(getActivityContext(), orderInfo));
            } else if ("删除订单".equals(clicked)) {
                DialogUtils.showConfirmDialog(getActivityContext(),
                        "删除订单", "是否确认删除该订单", "取消", null, "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.deleteOrder(orderInfo, -1);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }

                        });
            } else if ("售后进度".equals(clicked)) {
                this.startActivity(AfterSaleDetailsActivity.createIntent(getActivityContext(), orderInfo));
            } else if ("重新下单".equals(clicked)) {
                // 重新下单 goes through payOrder with the order id.
                presenter.payOrder(orderInfo.getOrderId());
            } else if ("延长收货".equals(clicked)) {
                // The dialog states that delivery can be extended only once per order;
                // deleySuccess hides the button afterwards.
                DialogUtils.showConfirmDialog(getActivityContext(),
                        "延长收货时间",
                        "延长3天收货时间\n每笔订单只能延长一次哦",
                        "取消", null, "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.delayReceive(orderInfo, -1);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }

                        });
            } else if ("查看物流".equals(clicked)) {
                startActivity(new Intent(this, LogisticsActivity.class)
                        .putExtra("OrderInfo", orderInfo));
            } else if ("确认收货".equals(clicked)) {
                DialogUtils.showConfirmDialog(getActivityContext(),
                        "确认收货",
                        "您已经收到商品了么?",
                        "还没有", null, "收到啦",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.confirmReceive(orderInfo, -1);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }

                        });
            }
            else if ("退款".equals(clicked)) {
                // Opens the refund application with false as its second argument.
                RefundApplyActivity.start(this, false, orderInfo);
            }
            else if ("处理中".equals(clicked)) {
                // 处理中, 退款中 and 退款成功 all open the same refund details screen.
                RefundDetailsActivity.start(this, orderInfo.getOrderId());
            }
            else if ("退款中".equals(clicked)) {
                RefundDetailsActivity.start(this, orderInfo.getOrderId());
            }
            else if ("退款成功".equals(clicked)) {
                RefundDetailsActivity.start(this, orderInfo.getOrderId());
            }else if ("开票申请".equals(clicked)) {
            }else if ("发票详情".equals(clicked)) {
            }

        }
    }

    @Override
    public void autoRefresh() {

    }

    @Override
    public void placeSuccess(List<String> orderIds) {
    }

    @Override
    public void repeatOrder(ArrayList<ShoppingCartGoods> goods, Address address) {

    }

    @Override
    public void cancleOrde(RespMyShopOder.OrderInfoListBean bean, int position) {
        // The status is set locally, then dataBind reloads from the server using the intent's
        // order id, and the event tells other screens.
        bean.setStatus("D07");
        dataBind();
        EventBus.getDefault().post(new OrderStatus(bean.getOrderId(), "cancel"));
    }

    @Override
    public void confimReceiveGoods(RespMyShopOder.OrderInfoListBean bean, int position) {
        // Reloads so the screen shows the status after receipt.
        dataBind();
        EventBus.getDefault().post(new OrderStatus(bean.getOrderId(), "receive"));
    }

    @Override
    public void deleteSuccess(RespMyShopOder.OrderInfoListBean bean, int position) {
        // The event is posted before finishing so list screens can drop the order.
        EventBus.getDefault().post(new OrderStatus(bean.getOrderId(), "delete"));
        finish();
    }

    @Override
    public void showRetryView(RetryFragment.Retry retry) {
        super.showRetryView(retry);
        // The container is shown along with the retry view so the fragment is visible.
        layoutContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeRetry() {
        super.closeRetry();
        layoutContainer.setVisibility(View.GONE);
    }

    @Override
    public void repeatFailShowWindow(final String orderId) {
        PopupDialogUtils.showConfirmDialog(getActivityContext(),
                "重新下单失败",
                "订单内含下架商品\n请选择其他商品重新下单",
                "取消",
                "确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming calls confirmOrder with the failed order's id.
                        presenter.confirmOrder(orderId);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }, null);
    }

    @Override
    public void repeatForCart() {
        // Asks the home screen to switch to the cart tab, then closes this screen.
        EventBus.getDefault().post(new ChangeHomeTabEvent(R.id.tab_shopcart));
        finish();
    }

    @Override
    public void deleySuccess(RespMyShopOder.OrderInfoListBean bean, int position) {
        EventBus.getDefault().post(new OrderStatus(bean.getOrderId(), "deley"));
        // Hides the extend button at once, without a reload.
        btnMiddle.setVisibility(View.GONE);
    }

    @Override
    public void placeFail(String msg, final String orderId) {
        String title;
        // The title depends on whether the message contains 不足: e.g. a message with 不足 gives
        // 商品库存不足, and any other gives 商品下架.
        if (msg.indexOf("不足") != -1) {
            title = "商品库存不足";
        } else {
            title = "商品下架";
        }
        DialogUtils.showMessageDialog(getActivityContext(), title, msg, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // After the user confirms, queryRefund runs for the order id.
                presenter.queryRefund(orderId);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

    }

    /**
     * MAIN delivery runs this on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(OrderRefresh refresh) {
        // A null name list means the event is meant for every screen. Otherwise this screen
        // reloads only when it is named. The reload uses the order id from the launching intent.
        if (refresh.getActivityNames() == null
                || refresh.getActivityNames().contains(OrderDetailsActivity.class.getName())) {
            ConvertUtils.castTo(presenter, OrderDetailsPresenter.class).loadDetails(getIntent().getStringExtra("OrderId"));
        }
    }

    /**
     * Handles any Address posted on EventBus. orderInfo keeps only the name, phone and detail
     * address, while the display uses every field from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyAddress(Address address) {
        orderInfo.setName(address.name);
        orderInfo.setTelephone(address.telephone);
        orderInfo.setAddress(address.address);
        setAddressInfo(
                address.name,
                address.telephone,
                address.province,
                address.city,
                address.district,
                address.address);
    }
}
