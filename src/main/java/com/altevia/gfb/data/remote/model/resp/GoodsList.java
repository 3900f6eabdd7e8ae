/*
 * Holds one goods list entry as plain fields, read and written through accessors, and reports
 * through getItemType which of two row kinds the entry is for a multi-item list adapter. Every
 * price, amount, count and rate is kept as a String, so no arithmetic or formatting happens here
 * and callers must parse these values themselves. getItemType is the only method that computes
 * anything; every other method just stores or returns a field, with no copying and no validation.
 * Because the class is Serializable, an instance can be written out only if the SecKillInfo, the
 * GoodsBanner items and the List objects it holds are serializable too.
 */
package com.altevia.gfb.data.remote.model.resp;

import android.text.TextUtils;

import com.solvano.lib.entity.GoodsBanner;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * MultiItemEntity from BaseRecyclerViewAdapterHelper lets a multi-type adapter ask each item for
 * its view type through getItemType, and Serializable lets a whole entry go through Java
 * serialization.
 */
public class GoodsList implements MultiItemEntity,Serializable{

    /**
     * The type field decides the row kind in getItemType: null, empty or exactly "product" give 0,
     * and any other text gives 1. Changing it after the entry is in a list changes the type the
     * entry reports.
     */
    private String type;
    private String goodsId;
    private String shopTitle;
    private String goodsTitle;
    private String itemDescription;
    private String couponInfo;
    private String couponAmount;
    private String goodsListPicUrl;
    /**
     * Prices such as this one, ourPrice and ourVipPrice are Strings. Comparing or summing them
     * needs parsing, and the caller must handle a null or non-numeric value.
     */
    private String thirdMallPrice;
    private String ourPrice;
    private String commissionAmount;
    private String ourVipPrice;
    private String salesCount;
    private String userType;
    private String couponShareUrl;
    /**
     * The list is kept by reference. The setter stores the caller's list and the getter returns
     * that same object, so a change made through either side is seen by both.
     */
    private List<String> smallImages;
    private String vipTotalReduceAmount;
    private String orderCashback;
    private String vipOrderCashback;
    private String firstOrderCommissionAmount;
    private String commissionRate;
    private String levelOneCategoryName;
    private String nonVipTotalReduceAmount;
    private String secondCategoryName;
    private String goodsFlag;
    private String remainPercent;
    private String percentImgUrl;
    private String remainTime;
    private String srcType;
    /**
     * Null until set, because nothing here creates a default. Check for null before reading its
     * fields.
     */
    private SecKillInfo secKillInfo;
    private String discount;

    public List<GoodsBanner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<GoodsBanner> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * The field is declared after its accessors, which Java allows. Like smallImages, the list is
     * shared by reference with whoever set it and is null until set.
     */
    private List<GoodsBanner> bannerList;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getGoodsListPicUrl() {
        return goodsListPicUrl;
    }

    public void setGoodsListPicUrl(String goodsListPicUrl) {
        this.goodsListPicUrl = goodsListPicUrl;
    }

    public String getThirdMallPrice() {
        return thirdMallPrice;
    }

    public void setThirdMallPrice(String thirdMallPrice) {
        this.thirdMallPrice = thirdMallPrice;
    }

    public String getOurPrice() {
        return ourPrice;
    }

    public void setOurPrice(String ourPrice) {
        this.ourPrice = ourPrice;
    }

    public String getCommissionAmount() {
        return commissionAmount;
    }

    public void setCommissionAmount(String commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public String getOurVipPrice() {
        return ourVipPrice;
    }

    public void setOurVipPrice(String ourVipPrice) {
        this.ourVipPrice = ourVipPrice;
    }

    public String getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(String salesCount) {
        this.salesCount = salesCount;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCouponShareUrl() {
        return couponShareUrl;
    }

    public void setCouponShareUrl(String couponShareUrl) {
        this.couponShareUrl = couponShareUrl;
    }

    public List<String> getSmallImages() {
        return smallImages;
    }

    public void setSmallImages(List<String> smallImages) {
        this.smallImages = smallImages;
    }

    public String getVipTotalReduceAmount() {
        return vipTotalReduceAmount;
    }

    public void setVipTotalReduceAmount(String vipTotalReduceAmount) {
        this.vipTotalReduceAmount = vipTotalReduceAmount;
    }

    public String getOrderCashback() {
        return orderCashback;
    }

    public void setOrderCashback(String orderCashback) {
        this.orderCashback = orderCashback;
    }

    public String getVipOrderCashback() {
        return vipOrderCashback;
    }

    public void setVipOrderCashback(String vipOrderCashback) {
        this.vipOrderCashback = vipOrderCashback;
    }

    public String getFirstOrderCommissionAmount() {
        return firstOrderCommissionAmount;
    }

    public void setFirstOrderCommissionAmount(String firstOrderCommissionAmount) {
        this.firstOrderCommissionAmount = firstOrderCommissionAmount;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public String getLevelOneCategoryName() {
        return levelOneCategoryName;
    }

    public void setLevelOneCategoryName(String levelOneCategoryName) {
        this.levelOneCategoryName = levelOneCategoryName;
    }

    public String getNonVipTotalReduceAmount() {
        return nonVipTotalReduceAmount;
    }

    public void setNonVipTotalReduceAmount(String nonVipTotalReduceAmount) {
        this.nonVipTotalReduceAmount = nonVipTotalReduceAmount;
    }

    public String getGoodsFlag() {
        return goodsFlag;
    }

    public void setGoodsFlag(String goodsFlag) {
        this.goodsFlag = goodsFlag;
    }

    public String getRemainPercent() {
        return remainPercent;
    }

    public void setRemainPercent(String remainPercent) {
        this.remainPercent = remainPercent;
    }

    public String getPercentImgUrl() {
        return percentImgUrl;
    }

    public void setPercentImgUrl(String percentImgUrl) {
        this.percentImgUrl = percentImgUrl;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    /**
     * Returns only 0 or 1, so an adapter using this entity needs a layout for each of those two
     * values. Adding a third kind means changing this method and that adapter's setup together.
     */
    @Override
    public int getItemType() {
        // TextUtils.isEmpty treats null and "" alike, so both lead to 0. The match on "product" is
        // exact and case-sensitive: "product" gives 0, while "Product", " product" or "banner"
        // give 1.
        if (!TextUtils.isEmpty(type)&&!"product".equals(type)){
            return 1;
        }else {
            return 0;
        }
    }

    public String getSrcType() {
        return srcType;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public SecKillInfo getSecKillInfo() {
        return secKillInfo;
    }

    public void setSecKillInfo(SecKillInfo secKillInfo) {
        this.secKillInfo = secKillInfo;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
