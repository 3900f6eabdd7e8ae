/*
 * Renders the goods of an order as a RecyclerView list, one row per order detail entry. Each row
 * inflates shopping_item_order_goods and is filled through a ButterKnife-bound ViewHolder. The
 * list is kept by reference rather than copied, so the row count and contents follow whatever the
 * caller later puts into it.
 */
package com.solvano.shopping.refund.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvano.lib.utils.ConvertUtils;
import com.solvano.shopping.R;
import com.solvano.shopping.data.resp.RespMyShopOder;
import com.bumptech.glide.Glide;

import java.util.List;

public class RefundApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RespMyShopOder.OrderDetailInfoListBean> orderDetailList;
    private Context context;

    public RefundApplyAdapter(Context context, List<RespMyShopOder.OrderDetailInfoListBean> orderDetailList) {
        this.orderDetailList = orderDetailList;
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.shopping_item_order_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder holderCast = (ViewHolder) holder;
        RespMyShopOder.OrderDetailInfoListBean bean = orderDetailList.get(position);
        // Glide loads the goods logo asynchronously and shows the place_holder_card drawable until
        // the image arrives.
        Glide.with(context)
                .load(bean.getGoodsLogoUrlNEw())
                .placeholder(R.drawable.place_holder_card)
                .into(holderCast.goodsImg);
        holderCast.goodsName.setText(bean.getGoodsName());
        holderCast.tvShopType.setText(bean.getGoodsSkuAttr());
        // The price is shown as ¥ followed by ConvertUtils' truncated amount. The quantity is
        // shown as x followed by the buy count, for example x2.
        holderCast.tvPrice.setText("¥" + ConvertUtils.toTruncatedAmount(bean.getGoodsPrice()).format);
        holderCast.tvShopNum.setText("x" + bean.getBuyNum());
    }

    @Override
    public int getItemCount() {
        return orderDetailList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_img)
        ImageView goodsImg;
        @BindView(R.id.goods_name)
        TextView goodsName;
        @BindView(R.id.tv_shop_type)
        TextView tvShopType;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_shop_num)
        TextView tvShopNum;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills the five annotated views once, so onBindViewHolder
            // can reuse them each time the row is recycled.
            ButterKnife.bind(this, itemView);
        }
    }
}
