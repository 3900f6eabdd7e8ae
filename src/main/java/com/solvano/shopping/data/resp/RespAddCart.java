/*
 * Holds the goodsAmountInCart count from an add-to-cart response; as a primitive int it reads 0
 * when never set.
 */
package com.solvano.shopping.data.resp;

public class RespAddCart {

    /**
     * goodsAmountInCart : 1
     */

    private int goodsAmountInCart;

    public int getGoodsAmountInCart() {
        return goodsAmountInCart;
    }

    public void setGoodsAmountInCart(int goodsAmountInCart) {
        this.goodsAmountInCart = goodsAmountInCart;
    }
}
