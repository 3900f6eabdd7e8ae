/*
 * Holds one stock description string, goodsStockDes, returned as it was set and null until then.
 */
package com.solvano.shopping.data.resp;

public class RespGoodsRepertoryStatus {
    private String goodsStockDes;

    public String getGoodsStockDes() {
        return goodsStockDes;
    }

    public void setGoodsStockDes(String goodsStockDes) {
        this.goodsStockDes = goodsStockDes;
    }
}
