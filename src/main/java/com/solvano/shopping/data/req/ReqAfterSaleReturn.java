/*
 * Carries an after-sale return request on top of the fields inherited from ReqOrderCommon: a
 * reason, an image count, free-text content, an operate value, a return price and a list of
 * returned goods. Each returned item pairs a stock id with a quantity, both as strings. The list
 * is set whole, and the getter hands back the stored reference.
 */
package com.solvano.shopping.data.req;

import java.util.List;

public class ReqAfterSaleReturn extends ReqOrderCommon {


    /**
     * returngoodsInfo : [{"goodsStockId":"","goodsNum":""}]
     * reason :
     * imageNum :
     * content :
     * operate :
     * returnPrice :
     */

    private String reason;
    private String imageNum;
    private String content;
    private String operate;
    private String returnPrice;
    /**
     * Null until setReturngoodsInfo is called; because the getter returns the stored list itself,
     * a caller that adds items to it changes this request.
     */
    private List<ReturngoodsInfoBean> returngoodsInfo;


    public String getImageNum() {
        return imageNum;
    }

    public void setImageNum(String imageNum) {
        this.imageNum = imageNum;
    }

    public String getReturnPrice() {
        return returnPrice;
    }

    public void setReturnPrice(String returnPrice) {
        this.returnPrice = returnPrice;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ReturngoodsInfoBean> getReturngoodsInfo() {
        return returngoodsInfo;
    }

    public void setReturngoodsInfo(List<ReturngoodsInfoBean> returngoodsInfo) {
        this.returngoodsInfo = returngoodsInfo;
    }

    public static  class ReturngoodsInfoBean {

        /**
         * Leaves both fields null; fill them through the setters.
         */
        public ReturngoodsInfoBean() {
        }

        /**
         * Argument order is stock id first, then quantity, the reverse of
         * ReqUpdateShop.GoodsInfoStrBean's constructor, so swapped arguments compile but store
         * each value in the other field.
         */
        public ReturngoodsInfoBean(String goodsStockId, String num) {
            this.goodsNum=num;
            this.goodsStockId=goodsStockId;
        }

        /**
         * goodsNum :
         * goodsStockId :
         */

        private String goodsNum;
        private String goodsStockId;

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
