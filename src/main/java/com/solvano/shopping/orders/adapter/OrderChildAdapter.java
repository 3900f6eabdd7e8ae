/*
 * Shows one order's goods as rows with a rounded image, name, attributes, unit price and quantity.
 * The list arrives by reference at construction; its owner refills it and then notifies this
 * adapter. A tap on a row goes to an optional onItemClickListener with the row's position and is
 * also reported to the Sensors Data click tracker.
 */
package com.solvano.shopping.orders.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.view.transformation.RoundedCornersTransformation;
import com.solvano.shopping.R;
import com.solvano.shopping.data.resp.RespMyShopOder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class OrderChildAdapter extends RecyclerView.Adapter<OrderChildAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private OrderChildAdapter.onItemClickListener itemClickListener;

    /**
     * Owned and refilled by the outer card's holder; this adapter only reads it.
     */
    private List<RespMyShopOder.OrderDetailInfoListBean> details;

    private RespMyShopOder.OrderInfoListBean parentOrder;

    /**
     * Corner radius for goods images, computed once here rather than on each bind.
     */
    private int cornerRadius;

    public OrderChildAdapter(Context context, List<RespMyShopOder.OrderDetailInfoListBean> details) {
        this.context = context;
        this.details = details;
        this.inflater = LayoutInflater.from(context);
        this.cornerRadius = CommonUtils.dip2px(context, 5.0F);
    }


    @Override
    public OrderChildAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.shopping_item_order_child, parent, false);
        OrderChildAdapter.ViewHolder holder = new OrderChildAdapter.ViewHolder(view);
        // One click listener per holder. The position is read at click time because a recycled
        // holder shows different rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // With no listener set, a tap is only tracked.
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(holder.getLayoutPosition());
                }
                // Tracking runs after the callback, and also when no listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(OrderChildAdapter.ViewHolder holder, int position) {
        RespMyShopOder.OrderDetailInfoListBean detail = details.get(position);
        // Glide loads into goodsImg and replaces any earlier request for that view, so a recycled
        // row does not keep an old image. The placeholder shows until the load finishes.
        RequestBuilder gd = (RequestBuilder) Glide.with(context).load(detail.getGoodsLogoUrlNEw()).transform(new RoundedCornersTransformation(context, cornerRadius, 0));

        ((RequestBuilder) gd.placeholder(R.drawable.place_holder_card))
                .into(holder.goodsImg);

        holder.goodsName.setText(detail.getGoodsName());
        holder.goodsType.setText(detail.getGoodsSkuAttr());
        // Formatted the same way as the order total on the parent card.
        holder.price.setText("¥ " + ConvertUtils.toTruncatedAmount(detail.getGoodsPrice()).format);
        // For example, a buy number of 3 shows "x3".
        holder.shopNum.setText("x" + detail.getBuyNum());
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.goods_img)
        ImageView goodsImg;

        @BindView(R.id.goods_name)
        TextView goodsName;

        @BindView(R.id.goods_type)
        TextView goodsType;

        @BindView(R.id.price)
        TextView price;

        @BindView(R.id.shop_num_with_price)
        TextView shopNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Can be set after rows exist; the listener is read at tap time, so the change applies to them
     * as well.
     */
    public void setItemClickListener(onItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    public interface onItemClickListener {
        /**
         * position is the row's layout position within this order's goods.
         */
        void onItemClick(int position);
    }
}
