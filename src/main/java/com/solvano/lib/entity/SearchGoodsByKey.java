/*
 * Holds a keyword, a match flag, a source type string and one Product that carries titles, images,
 * prices, coupon, commission, cashback and category fields. All values are plain strings or a
 * list, held exactly as set, so callers must format or parse them themselves. The only getter with
 * logic is getSalesCount, which turns an empty count into "0". Product is a non-static inner
 * class, so a Product can only be constructed through an existing SearchGoodsByKey instance.
 */
package com.solvano.lib.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class SearchGoodsByKey {

  /**
   * The accessors are isMatch and setMatch, so bean-style introspection reads them as a property
   * named match.
   */
  private boolean isMatch;
  private String keyword;
  /**
   * This stays null when never set, and getProduct returns it unchanged.
   */
  private Product product;
  /**
   * This field is separate from Product's own srcType, and setting one never changes the other.
   */
  private String srcType;


  public String getSrcType() {
    return srcType;
  }

  public void setSrcType(String srcType) {
    this.srcType = srcType;
  }

  public boolean isMatch() {
    return isMatch;
  }

  public void setMatch(boolean match) {
    isMatch = match;
  }

  public Product getProduct() {
    return product;
  }

  public void setProduct(Product product) {
    this.product = product;
  }

  public String getKeyword() {
    return keyword;
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  /**
   * Declared without static, so each Product keeps a reference to the SearchGoodsByKey that
   * created it and must be built with outer.new Product().
   */
  public class Product implements Serializable{

    private String couponShareUrl;
    private String goodsId;
    private String goodsTitle;
    private String couponInfo;
    private String couponAmount;
    private String goodsListPicUrl;
    /**
     * Prices are kept as text exactly as set, so comparing or summing them needs parsing and
     * handling of null or non-numeric values.
     */
    private String thirdMallPrice;
    private String ourPrice;
    private String commissionAmount;
    private String itemDescription;
    private String shopTitle;
    private String salesCount;
    private String userType;
    /**
     * Stored by reference: the setter keeps the caller's list and the getter hands back that same
     * list, so a change made through either side shows in both.
     */
    private List<String> smallImages;
    private String vipOrderCashback;
    private String orderCashback;
    private String firstOrderCommissionAmount;
    private String commissionRate;
    private String ourVipPrice;
    private String levelOneCategoryName;
    private String vipTotalReduceAmount;
    private String nonVipTotalReduceAmount;
    /**
     * Independent of the outer srcType field.
     */
    private String srcType;
    private String goodsFlag;
    private String remainPercent;

    /**
     * Unlike getSalesCount, this getter and the others return null when their field was never set.
     */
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

    /**
     * This is the only getter that alters state: a null or empty count is replaced with "0" in the
     * field itself before returning, so a count that was never set reads as "0" from then on.
     */
    public String getSalesCount() {
      // TextUtils.isEmpty is true only for null or length 0, so a value such as " " counts as not
      // empty and is returned as it is.
      if (TextUtils.isEmpty(salesCount)) {
        salesCount = "0";
      }
      return salesCount;
    }

    /**
     * Setting null or empty here is allowed, and the next getSalesCount call turns it back into
     * "0".
     */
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

    public String getSrcType() {
      return srcType;
    }

    public void setSrcType(String srcType) {
      this.srcType = srcType;
    }
  }
}
