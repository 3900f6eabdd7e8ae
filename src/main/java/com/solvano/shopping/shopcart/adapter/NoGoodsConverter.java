package com.solvano.shopping.shopcart.adapter;

import com.solvano.lib.view.recyclerview.compat.BaseAdapterCompat;
import com.solvano.lib.view.recyclerview.compat.BaseViewHolderCompat;
import com.solvano.lib.view.recyclerview.compat.Item;
import com.solvano.lib.view.recyclerview.compat.SimpleConverter;
import com.solvano.shopping.shopcart.entity.NoGoods;

/**
 * Binds NoGoods rows, which carry no data of their own.
 */
public class NoGoodsConverter extends SimpleConverter {
    @Override
    public void convert(BaseAdapterCompat adapter, BaseViewHolderCompat viewHolder, Item data, int pos) {
        bindNoGoods(adapter, viewHolder, (NoGoods) data, pos);
    }

    /**
     * bind this item data with view holder
     *
     * @param viewHolder The ViewHolder which should be updated to represent the contents of the item at the given position in the data set
     */
    public void bindNoGoods(BaseAdapterCompat adapter, BaseViewHolderCompat viewHolder, NoGoods goods, int pos) {
        // Delegates to SimpleConverter's default convert, so the base class's handling of a plain
        // item applies unchanged.
        super.convert(adapter, viewHolder, goods, pos);
    }
}
