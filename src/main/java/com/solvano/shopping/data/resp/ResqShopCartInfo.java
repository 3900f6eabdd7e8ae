/*
 * Models a cart response as groups of goods lines, each classified by string codes. A group counts
 * as unavailable when its merchantCode equals "unavailability", and as an activity group when its
 * code starts with "activity_". A goods line is unavailable when isDelete is "00", and counts as
 * an activity when showMerchantCode has that same prefix. Lines also carry list flags (merchant
 * start, unavailable start, merchant selected all) that only their setters change. map() adds
 * limit-purchase data only when isLimit() holds, and the activity id only when isActivity() holds.
 */
package com.solvano.shopping.data.resp;

import com.solvano.lib.entity.Mapper;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.view.recyclerview.compat.Item;
import com.solvano.shopping.entites.ShoppingCartGoods;

import java.util.List;

/**
 * <p>
 * 文件名称: ResqShopCartInfo.java
 * <p>
 * 内容摘要: 购物车请求响应参数实体类
 */
public class ResqShopCartInfo {

    public ResqShopCartInfo() {
        super();
    }

    /**
     * Prefix shared by the group check on merchantCode and the line check on showMerchantCode.
     */
    private static final String ACTIVITY_PREFIX = "activity_";
    private int goodsAmountInCart;
    private List<GroupGoodsInfoInCartList> goodsInfoInCartList;

    public List<GroupGoodsInfoInCartList> getGroupGoodsInfoInCartList() {
        return goodsInfoInCartList;
    }

    public int getGoodsAmountInCart() {
        return goodsAmountInCart;
    }

    /**
     * Compared against a group's merchantCode in isUnavailability.
     */
    private static final String MERCHANT_TYPE = "unavailability";

    /**
     * 商品分组
     */
    public static class GroupGoodsInfoInCartList {

        private String discountAmount2;
        private String offerSill2;
        private String discountAmonut1;
        private String offerSill1;
        private String activityCfg;
        private List<GoodsInfoInCartList> goodsInfoInCartList;
        private String merchantCode;

        public String getMerchantCode() {
            return merchantCode;
        }

        public List<GoodsInfoInCartList> getGoodsInfoInCartList() {
            return goodsInfoInCartList;
        }

        public String getActivityCfg() {
            return activityCfg;
        }

        public String getOfferSill1() {
            return offerSill1;
        }

        public String getDiscountAmonut1() {
            return discountAmonut1;
        }

        public String getOfferSill2() {
            return offerSill2;
        }

        public String getDiscountAmount2() {
            return discountAmount2;
        }

        public boolean isUnavailability() {
            // The constant is on the left, so a null merchantCode gives false instead of throwing.
            return MERCHANT_TYPE.equals(merchantCode);
        }

        public boolean isActivity() {
            // Needs a non-null merchantCode; unlike isUnavailability, a null code here throws a
            // NullPointerException.
            return merchantCode.startsWith(ACTIVITY_PREFIX);
        }
    }

    /**
     * One goods line, usable both as a list Item and as a source for a ShoppingCartGoods row.
     */
    public static class GoodsInfoInCartList implements Mapper<ShoppingCartGoods>, Item {

        private double goodsLimitPrice;
        /**
         * Gate for isLimit: when false, map() never copies any limit-purchase data.
         */
        private boolean limitFalg;
        /**
         * 0 means no set limit: getLimitNum then returns stockCurrAmt, and isLimit caps against
         * stock instead of limitPersonNum.
         */
        private int limitNum;
        private String limitBuyActId;
        private int limitPersonNum;
        private String proActivityId;
        private List<ShopActivity> shopActivity;
        private String activityCfg;

        public double getGoodsLimitPrice() {
            return goodsLimitPrice;
        }

        public String getProActivityId() {
            return proActivityId;
        }

        public void setProActivityId(String proActivityId) {
            this.proActivityId = proActivityId;
        }

        public List<ShopActivity> getShopActivity() {
            return shopActivity;
        }

        public void setShopActivity(List<ShopActivity> shopActivity) {
            this.shopActivity = shopActivity;
        }

        public String getActivityCfg() {
            return activityCfg;
        }

        public void setActivityCfg(String activityCfg) {
            this.activityCfg = activityCfg;
        }

        /**
         * Separate from merchantCode; isActivity reads only this field, so it decides whether
         * map() copies proActivityId.
         */
        private String showMerchantCode;

        public String getShowMerchantCode() {
            return showMerchantCode;
        }

        public boolean isActivity() {
            // Requires a non-null showMerchantCode, and map() calls this method, so mapping a line
            // without one throws.
            return showMerchantCode.startsWith(ACTIVITY_PREFIX);
        }

        public void setShowMerchantCode(String showMerchantCode) {
            this.showMerchantCode = showMerchantCode;
        }

        /**
         * Set only through its setter; neither parsing nor map() in this class changes it.
         */
        private boolean isMerchantSelectedAll;

        public boolean isMerchantSelectedAll() {
            return isMerchantSelectedAll;
        }

        public void setMerchantSelectedAll(boolean merchantSelectedAll) {
            isMerchantSelectedAll = merchantSelectedAll;
        }

        /**
         * 是否是失效分组的第一个Item
         */
        private boolean isUnavailabilityStart;


        public boolean isUnavailabilityStart() {
            return isUnavailabilityStart;
        }

        public boolean isUnavailability() {
            // Reads isDelete and is independent of isUnavailabilityStart, which only its setter
            // sets.
            return "00".equals(isDelete);
        }

        public void setUnavailabilityStart(boolean unavailabilityStart) {
            isUnavailabilityStart = unavailabilityStart;
        }

