/*
 * Fills one goods row of a recycler list. convert narrows the generic Item to Goods, and bindGoods
 * then looks up the row's image and text views, starts the image load, writes the name and
 * subtitle, and formats the down payment and selling price through string resources rendered as
 * HTML. Every bind replaces the row's click listener, and that listener only reports the click to
 * the analytics helper.
 */
package com.solvano.shopping.shopcart.adapter;

import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.view.recyclerview.compat.BaseAdapterCompat;
import com.solvano.lib.view.recyclerview.compat.BaseViewHolderCompat;
import com.solvano.lib.view.recyclerview.compat.Item;
import com.solvano.lib.view.recyclerview.compat.SimpleConverter;
import com.solvano.shopping.R;
import com.solvano.shopping.entites.Goods;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GoodsConverter extends SimpleConverter {
    @Override
    public void convert(BaseAdapterCompat adapter, BaseViewHolderCompat viewHolder, Item data, int pos) {
        // The cast assumes the adapter sends only Goods items to this converter; any other Item
        // type throws ClassCastException here.
        bindGoods(adapter, viewHolder, (Goods) data, pos);
    }

    /**
     * bind this item data with view holder
     *
     * @param viewHolder The ViewHolder which should be updated to represent the contents of the item at the given position in the data set
     */
    public void bindGoods(BaseAdapterCompat adapter, BaseViewHolderCompat viewHolder, Goods goods, int pos) {

        ImageView ivGoodsImg = (ImageView) viewHolder.getView(R.id.iv_goods_img);
        TextView tvGoodsTitle = (TextView) viewHolder.getView(R.id.tv_goods_title);
        TextView tvGoodsSubTitle = (TextView) viewHolder.getView(R.id.tv_goods_subtitle);
        TextView tvGoodsPrice = (TextView) viewHolder.getView(R.id.tv_goods_price);
        TextView tvGoodsDownPayment = (TextView) viewHolder.getView(R.id.tv_goods_down_payment);

        // The placeholder shows until the image arrives, and loading into the same ImageView
        // replaces any request left over from the holder's previous item.
        Glide.with(ivGoodsImg.getContext())
                .load(goods.productImg)
                .placeholder(R.drawable.place_holder_small)
                .into(ivGoodsImg);

        tvGoodsTitle.setText(goods.name);
        tvGoodsSubTitle.setText(goods.subTitle);

        ConvertUtils.Amount dpAmount = goods.downPayment;
        ConvertUtils.Amount priceAmount = goods.price;

        Resources resources = tvGoodsPrice.getResources();
        String downPayment = resources.getString(R.string.shopping_fragment_recommend_goods_down_payment);
        String price = resources.getString(R.string.shopping_fragment_recommend_goods_selling_price);

        // A missing down payment reaches String.format as a null argument instead of being
        // dereferenced; the formatted text goes through Html.fromHtml so markup in the resource
        // string is rendered.
        tvGoodsDownPayment.setText(Html.fromHtml(String.format(downPayment, dpAmount != null ? dpAmount.format : null)));
        tvGoodsPrice.setText(Html.fromHtml(String.format(price, priceAmount.format)));

        // Set on every bind so a recycled holder never keeps a listener from an earlier item.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
    }
}
