/*
 * Holds a single cart goods line of type ResqShopCartInfo.GoodsInfoInCartList, so it uses that
 * class's mapping, limit and selection logic.
 */
package com.solvano.shopping.data.resp;

/**
 * <p>
 * 文件名称: RespSkuInfo.java
 * <p>
 * 内容摘要: 详情--> sku点击后刷新实体类
 */
public class RespSkuInfo {

    public RespSkuInfo() {
        super();
    }

    private ResqShopCartInfo.GoodsInfoInCartList goodsInfoInCart;

    public ResqShopCartInfo.GoodsInfoInCartList getGoodsInfoInCart() {
        return goodsInfoInCart;
    }

    public void setGoodsInfoInCart(ResqShopCartInfo.GoodsInfoInCartList goodsInfoInCart) {
        this.goodsInfoInCart = goodsInfoInCart;
    }
}