        /**
         * 是否是商户分组的第一个Item
         */
        private boolean isMerchantStart;

        public boolean isMerchantStart() {
            return isMerchantStart;
        }

        public void setMerchantStart(boolean merchantStart) {
            isMerchantStart = merchantStart;
        }

        /**
         * Ids are numeric here, whereas RespShopCart keeps them as strings; map() converts them
         * with String.valueOf, so an unset id becomes "0".
         */
        private long userId;
        private long goodsId;
        private long goodsStockId;
        private double goodsSelectedPrice;
        private int goodsNum;
        private int editGoodsNum;
        private String goodsName;
        private String goodsSkuAttr;
        private String goodsLogoUrl;
        private String goodsLogoUrlNew;
        private long delistTime;

        private String isDelete;
        private String isSelect;
        private int stockCurrAmt;
        private String merchantCode;//商户编号
        //is editSelect
        public boolean isEditSelect;
        private String goodsStatus;
        private String goodsSource;
        private String unSupportProvince;

        public boolean isJdSourece() {
            // Only the exact string "jd" gives true; null and any other value give false.
            if ("jd".equals(goodsSource)) {
                return true;
            } else {
                return false;
            }
        }

        public String getUnSupportProvince() {
            return unSupportProvince;
        }

        public void setUnSupportProvince(String unSupportProvince) {
            this.unSupportProvince = unSupportProvince;
        }

        public String getGoodsLogoUrlNew() {
            return goodsLogoUrlNew;
        }

        public void setGoodsLogoUrlNew(String goodsLogoUrlNew) {
            this.goodsLogoUrlNew = goodsLogoUrlNew;
        }

        public int getEditGoodsNum() {
            // Same lazy default as the parcelable bean: a zero edit quantity is replaced by
            // goodsNum, and that value is stored.
            if (editGoodsNum == 0) {
                editGoodsNum = goodsNum;
            }
            return editGoodsNum;
        }

        public void setEditGoodsNum(int editGoodsNum) {
            this.editGoodsNum = editGoodsNum;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public long getGoodsStockId() {
            return goodsStockId;
        }

        public void setGoodsStockId(long goodsStockId) {
            this.goodsStockId = goodsStockId;
        }

        public double getGoodsSelectedPrice() {
            return goodsSelectedPrice;
        }

        public void setGoodsSelectedPrice(double goodsSelectedPrice) {
            this.goodsSelectedPrice = goodsSelectedPrice;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsSkuAttr() {
            return goodsSkuAttr;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public String getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }

        public boolean isSelected() {
            return "1".equals(isSelect);
        }

        public int getStockCurrAmt() {
            return stockCurrAmt;
        }

        public String getMerchantCode() {
            return merchantCode;
        }

        public void setMerchantCode(String merchantCode) {
            this.merchantCode = merchantCode;
        }

        public String getGoodsSource() {
            return goodsSource;
        }

        public boolean isLimit() {
            // The cap is stockCurrAmt when limitNum is 0, otherwise limitPersonNum. For example,
            // with the flag set, limitNum 2, limitPersonNum 5 and edit quantity 3, the result is
            // true because 3 <= 5. With limitNum 0, stock 10 and edit quantity 12, it is false.
            // Calling it may store a default edit quantity through getEditGoodsNum.
            int limitNum = 0;
            if (this.limitNum == 0) {
                limitNum = stockCurrAmt;
            } else {
                limitNum = limitPersonNum;
            }
            return limitFalg && getEditGoodsNum() <= limitNum;
        }

        /**
         * Returns stockCurrAmt when limitNum is 0, otherwise limitNum. This differs from isLimit,
         * whose cap uses limitPersonNum.
         */
        public int getLimitNum() {
            if (limitNum == 0) {
                return stockCurrAmt;
            }
            return limitNum;
        }

        @Override
        public ShoppingCartGoods map() {
            ShoppingCartGoods item = new ShoppingCartGoods();
            item.goodsId = String.valueOf(this.goodsId);
            item.merchantCode = merchantCode;
            item.stockId = String.valueOf(this.goodsStockId);
            item.img = this.goodsLogoUrlNew;
            item.count = this.goodsNum;
            item.groupingFlag = false;
            item.name = goodsName;
            item.specification = this.goodsSkuAttr;
            item.stockCurrAmt = this.stockCurrAmt;
            item.unSupportProvince = unSupportProvince;
            item.source = goodsSource;
            item.price = ConvertUtils.toTruncatedAmount(this.goodsSelectedPrice);
            if (isLimit()) {
                item.limitedTimePurchaseId = this.limitBuyActId;
                // Copies the raw limitNum field, so a 0 stays 0 here rather than taking the stock
                // fallback that getLimitNum gives.
                item.limitedTimePurchaseQty = limitNum;
                item.limitedTimePurchasePrice = ConvertUtils.toTruncatedAmount(this.goodsLimitPrice);
            }
            // Depends on showMerchantCode, not merchantCode, so a line keeps proActivityId only
            // when its display code has the activity prefix.
            if (isActivity()) {
                item.proActivityId = this.proActivityId;
            }
            return item;
        }
    }

    /**
     * Holds a pair of long values, full and cut, that lines expose through getShopActivity;
     * nothing in this class reads them.
     */
    public static class ShopActivity {
        private long full;
        private long cut;

        public long getFull() {
            return full;
        }

        public void setFull(long full) {
            this.full = full;
        }

        public long getCut() {
            return cut;
        }

        public void setCut(long cut) {
            this.cut = cut;
        }
    }
}
