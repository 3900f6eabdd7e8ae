/*
 * Callback for taps on a child view inside a list row, with its item.
 */
package com.solvano.shopping.shopcart.adapter;

import android.view.View;

import com.solvano.lib.view.recyclerview.compat.Item;

public interface ItemChildClickListener<T extends Item> {
    void onItemChildClick(View view, T item, int position);
}
