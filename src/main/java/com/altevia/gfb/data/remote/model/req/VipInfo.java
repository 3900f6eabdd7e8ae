/*
 * VIP status model holding VIP and zero-buy flags, a relation id, a remaining-time string, a list
 * of VIP entries, a hit-library string and an integer new-user marker, each behind a plain getter
 * and setter.
 */
package com.altevia.gfb.data.remote.model.req;

import java.util.List;

/**
 * VIP信息
 * isVip			是否是VIP
 * relationId		会员id(会员ID)
 * remainTime		vip倒计时时间
 * vipList			会员列表
 * isZeroBuy		免费套餐的
 * isDouNewUser 是否是新用户
 */
public class VipInfo {
    private String isHitLibrary;
    private String remainTime;
    private String relationId;
    /**
     * This is a primitive, so an instance that was never given a value reads false rather than
     * null. The accessor pair is isVip() and setVip().
     */
    private boolean isVip;
    private List<String> vipList;
    private boolean isZeroBuy;

    /**
     * Returns the stored list reference itself, so a caller that modifies it changes this object's
     * list. The list is null until setVipList is called.
     */
    public List<String> getVipList() {
        return vipList;
    }

    public void setVipList(List<String> vipList) {
        this.vipList = vipList;
    }

    public boolean isZeroBuy() {
        return isZeroBuy;
    }

    public void setZeroBuy(boolean zeroBuy) {
        isZeroBuy = zeroBuy;
    }

    public String getIsHitLibrary() {
        return isHitLibrary;
    }

    public void setIsHitLibrary(String isHitLibrary) {
        this.isHitLibrary = isHitLibrary;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        this.isVip = vip;
    }

    /**
     * This marker is an int, not a boolean, and defaults to 0 when it is never set.
     */
    private int isDouNewUser;

    public int getIsDouNewUser() {
        return isDouNewUser;
    }

    public void setIsDouNewUser(int isDouNewUser) {
        this.isDouNewUser = isDouNewUser;
    }
}
