/*
 * Holds a user id, a goods id, num as text, and the two stock ids preGoodsStockId and
 * secGoodsStockId. All are strings, set through setters only.
 */
package com.solvano.shopping.data.req;

public class ReqUpateShipStu {
    private String userId;
    private String goodsId;
    private String num;
    private String preGoodsStockId;
    private String secGoodsStockId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPreGoodsStockId(String preGoodsStockId) {
        this.preGoodsStockId = preGoodsStockId;
    }

    public void setSecGoodsStockId(String secGoodsStockId) {
        this.secGoodsStockId = secGoodsStockId;
    }
}
