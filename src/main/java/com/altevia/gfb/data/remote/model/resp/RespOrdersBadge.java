/*
 * Holds order counts for badges. Gson fills the three renamed fields from JSON keys D02, D00 and
 * D03 through @SerializedName, while couponCount and totalCount are filled from keys matching
 * their own names.
 */
package com.altevia.gfb.data.remote.model.resp;

import com.google.gson.annotations.SerializedName;

public class RespOrdersBadge {
    /**
     * couponCount : 可分佣的推广订单(粗略值)
     * toSendGoodsCount : 待使用订单数
     * obligationCount : 待付款订单数
     * toSignIt : 待收货订单数
     * totalCount : 订单总数(不包括"退款/售后")
     */



    private String couponCount;
    /**
     * Renaming this Java field does not change the JSON key, which stays D02; only changing the
     * annotation value does.
     */
    @SerializedName("D02")
    private String toSendGoodsCount;
    @SerializedName("D00")
    private String obligationCount;
    @SerializedName("D03")
    private String toSignIt;
    /**
     * Parsed as a number, unlike the string counts, so it stays 0.0 when the key is absent.
     */
    private double totalCount;

    public String getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(String couponCount) {
        this.couponCount = couponCount;
    }

    public String getToSendGoodsCount() {
        return toSendGoodsCount;
    }

    public void setToSendGoodsCount(String toSendGoodsCount) {
        this.toSendGoodsCount = toSendGoodsCount;
    }

    public String getObligationCount() {
        return obligationCount;
    }

    public void setObligationCount(String obligationCount) {
        this.obligationCount = obligationCount;
    }

    public String getToSignIt() {
        return toSignIt;
    }

    public void setToSignIt(String toSignIt) {
        this.toSignIt = toSignIt;
    }

    public double getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(double totalCount) {
        this.totalCount = totalCount;
    }
}
