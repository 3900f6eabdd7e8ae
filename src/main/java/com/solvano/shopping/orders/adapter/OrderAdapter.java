/*
 * Renders a list of shop orders as cards, each with a status label, status-dependent action
 * buttons and a nested list of that order's goods. onBindViewHolder first hides every optional
 * control, then the switch on the status code turns back on what that status needs, and finally
 * bindOrder hands the goods to the holder's child adapter. Taps on the bottom buttons are passed
 * to OnItemChildClickListener with the view and the card position, so the caller decides what each
 * action does. A tap on a goods row opens the order details screen for that card's order.
 */
package com.solvano.shopping.orders.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvano.lib.utils.ConvertUtils;
import com.solvano.shopping.R;
import com.solvano.shopping.data.resp.RespMyShopOder;
import com.solvano.shopping.orders.ShopDividerItem;
import com.solvano.shopping.orders.entity.OrderDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private OnItemChildClickListener itemChildClickListener;

    /**
     * Kept by reference, not copied, so the caller changes the list and then calls a notify method
     * on this adapter.
     */
    private List<RespMyShopOder.OrderInfoListBean> orderInfoList;

    public OrderAdapter(Context context, List<RespMyShopOder.OrderInfoListBean> orderInfoList,
                        OnItemChildClickListener itemChildClickListener) {
        this.context = context;
        this.orderInfoList = orderInfoList;
        this.inflater = LayoutInflater.from(context);
        this.itemChildClickListener = itemChildClickListener;
    }

    @Override
    public OrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row gets the right layout params.
        View view = inflater.inflate(R.layout.shopping_item_order_parent, parent, false);
        OrderAdapter.ViewHolder holder = new OrderAdapter.ViewHolder(view, context);
        // All holders share the one listener, set once at creation and not again on each bind.
        holder.setClickListener(itemChildClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(OrderAdapter.ViewHolder holder, int position) {
        RespMyShopOder.OrderInfoListBean orderInfo = orderInfoList.get(position);
        holder.orderNumber.setText(orderInfo.getOrderId());
        holder.shopNum.setText("共" + orderInfo.getGoodsNumSum() + "件商品 合计：");
        holder.price.setText("¥ " + ConvertUtils.toTruncatedAmount(orderInfo.getOrderAmt()).format);
        //设置bottom menu按钮的默认隐藏
        holder.btnSeeProgress.setVisibility(View.GONE);
        // Holders are recycled, so every optional control must be reset on each bind; without this
        // a card would keep the buttons of the order it showed before.
        holder.refundSuccess.setVisibility(View.GONE);
        holder.btnRight.setVisibility(View.GONE);
        holder.btnMiddle.setVisibility(View.GONE);
        holder.btnLeft.setVisibility(View.GONE);
        holder.mBottomMenus.setVisibility(View.VISIBLE);

        //设置倒计时
        if (TextUtils.equals(orderInfo.getStatus(), "D00")) {
            // Only D00 cards show the countdown and its prefix; its text is filled in by the D00
            // case below.
            holder.countDown.setVisibility(View.VISIBLE);
            holder.countDownPrefix.setVisibility(View.VISIBLE);
        } else {
            holder.countDown.setVisibility(View.GONE);
            holder.countDownPrefix.setVisibility(View.GONE);
        }

        //根据状态码，显示不同的bottom menu按钮
        switch (orderInfo.getStatus()) {
            // A null status makes this switch throw NullPointerException. A status with no case
            // keeps all buttons hidden while the menu bar stays visible.
            case "D00":   //待付款
                holder.countDown.setText(ConvertUtils.formatMillisHms(orderInfo.getRemainingTime()));
                holder.btnRight.setVisibility(View.VISIBLE);
                holder.btnLeft.setVisibility(View.VISIBLE);
                holder.orderState.setText("待付款");
                holder.btnRight.setText("付款");
                holder.btnLeft.setText("取消订单");
                break;
            case "D02":   //待发货
            case "D04":   //交易完成
                // D02 and D04 share this branch and differ only in the label.
                holder.orderState.setText(orderInfo.getStatus().equals("D02") ? "待发货" : "交易完成");
                holder.mBottomMenus.setVisibility(View.GONE);
                break;
            case "D05":   //售后服务中
                holder.btnSeeProgress.setVisibility(View.GONE);
                holder.orderState.setText("售后服务中");
                holder.mBottomMenus.setVisibility(View.GONE);
                break;
            case "D03":   //待收货
                // The logistics button depends only on pre-delivery being "Y", whether or not the
                // order is a JD order.
                holder.btnMiddle.setVisibility("Y".equals(orderInfo.getPreDelivery()) ? View.VISIBLE : View.GONE);
                if(orderInfo.isJdOrder()){
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                }else {
                    holder.btnRight.setVisibility(View.VISIBLE);
                    // Extend receipt needs delay flag "0" and pre-delivery "N". For example, a
                    // non-JD order with flag "0" and "N" shows left and right, with middle hidden.
                    holder.btnLeft.setVisibility("0".equals(orderInfo.getDelayAcceptGoodFlag()) && "N".equals(orderInfo.getPreDelivery()) ? View.VISIBLE : View.GONE);
                }
                // This runs after the buttons are chosen. A JD order without "Y" already has all
                // three buttons hidden, so the empty bar is removed. With "Y", the bar stays with
                // only the logistics button.
                if (!"Y".equals(orderInfo.getPreDelivery()) && orderInfo.isJdOrder()) { // 京东订单，非预约配送，隐藏
                    holder.mBottomMenus.setVisibility(View.GONE);
                }
                holder.orderState.setText("待收货");
                holder.btnLeft.setText("延长收货");
                holder.btnMiddle.setText("查看物流");
                holder.btnRight.setText("确认收货");
                break;
            case "D07":   //订单失效
            case "D08":   //订单失效
                holder.btnRight.setVisibility(View.VISIBLE);
                holder.btnLeft.setVisibility(View.VISIBLE);
                holder.orderState.setText("订单失效");
                holder.btnRight.setText("重新下单");
                holder.btnLeft.setText("删除订单");
                break;
            case "D10":    //交易关闭
                // Closed orders show the refund marker instead of any buttons.
                holder.refundSuccess.setVisibility(View.VISIBLE);
                holder.orderState.setText("交易关闭");
                holder.mBottomMenus.setVisibility(View.GONE);
                break;
        }
        // Runs last, for every status, so the goods list and the order used by row taps always
        // match this card.
        holder.bindOrder(orderInfo);
    }

    @Override
    public int getItemCount() {
        return orderInfoList.size();
    }


    /**
     * Holds one card's views plus its own nested goods list. The child adapter is built once per
     * holder and reused across binds.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.order_number)
        TextView orderNumber;

        @BindView(R.id.shop_num_with_price)
        TextView shopNum;

        @BindView(R.id.order_state)
        TextView orderState;

        @BindView(R.id.order_count_down)
        public TextView countDown;

        @BindView(R.id.refund_success)
        TextView refundSuccess;

        @BindView(R.id.rev_cart)
        RecyclerView recyclerview;

        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.btn_see_progress)
        Button btnSeeProgress;

        @BindView(R.id.btn_left)
        Button btnLeft;
        @BindView(R.id.btn_middle)
        Button btnMiddle;
        @BindView(R.id.btn_right)
        Button btnRight;

        @BindView(R.id.rel_bottom_menus)
        RelativeLayout mBottomMenus;

        @BindView(R.id.count_down_prefix)
        TextView countDownPrefix;

        /**
         * Shared by reference with childAdapter, so bindOrder must change it in place; assigning a
         * new list would leave the child adapter showing the old one.
         */
        private List<RespMyShopOder.OrderDetailInfoListBean> detailList;
        private OrderChildAdapter childAdapter;
        private OnItemChildClickListener clickListener;
        /**
         * The latest bound order. The row-tap handler reads it at tap time, so a recycled holder
         * opens the order it shows now.
         */
        private RespMyShopOder.OrderInfoListBean orderInfo;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            // Must come first, because recyclerview is only filled in by this call.
            ButterKnife.bind(this, itemView);
            detailList = new ArrayList<>();
            childAdapter = new OrderChildAdapter(context, detailList);
            childAdapter.setItemClickListener(new OrderChildAdapter.onItemClickListener() {

                @Override
                public void onItemClick(int position) {
                    // Reads the field at tap time, not a value captured at construction, so the id
                    // follows whatever bindOrder last set.
                    context.startActivity(new Intent(context, OrderDetailsActivity.class)
                            .putExtra("OrderId", orderInfo.getOrderId()));
                }
            });
            recyclerview.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            ShopDividerItem shopDividerItem = new ShopDividerItem(context, ShopDividerItem.VERTICAL);
            shopDividerItem.setDivider(ContextCompat.getDrawable(context, R.drawable.divider_ver_left_12));
            recyclerview.addItemDecoration(shopDividerItem);
            recyclerview.setAdapter(childAdapter);
        }

        /**
         * Clears and refills the shared list, then notifies the child adapter. An empty goods list
         * gives an empty nested list. A null one makes addAll throw NullPointerException.
         */
        public void bindOrder(RespMyShopOder.OrderInfoListBean orderInfo) {
            this.orderInfo = orderInfo;
            detailList.clear();
            detailList.addAll(orderInfo.getOrderDetailInfoList());
            childAdapter.notifyDataSetChanged();
        }


        /**
         * All four bottom buttons share this handler; the receiver can tell them apart by the
         * view's id.
         */
        @OnClick({
                R.id.btn_see_progress,
                R.id.btn_right,
                R.id.btn_middle,
                R.id.btn_left
        })
        public void onClickChild(View view) {
            if (null != clickListener) {
                // getLayoutPosition is the position as currently laid out. It can be
                // RecyclerView.NO_POSITION (-1) while the holder is being removed.
                clickListener.onItemChildClick(view, getLayoutPosition());
            }
        }

        /**
         * Null is allowed; button taps are then ignored.
         */
        public void setClickListener(OnItemChildClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

    //子view的点击事件
    public interface OnItemChildClickListener {
        /**
         * position is the card's layout position in the outer list.
         */
        void onItemChildClick(View v, int position);
    }

}
