/*
 * Holder of a user id and goodsStockIdStr, a single string of goods stock ids. It has setters
 * only, no getters.
 */
package com.solvano.shopping.data.req;

public class ReqDShopCart {
    private String userId;
    private String goodsStockIdStr;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGoodsStockIdStr(String goodsStockIdStr) {
        this.goodsStockIdStr = goodsStockIdStr;
    }
}
