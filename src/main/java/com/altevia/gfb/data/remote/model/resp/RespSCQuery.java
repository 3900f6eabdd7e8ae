/*
 * Serializable holder for a startup query response, storing advert type, whether user info is
 * collected, a tag, VIP level and status, and a check token; each value passes through a plain
 * getter and setter with no checks, so unset fields stay 0, false or null.
 */
package com.altevia.gfb.data.remote.model.resp;

import java.io.Serializable;

/**
 * 启动查询
 */

public class RespSCQuery implements Serializable{
    private int advertType; //广告类型

    private boolean hasCollectUserInfo;//是否采集用户信息
    private String jpusTag; // 标签
    private String vipLevel;
    private String checkToken;
    /**
     * Kept as text rather than a boolean, so callers test it by string comparison and must allow
     * for null.
     */
    private String isVip;//是否为VIP

    public int getAdvertType() {
        return advertType;
    }

    public void setAdvertType(int advertType) {
        this.advertType = advertType;
    }

    public boolean isHasCollectUserInfo() {
        return hasCollectUserInfo;
    }

    public void setHasCollectUserInfo(boolean hasCollectUserInfo) {
        this.hasCollectUserInfo = hasCollectUserInfo;
    }

    public String getJpusTag() {
        return jpusTag;
    }

    public void setJpusTag(String jpusTag) {
        this.jpusTag = jpusTag;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getCheckToken() {
        return checkToken;
    }

    public void setCheckToken(String checkToken) {
        this.checkToken = checkToken;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }
}
