/*
 * Plain Serializable carrier that groups a list of SignList entries with two text fields. It has
 * only getters and setters, with no validation or defaults, so every field stays null until it is
 * set or deserialised.
 */
package com.altevia.gfb.entities;

import com.solvano.lib.entity.SignList;

import java.io.Serializable;
import java.util.List;

public class SignListWai implements Serializable {
    private List<SignList> signList;//签到名单
    private String toDayAmount;// 今日已领总金额
    /**
     * Kept as a String rather than a boolean, so callers must read and compare its text value
     * themselves.
     */
    private String hasOpenCard;// 是否办卡

    public List<SignList> getSignList() {
        return signList;
    }

    public void setSignList(List<SignList> signList) {
        this.signList = signList;
    }

    public String getToDayAmount() {
        return toDayAmount;
    }

    public void setToDayAmount(String toDayAmount) {
        this.toDayAmount = toDayAmount;
    }

    public String getHasOpenCard() {
        return hasOpenCard;
    }

    public void setHasOpenCard(String hasOpenCard) {
        this.hasOpenCard = hasOpenCard;
    }
}
