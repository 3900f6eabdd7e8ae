/*
 * Holds the user, goods and goods stock ids as strings. With setters only, the private fields can
 * be read from outside only by reflection.
 */
package com.solvano.shopping.data.req;

public class ReqGoodsDetails {
    private String userId;
    private String goodsId;
    private String goodsStockId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsStockId(String goodsStockId) {
        this.goodsStockId = goodsStockId;
    }
}
