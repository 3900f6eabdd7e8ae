/*
 * Holds seckill data as a mutable serializable bean: each private field has a plain getter and
 * setter, with no validation or link between fields, so callers fill it field by field and read it
 * back in any order.
 */
package com.altevia.gfb.model.resp;

import java.io.Serializable;

/**
 * Implements Serializable without declaring its own version id, so Java serialization derives one
 * from the class shape; adding, removing or retyping fields changes it and stops older serialized
 * instances from being read.
 */
public class SecKillInfo implements Serializable{
    /**
     * Reads as 0, and subscribed as false, until set; nothing keeps the count and the flag
     * consistent with each other.
     */
    private int subscribeCount;
    private boolean subscribed;
    private String currentBuyType;
    /**
     * Time, countdown, id and price values are kept as strings exactly as passed, null included;
     * no parsing or format check happens here.
     */
    private String secKillTime;
    private String countDownTimeToBegin;
    private String countDownTimeToEnd;
    private String benefitId;
    private String secKillBenefitConfId;
    private String secKillPrice;

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public String getCurrentBuyType() {
        return currentBuyType;
    }

    public void setCurrentBuyType(String currentBuyType) {
        this.currentBuyType = currentBuyType;
    }

    public String getSecKillTime() {
        return secKillTime;
    }

    public void setSecKillTime(String secKillTime) {
        this.secKillTime = secKillTime;
    }

    public String getCountDownTimeToBegin() {
        return countDownTimeToBegin;
    }

    public void setCountDownTimeToBegin(String countDownTimeToBegin) {
        this.countDownTimeToBegin = countDownTimeToBegin;
    }

    public String getCountDownTimeToEnd() {
        return countDownTimeToEnd;
    }

    public void setCountDownTimeToEnd(String countDownTimeToEnd) {
        this.countDownTimeToEnd = countDownTimeToEnd;
    }

    public String getBenefitId() {
        return benefitId;
    }

    public void setBenefitId(String benefitId) {
        this.benefitId = benefitId;
    }

    public String getSecKillBenefitConfId() {
        return secKillBenefitConfId;
    }

    public void setSecKillBenefitConfId(String secKillBenefitConfId) {
        this.secKillBenefitConfId = secKillBenefitConfId;
    }

    public String getSecKillPrice() {
        return secKillPrice;
    }

    public void setSecKillPrice(String secKillPrice) {
        this.secKillPrice = secKillPrice;
    }
}
