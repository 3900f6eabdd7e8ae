package com.solvano.shopping.shopcart.adapter;

import android.widget.TextView;

import com.solvano.lib.view.recyclerview.compat.BaseAdapterCompat;
import com.solvano.lib.view.recyclerview.compat.BaseViewHolderCompat;
import com.solvano.lib.view.recyclerview.compat.Item;
import com.solvano.lib.view.recyclerview.compat.SimpleConverter;
import com.solvano.shopping.R;
import com.solvano.shopping.entites.GoodsTypeTitle;

/**
 * Binds a section title row from GoodsTypeTitle.
 */
public class GoodsTypeTitleConverter extends SimpleConverter {
    @Override
    public void convert(BaseAdapterCompat adapter, BaseViewHolderCompat viewHolder, Item data, int pos) {
        bindTitle(adapter, viewHolder, (GoodsTypeTitle) data, pos);
    }

    /**
     * bind this item data with view holder
     *
     * @param viewHolder The ViewHolder which should be updated to represent the contents of the item at the given position in the data set
     */
    public void bindTitle(BaseAdapterCompat adapter, BaseViewHolderCompat viewHolder, GoodsTypeTitle goods, int pos) {

        TextView tvRecommendation = (TextView) viewHolder.getView(R.id.tv_recommendation);
        tvRecommendation.setText(goods.title);
        // Clears all four compound drawables, since a recycled view may still carry icons from an
        // earlier bind.
        tvRecommendation.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
}
