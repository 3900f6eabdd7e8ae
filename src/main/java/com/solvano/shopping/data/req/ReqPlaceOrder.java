/*
 * Models a place-order request: the buyer, delivery address, source flag, coupon and discount,
 * total payment, device type, invoice details, the items bought and a list of stock ids. Every
 * scalar is a String except each item's buy count, which is an int. Two fields have two accessor
 * pairs: goodStockIds through getGoodsStockId and getGoodStockIds, and mycouponId through
 * getCouponId and getMycouponId, so either pair changes the same value. In each BuyInfoBean the
 * stock-description and unsupported-province values are stored as strings but can also be read and
 * written as booleans.
 */
package com.solvano.shopping.data.req;

import java.util.List;

public class ReqPlaceOrder {

    /**
     * addressId :
     * buyInfo : [{"buyNum":"","limitActivityId":"","goodsStockId":"","goodsId":"","price":"","unStockDesc":"","proActivityId":"","unSupportProvince":""}]
     * sourceFlag :
     * goodStockIds : []
     * deviceType : android
     * discountAmt :
     * mycouponId :
     * userId :
     * totalPayment :
     * invoiceCompanyName
     * invoiceTaxpayerNum
     * invoiceTelphone
     * invoiceContent
     * invoiceHeadType
     */


    private String addressId;
    private String sourceFlag;
    private String discountAmt;
    private String userId;
    private String totalPayment;
    /**
     * Starts as "android" on every new instance, so a request carries that device type unless
     * setDeviceType replaces it.
     */
    private String deviceType = "android";
    private String mycouponId;
    /**
     * The invoice fields are independent strings; nothing here requires them to be set together or
     * checks invoiceHeadType against the others.
     */
    private String invoiceCompanyName;
    private String invoiceTaxpayerNum;
    private String invoiceTelphone;
    private String invoiceContent;
    private String invoiceHeadType;
    private List<BuyInfoBean> buyInfo;
    private List<String> goodStockIds;

    /**
     * Despite the singular name, returns the whole stock id list, or null if none was set.
     */
    public List<String> getGoodsStockId() {
        return goodStockIds;
    }

    public void setGoodsStockId(List<String> goodsStockId) {
        this.goodStockIds = goodsStockId;
    }

    /**
     * Reads the same field as getMycouponId, so whichever of setCouponId or setMycouponId ran last
     * decides both getters' results.
     */
    public String getCouponId() {
        return mycouponId;
    }

    public void setCouponId(String couponId) {
        this.mycouponId = couponId;
    }

    public String getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(String discountAmt) {
        this.discountAmt = discountAmt;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTotalPayment() {
        return totalPayment;
    }

    public void setTotalPayment(String totalPayment) {
        this.totalPayment = totalPayment;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getSourceFlag() {
        return sourceFlag;
    }

    public void setSourceFlag(String sourceFlag) {
        this.sourceFlag = sourceFlag;
    }

    public List<BuyInfoBean> getBuyInfo() {
        return buyInfo;
    }

    public void setBuyInfo(List<BuyInfoBean> buyInfo) {
        this.buyInfo = buyInfo;
    }

    public List<String> getGoodStockIds() {
        return goodStockIds;
    }

    public void setGoodStockIds(List<String> goodStockIds) {
        this.goodStockIds = goodStockIds;
    }

    public String getMycouponId() {
        return mycouponId;
    }

    public void setMycouponId(String mycouponId) {
        this.mycouponId = mycouponId;
    }

    public String getInvoiceHeadType() {
        return invoiceHeadType;
    }

    public void setInvoiceHeadType(String invoiceHeadType) {
        this.invoiceHeadType = invoiceHeadType;
    }

    public String getInvoiceTelphone() {
        return invoiceTelphone;
    }

    public void setInvoiceTelphone(String invoiceTelphone) {
        this.invoiceTelphone = invoiceTelphone;
    }

    public String getInvoiceCompanyName() {
        return invoiceCompanyName;
    }

    public void setInvoiceCompanyName(String invoiceCompanyName) {
        this.invoiceCompanyName = invoiceCompanyName;
    }

    public String getInvoiceTaxpayerNum() {
        return invoiceTaxpayerNum;
    }

    public void setInvoiceTaxpayerNum(String invoiceTaxpayerNum) {
        this.invoiceTaxpayerNum = invoiceTaxpayerNum;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    /**
     * One bought item: goods and stock ids, price, count, the limitActivityId and proActivityId
     * values, and the two flag-like strings.
     */
    public static class BuyInfoBean {
        /**
         * buyNum :
         * limitActivityId :
         * goodsStockId :
         * goodsId :
         * price :
         * unStockDesc :
         * proActivityId :
         * unSupportProvince :
         */

        private int buyNum;
        private String limitActivityId;
        private String goodsStockId;
        private String goodsId;
        private String price;
        /**
         * Held as a String, so it may carry free text or the "true"/"false" written by
         * setUnStockDesc(boolean).
         */
        private String unStockDesc;
        private String proActivityId;
        private String unSupportProvince;

        public String getUnSupportProvince() {
            return unSupportProvince;
        }

        public void setUnSupportProvince(String unSupportProvince) {
            this.unSupportProvince = unSupportProvince;
        }

        public String getUnStockDesc() {
            return unStockDesc;
        }

        public void setUnStockDesc(String unStockDesc) {
            this.unStockDesc = unStockDesc;
        }

        public String getLimitActivityId() {
            return limitActivityId;
        }

        public void setLimitActivityId(String limitActivityId) {
            this.limitActivityId = limitActivityId;
        }

        /**
         * Boolean.parseBoolean ignores case and is true only for "true", so "TRUE" gives true
         * while null, an empty string, "1" or "yes" all give false.
         */
        public boolean isUnStockDesc() {
            return Boolean.parseBoolean(unStockDesc);
        }

        /**
         * Stores "true" or "false", replacing any text set through the String setter, so
         * getUnStockDesc() then returns that word.
         */
        public void setUnStockDesc(boolean unStockDesc) {
            this.unStockDesc = String.valueOf(unStockDesc);
        }

        public String getProActivityId() {
            return proActivityId;
        }

        public void setProActivityId(String proActivityId) {
            this.proActivityId = proActivityId;
        }

        /**
         * Parsed the same way as isUnStockDesc: "True" gives true, while null or "Y" gives false.
         */
        public boolean isUnSupportProvince() {
            return Boolean.parseBoolean(unSupportProvince);
        }

        /**
         * Shares the field with setUnSupportProvince(String), so the setter called last decides
         * what both getters return.
         */
        public void setUnSupportProvince(boolean unSupportProvince) {
            this.unSupportProvince = String.valueOf(unSupportProvince);
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsStockId() {
            return goodsStockId;
        }

        public void setGoodsStockId(String goodsStockId) {
            this.goodsStockId = goodsStockId;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
