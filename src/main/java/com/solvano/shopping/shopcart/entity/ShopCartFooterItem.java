/*
 * Footer item that adds a listener for taps on the footer's message text.
 */
package com.solvano.shopping.shopcart.entity;

import android.view.View;

import com.solvano.lib.view.recyclerview.compat.FooterProgressItem;

public class ShopCartFooterItem extends FooterProgressItem{
    public View.OnClickListener messageClick;
}
