/*
 * Shows one tab of a shop order list, filtered by the status code passed to newInstance, and keeps
 * payment countdowns and order state in step across tabs. initData registers with EventBus, builds
 * the empty view and the RecyclerView, and starts a refresh. showOrder refills the shared datas
 * list, which the adapter, the countdown handler and the click handlers all index by position. In
 * the all and awaiting-payment tabs a handler message ticks each second, subtracts the elapsed
 * time from each D00 order and cancels any order whose time runs out. Each local status change is
 * also posted as an OrderStatusRefresh, and changeOrderStatus applies it to the same order in
 * every registered instance.
 */
package com.solvano.shopping.orders;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvano.lib.UserSession;
import com.solvano.lib.base.RefreshFragment;
import com.solvano.lib.entity.ChangeHomeTabEvent;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.DialogUtils;
import com.solvano.lib.utils.PopupDialogUtils;
import com.solvano.shopping.R;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.resp.RespMyShopOder;
import com.solvano.shopping.entites.Address;
import com.solvano.shopping.entites.ShoppingCartGoods;
import com.solvano.shopping.orders.adapter.OrderAdapter;
import com.solvano.shopping.orders.entity.OrderStatusRefresh;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends RefreshFragment<OrderContract.Presenter> implements OrderContract.View,
        OrderAdapter.OnItemChildClickListener {

    /**
     * Marks the status parameter of newInstance; with SOURCE retention it leaves no trace at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface Status {
    }


    /**
     * Bundle key under which newInstance stores the tab's status and initData reads it back.
     */
    private static final String STATUS = "status";
    /**
     * Message code for the countdown tick; onDestroy and showOrder remove pending messages by this
     * code so only one tick chain runs.
     */
    private static final int COUNT_DOWN = 10;

    public static final String TYPE_ALL = "";                  //全部
    public static final String TYPE_WAIT_PAYMENT = "D00";      //待付款

    public static final String TYPE_WAIT_SEND = "D02";      //待发货
    public static final String TYPE_WAIT_RECEIVE = "D03";  //待收货
    public static final String TYPE_RETURN = "D05";        //售后

    /**
     * Status code of this tab, compared with the TYPE_ constants to decide whether to count down
     * and whether changed orders leave the list.
     */
    private String curStatus;
    private View emptyView;
    private TextView tvEmpty;
    /**
     * Single list instance shared with the adapter; showOrder clears and refills it rather than
     * replacing it, and every removal here is paired with an adapter notification at the same
     * index.
     */
    public List<RespMyShopOder.OrderInfoListBean> datas;

    /**
     * Wall-clock time of the previous tick, used to measure how long the last interval really
     * took.
     */
    private long lastTime;
    private RecyclerView recyclerview;
    private LinearLayoutManager layoutManager;
    private OrderAdapter adapter;

    public static OrderFragment newInstance(@Status String status) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString(STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean removeDefTitleBar(View titleView) {
        return true;
    }

    /**
     * Rewrites only the countdown text of item views currently attached to the RecyclerView, so a
     * tick does not rebind the whole list.
     */
    private void partialRefreshTime() {
        int childCount = recyclerview.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = recyclerview.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerview.getChildViewHolder(itemView);
            int pos = holder.getLayoutPosition();
            // A holder can report NO_POSITION, or a position past the end of datas when an order
            // was removed before layout ran again; such views are skipped.
            if (pos == RecyclerView.NO_POSITION || pos >= datas.size()) {
                continue;
            }
            // Only orders in status D00, the TYPE_WAIT_PAYMENT code, show a countdown; the cast
            // below assumes each attached holder is an OrderAdapter.ViewHolder.
            if (!datas.get(pos).getStatus().equals("D00")) {
                continue;
            }
            ((OrderAdapter.ViewHolder) holder).countDown.setText(ConvertUtils.formatMillisHms(datas.get(pos)
                    .getRemainingTime()));
        }
    }

    @Override
    protected OrderContract.Presenter createPresenter() {
        return new OrderPresenter(this, ApiProvider.shopApi(), UserSession.getInstance());
    }

    @Override
    protected int getNeedRefreshView() {
        return R.layout.shopping_fragment_order_recyclerview;
    }

    /**
     * Unregisters from EventBus and drops any pending tick, so neither events nor the handler
     * touch this fragment's list after destruction.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.removeMessages(COUNT_DOWN);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Pairs with the unregister in onDestroy; changeOrderStatus receives events from this
        // point on.
        EventBus.getDefault().register(this);
        // Arguments are set only by newInstance; a fragment created any other way has none, and
        // this line throws.
        curStatus = getArguments().getString(STATUS);
        // datas must exist before initRecyclerview passes it to the adapter.
        datas = new ArrayList<>();
        setLoadingAndErrorContainer(getChildFragmentManager(), R.id.fl_container);
        emptyView = LayoutInflater.from(getActivityContext()).inflate(R.layout.shopping_fragment_order_empty,
                mFlContainer, false);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        // The empty view sits in mFlContainer beside the loading and error views; checkEmpty shows
        // or hides it.
        mFlContainer.addView(emptyView);
        // The cast requires the content view to be a RecyclerView; otherwise a ClassCastException
        // is thrown here.
        recyclerview = (RecyclerView) getContentView();
        initEmptyview();
        initRecyclerview();
        autoRefresh();
    }

    /**
     * The hint comes from an HTML string resource, and a ClickableSpan with no underline is laid
     * over characters 9 to 12 of the rendered text. Because the range is fixed, editing the string
     * resource moves the span onto other characters.
     */
    private void initEmptyview() {
        Resources res = getResources();
        String desc = res.getString(R.string.shopping_shoporder_empty_hint);
        SpannableString text = new SpannableString(Html.fromHtml(desc));
        text.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 9, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is what lets a ClickableSpan in a TextView receive taps; a highlight
        // color of 0 is fully transparent, so a tap leaves no colored background.
        tvEmpty.setMovementMethod(LinkMovementMethod.getInstance());
        tvEmpty.setHighlightColor(0);
        tvEmpty.setText(text);
    }

    /**
     * Each item gets a 10dp top gap from TopSpaceDecoration, painted in the common background
     * color.
     */
    private void initRecyclerview() {
        layoutManager = new LinearLayoutManager(getActivityContext());
        adapter = new OrderAdapter(getActivityContext(), datas, this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new TopSpaceDecoration(getActivityContext()));
        recyclerview.setAdapter(adapter);
    }

    /**
     * A fragment switched by show and hide reloads its list each time it becomes visible again, so
     * it reflects changes made while it was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            autoRefresh();
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadOrders(curStatus);
    }

    @Override
    public void refreshComplete() {
        getRefreshLayout().closeAutoRefresh();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, and
     * handleMessage runs on that thread. Ticks are rescheduled only in the all and
     * awaiting-payment tabs, so in any other tab a tick does nothing and the chain stops.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (TextUtils.equals(curStatus, TYPE_ALL) || TextUtils.equals(curStatus, TYPE_WAIT_PAYMENT)) {
                long ts = System.currentTimeMillis();
                // time is the real interval since the last tick and error is its excess over one
                // second, so subtracting 1000 + error removes the whole interval. Example: a tick
                // 1050 ms after the last gives error 50, and an order with 5000 ms left drops to
                // 3950.
                long time = ts - lastTime;
                long error = time - 1000;
                CommonUtils.log(getClass(), "time: " + time + "  error: " + error);
                int size = datas.size();
                // walk backwards so that removing an expired order keeps the remaining indices valid
                for (int i = size - 1; i >= 0; i--) {
                    RespMyShopOder.OrderInfoListBean info = datas.get(i);
                    if (TextUtils.equals(info.getStatus(), "D00")) { //待付款
                        // When the remaining time would reach zero or below, the order is
                        // cancelled through cancleOrde and then through presenter.cancelOrder at
                        // the same index; outside the awaiting-payment tab it stays listed with
                        // status D07, so later ticks skip it.
                        if (info.getRemainingTime() - 1000 - error > 0) {
                            info.setRemainingTime(info.getRemainingTime() - 1000 - error); // - 1S
                        } else {
                            int index = datas.indexOf(info);
                            info = datas.get(index);
                            cancleOrde(info, index);
                            presenter.cancelOrder(info, index);
                        }
                    }
                }
                // Countdown text is redrawn only after all remaining times are updated, and
                // lastTime takes this tick's start so the next error is measured from it.
                partialRefreshTime();
                lastTime = ts;
                handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
            }
        }
    };

    /**
     * Shows the empty view only while datas holds no orders; called after each change that can
     * remove one.
     */
    private void checkEmpty() {
        emptyView.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A null or empty result leaves the list empty, which shows the empty view. In the all and
     * awaiting-payment tabs any pending tick is removed before a new one is posted, so repeated
     * loads never run two countdowns, and lastTime is reset so the first interval starts at load
     * time.
     */
    @Override
    public void showOrder(List<RespMyShopOder.OrderInfoListBean> datas) {
        this.datas.clear();
        if (datas != null && !datas.isEmpty()) {
            this.datas.addAll(datas);
        }
        adapter.notifyDataSetChanged();
        if (TextUtils.equals(curStatus, TYPE_ALL) || TextUtils.equals(curStatus, TYPE_WAIT_PAYMENT)) {
            handler.removeMessages(COUNT_DOWN);
            lastTime = System.currentTimeMillis();
            handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
        }
        checkEmpty();
    }

    /**
     * Does nothing unless the order is still in datas, so a second cancel of the same order posts
     * no event. The order is set to D07; the awaiting-payment tab drops it and other tabs rebind
     * it. The cancel event also reaches this fragment's own changeOrderStatus, where an order
     * already removed is simply not found.
     */
    @Override
    public void cancleOrde(RespMyShopOder.OrderInfoListBean orderBean, int position) {
        if (datas.contains(orderBean)) {
            orderBean.setStatus("D07");
            if (TextUtils.equals(curStatus, TYPE_WAIT_PAYMENT)) {
                datas.remove(orderBean);
                adapter.notifyItemRemoved(position);
            } else {
                adapter.notifyItemChanged(position);
            }
            checkEmpty();
            EventBus.getDefault().post(new OrderStatusRefresh(orderBean.getOrderId(), "cancel"));
        }
    }

    /**
     * No membership check is made here; the awaiting-receipt tab drops the order, other tabs
     * rebind it, and the receive event lets changeOrderStatus set D04 and the refund flag wherever
     * the order is listed.
     */
    @Override
    public void confimReceiveGoods(RespMyShopOder.OrderInfoListBean orderBean, int position) {
        if (TextUtils.equals(curStatus, TYPE_WAIT_RECEIVE)) {
            datas.remove(orderBean);
            adapter.notifyItemRemoved(position);
        } else {
            adapter.notifyItemChanged(position);
        }
        checkEmpty();
        EventBus.getDefault().post(new OrderStatusRefresh(orderBean.getOrderId(), "receive"));
    }

    /**
     * The order is removed in every tab, and the delete event then removes it from the other tabs'
     * lists too.
     */
    @Override
    public void deleteSuccess(RespMyShopOder.OrderInfoListBean orderBean, int position) {
        toast("订单删除成功");
        datas.remove(orderBean);
        adapter.notifyItemRemoved(position);
        checkEmpty();
        EventBus.getDefault().post(new OrderStatusRefresh(orderBean.getOrderId(), "delete"));
    }

    /**
     * The only listener passed asks the presenter to confirm the order with the given id.
     */
    @Override
    public void repeatFailShowWindow(final String orderId) {
        PopupDialogUtils.showConfirmDialog(getActivityContext(), "重新下单失败", "订单内含下架商品\n请选择其他商品重新下单",
                "取消", "确认", new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        presenter.confirmOrder(orderId);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, null);
    }

    /**
     * Sets the delayed-receipt flag to "1" and rebinds the order without removing it from any tab.
     */
    @Override
    public void deleySuccess(RespMyShopOder.OrderInfoListBean orderBean, int position) {
        orderBean.setDelayAcceptGoodFlag("1");
        adapter.notifyItemChanged(position);
        EventBus.getDefault().post(new OrderStatusRefresh(orderBean.getOrderId(), "deley"));
    }

    /**
     * Posts a ChangeHomeTabEvent for the cart tab, then finishes the host activity.
     */
    @Override
    public void repeatForCart() {
        EventBus.getDefault().post(new ChangeHomeTabEvent(R.id.tab_shopcart));
        getActivityContext().finish();
    }

    /**
     * The title depends on the message: if it contains 不足, the stock-shortage title is used;
     * otherwise the delisted-goods title. Confirming asks the presenter to query a refund for the
     * order.
     */
    @Override
    public void placeFail(String message, final String orderId) {
        int index = message.indexOf("不足");
        String title = index == -1 ? "商品下架" : "商品库存不足";
        DialogUtils.showMessageDialog(getActivityContext(), title, message, "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.queryRefund(orderId);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
    }

    @Override
    public void autoRefresh() {
        getRefreshLayout().autoRefresh();
    }

    /**
     * Actions are dispatched on the button's visible label, so any change to a label in the item
     * layout or adapter must be matched here. position is final and read again inside the dialog
     * listeners, so it indexes datas as it stands when the dialog button is pressed.
     */
    @Override
    public void onItemChildClick(View childView, final int position) {
        if (childView instanceof Button) {
            String text = ((Button) childView).getText().toString();
            if ("查看进度".equals(text)) {
                startActivity(AfterSaleDetailsAct.createIntent(getActivityContext(), datas.get(position)));
            } else if ("付款".equals(text)) {
                // Paying a single order still goes through placeOrder, with a one-element list of
                // order ids.
                ArrayList<String> itemOderNoLists = new ArrayList<>();
                itemOderNoLists.add(datas.get(position).getOrderId());
                presenter.placeOrder(itemOderNoLists);
            } else if ("确认收货".equals(text)) {
                DialogUtils.showConfirmDialog(getActivityContext(), "确认收货", "您已经收到商品了么?", "还没有", null, "收到啦",
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.confirmReceive(datas.get(position), position);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });

            } else if ("重新下单".equals(text)) {
                presenter.payOrder(datas.get(position).getOrderId());
            } else if ("查看物流".equals(text)) {
                startActivity(new Intent(getActivityContext(), LogisticsActivity.class).putExtra("OrderInfo",
                        datas.get(position)));
            } else if ("取消订单".equals(text)) {
                DialogUtils.showConfirmDialog(getActivityContext(), "取消订单", "好货不等人\n您真的不要本宝宝了么?", "不想要", new
                        DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.cancelOrder(datas.get(position), position);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }, "我再想想", null);
            } else if ("延长收货".equals(text)) {
                DialogUtils.showConfirmDialog(getActivityContext(), "延长收货时间", "延长3天收货时间\n每笔订单只能延长一次哦", "取消",
                        null, "确认", new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.delayReceive(datas.get(position), position);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
            } else if ("删除订单".equals(text)) {
                DialogUtils.showConfirmDialog(getActivityContext(), "删除订单", "是否确认删除该订单", new DialogInterface
                        .OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.deleteOrder(datas.get(position), position);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
            }
        }
    }

    @Override
    public void placeSuccess(List<String> body) {

    }

    @Override
    public void repeatOrder(ArrayList<ShoppingCartGoods> cartGoodsList, Address defaultAddr) {

    }

    /**
     * Runs on the main thread, so adapter notifications are allowed here. Orders not in this tab's
     * list are ignored. Receive sets D04 and refund flag "1", then applies the same
     * remove-or-rebind rule as confimReceiveGoods. Delete always removes, and delay only sets the
     * flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeOrderStatus(OrderStatusRefresh event) {
        RespMyShopOder.OrderInfoListBean orderBean = null;
        for (RespMyShopOder.OrderInfoListBean model : datas) {
            if (TextUtils.equals(model.getOrderId(), event.orderId)) {
                orderBean = model;
                break;
            }
        }
        if (orderBean != null) {
            // The order is matched by id first; its index is then taken from the list, so the
            // adapter is notified at the order's current position.
            int index = datas.indexOf(orderBean);
            if (event.isCancel()) {
                orderBean.setStatus("D07");
                if (TextUtils.equals(curStatus, TYPE_WAIT_PAYMENT)) {
                    datas.remove(orderBean);
                    adapter.notifyItemRemoved(index);
                } else {
                    adapter.notifyItemChanged(index);
                }
                checkEmpty();
            } else if (event.isReceive()) {
                orderBean.setStatus("D04");
                orderBean.setRefundAllowedFlag("1");
                if (TextUtils.equals(curStatus, TYPE_WAIT_RECEIVE)) {
                    datas.remove(orderBean);
                    adapter.notifyItemRemoved(index);
                } else {
                    adapter.notifyItemChanged(index);
                }

                checkEmpty();
            } else if (event.isDelete()) {
                datas.remove(orderBean);
                adapter.notifyItemRemoved(index);
                checkEmpty();
            } else if (event.isDelay()) {
                orderBean.setDelayAcceptGoodFlag("1");
                adapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Reserves a band of dividerHeight above every item, the first included, and paints it in
     * onDraw. Example: with dividerHeight 30 px and a child whose top is 130, the rectangle from
     * 100 to 130 across the child's width is filled.
     */
    private static class TopSpaceDecoration extends RecyclerView.ItemDecoration {
        private int dividerHeight;
        private Paint paint;

        public TopSpaceDecoration(Context context) {
            this.paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(ContextCompat.getColor(context, R.color.common_backgroud));
            // dividerHeight is in pixels, converted from 10dp for the context's screen.
            this.dividerHeight = CommonUtils.dp2px(context, 10.0F);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = dividerHeight;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                c.drawRect(view.getLeft(), view.getTop() - dividerHeight, view.getRight(), view.getTop(), paint);
            }
        }
    }
}
