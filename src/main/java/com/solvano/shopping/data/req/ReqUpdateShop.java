/*
 * Describes an update of several goods for one user: the user id and a list of quantity and
 * stock-id pairs. Gson's SerializedName annotations pin each JSON key to the name in the
 * annotation, so renaming a Java field leaves the wire format unchanged as long as the annotation
 * stays.
 */
package com.solvano.shopping.data.req;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReqUpdateShop {

    @SerializedName("userId")
    private String userId;
    @SerializedName("goodsInfoStr")
    private List<GoodsInfoStrBean> goodsInfoStr;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<GoodsInfoStrBean> getGoodsInfoStr() {
        return goodsInfoStr;
    }

    public void setGoodsInfoStr(List<GoodsInfoStrBean> goodsInfoStr) {
        this.goodsInfoStr = goodsInfoStr;
    }

    public static class GoodsInfoStrBean {
        /**
         * goodsNum : 2
         * goodsStockId : 1
         */

        @SerializedName("goodsNum")
        private String goodsNum;
        @SerializedName("goodsStockId")
        private String goodsStockId;

        public GoodsInfoStrBean() {

        }

        /**
         * Takes the quantity first and the stock id second, the reverse of
         * ReqAfterSaleReturn.ReturngoodsInfoBean's constructor, so swapped arguments compile but
         * put each value in the other field.
         */
        public GoodsInfoStrBean(String goodsNum, String goodsStockId) {
            this.goodsNum = goodsNum;
            this.goodsStockId = goodsStockId;
        }

        public String getGoodsStockId() {
            return goodsStockId;
        }

        public void setGoodsStockId(String goodsStockId) {
            this.goodsStockId = goodsStockId;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }
    }
}
