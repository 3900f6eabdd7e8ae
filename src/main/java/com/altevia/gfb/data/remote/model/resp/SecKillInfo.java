/*
 * Serializable bean for a flash-sale event: whether the user has subscribed, the day's category,
 * sale time, two countdowns and a subscriber count. Times and countdowns are kept as Strings, so
 * any parsing is left to callers; each field has only a plain getter and setter.
 */
package com.altevia.gfb.data.remote.model.resp;

import java.io.Serializable;

/**
 * 秒杀活动信息
 */

public class SecKillInfo implements Serializable {

    /**
     * 是否已预约
     */
    private boolean subscribed;

    /**
     * 当天活动分类
     */
    private String currentBuyType;

    /**
     * 秒杀时间
     */
    private String secKillTime;

    /**
     * 距秒杀开始的倒计时
     */
    private String countDownTimeToBegin;

    /**
     * Declared above its field; Java allows this, since member order within a class does not
     * affect access.
     */
    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    /**
     * 预约人数
     */
    private int subscribeCount;

    /**
     * 距秒杀结束的倒计时
     */
    private String countDownTimeToEnd;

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

    /**
     * Returned as stored; nothing here counts it down, so it reflects the value from when the
     * object was filled.
     */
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
}
