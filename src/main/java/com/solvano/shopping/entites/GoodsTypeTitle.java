/*
 * Two-span title row whose decoration Rect gets DensityUtils.toPx(24) on top, toPx(2) at the
 * bottom and nothing at the sides.
 */
package com.solvano.shopping.entites;

import com.solvano.lib.utils.DensityUtils;

public class GoodsTypeTitle extends BaseShoppingHomeItem {

    public String id;

    public String title;

    public GoodsTypeTitle() {
        setSpanSize(2);
        getItemDecorationRect().set(0, DensityUtils.toPx(24), 0, DensityUtils.toPx(2));
    }
}
