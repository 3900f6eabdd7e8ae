/*
 * Holds the four string fields of an add-to-cart request: the user, the stock entry, the selected
 * price and the count, each exposed through a plain getter and setter that store and return the
 * value as given.
 */
package com.solvano.shopping.data.req;

public class ReqAddCart {

    /**
     * userId :
     * goodsStockId :
     * goodsSelectedPrice :
     * count :
     */

    private String userId;
    private String goodsStockId;
    private String goodsSelectedPrice;
    /**
     * Count is kept as a String, so any numeric check or parsing is left to whoever fills or reads
     * it; an unset count stays null.
     */
    private String count;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGoodsStockId() {
        return goodsStockId;
    }

    public void setGoodsStockId(String goodsStockId) {
        this.goodsStockId = goodsStockId;
    }

    public String getGoodsSelectedPrice() {
        return goodsSelectedPrice;
    }

    public void setGoodsSelectedPrice(String goodsSelectedPrice) {
        this.goodsSelectedPrice = goodsSelectedPrice;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
