/*
 * Holds the repeat-order reply for reading only: an Address and a list of GoodsListBean lines.
 * Each line has ids, a name, sku text, an image, a count, a selected price, a merchant code and
 * limit-purchase values. Nothing is computed, and each getter returns its stored field, so a
 * missing address or list comes back null.
 */
package com.solvano.shopping.data.resp;

import com.solvano.shopping.entites.Address;

import java.util.List;

/** Reply of order/repeatConfirmOrder: the order's address and goods, to be bought again. */
public class RespRepeatOrder {
    private Address addressInfo;
    private List<GoodsListBean> goodsList;

    public Address getAddressInfo() {
        return addressInfo;
    }

    /**
     * The getter returns the held list itself, so callers that change it change the reply.
     */
    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public static class GoodsListBean {
        private String goodsId;
        private String goodsStockId;
        private String goodsName;
        private String goodsSkuAttr;
        private String goodsLogoUrlNew;
        private int goodsNum;
        private double goodsSelectedPrice;
        /**
         * Here unSupportProvince is a String, while RespInitPay holds its flag as a boolean, so
         * this one must be compared as text.
         */
        private String unSupportProvince;
        private String merchantCode;
        private String proActivityId;
        /**
         * limit, limitBuyActId, goodsLimitPrice and limitNum are four separate fields with no
         * check linking them. goodsLimitPrice sits beside goodsSelectedPrice and does not replace
         * it.
         */
        private boolean limit;
        private String limitBuyActId;
        private double goodsLimitPrice;
        private int limitNum;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsStockId() {
            return goodsStockId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsSkuAttr() {
            return goodsSkuAttr;
        }

        public String getGoodsLogoUrlNew() {
            return goodsLogoUrlNew;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public double getGoodsSelectedPrice() {
            return goodsSelectedPrice;
        }

        public String getUnSupportProvince() {
            return unSupportProvince;
        }

        public String getMerchantCode() {
            return merchantCode;
        }

        public String getProActivityId() {
            return proActivityId;
        }

        public boolean isLimit() {
            return limit;
        }

        public String getLimitBuyActId() {
            return limitBuyActId;
        }

        public double getGoodsLimitPrice() {
            return goodsLimitPrice;
        }

        public int getLimitNum() {
            return limitNum;
        }
    }
}
