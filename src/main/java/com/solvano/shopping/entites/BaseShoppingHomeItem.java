/*
 * Base item for the shopping home list, carrying a decoration Rect and a span size. A new item
 * starts with an empty Rect and a span of 1; subclasses such as BannerListItem raise the span to
 * 2.
 */
package com.solvano.shopping.entites;

import android.graphics.Rect;

import com.solvano.lib.view.recyclerview.compat.Item;

public class BaseShoppingHomeItem implements Item {

    private Rect itemDecorationRect;

    private int spanSize;

    public BaseShoppingHomeItem() {
        itemDecorationRect = new Rect();
        spanSize = 1;
    }

    public Rect getItemDecorationRect() {
        return itemDecorationRect;
    }

    public void setItemDecorationRect(Rect itemDecorationRect) {
        this.itemDecorationRect = itemDecorationRect;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

}
