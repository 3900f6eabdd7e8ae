/*
 * Serializable bean of product and group fields (id, name, image, amounts, group size, price,
 * count and type, free-group settings, conditions and a QR code value), each reached through a
 * plain getter and setter that does no checking or conversion. No serialVersionUID is declared, so
 * Java derives one from the class shape. Adding, removing or retyping a field therefore makes
 * earlier serialized forms fail to load.
 */
package com.solvano.lib.entity;

import java.io.Serializable;

public class GroupGoods implements Serializable{

    private long groupId;
    private String productName;
    private String productImg;
    /**
     * Amounts, group price, count and type are kept as strings exactly as set, so a caller doing
     * arithmetic must parse them and handle null or non-numeric text.
     */
    private String productAmount;
    private String rebateAmount;
    /**
     * Head counts and freeTime are ints, so they read as 0, not null, when never set.
     */
    private int groupPeople;
    private String groupPrice;
    private String groupCount;
    private String groupType;
    private int freeGroupPeople;
    private int freeTime;
    private String conditions;
    private String qrcode;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public String getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(String productAmount) {
        this.productAmount = productAmount;
    }

    public String getRebateAmount() {
        return rebateAmount;
    }

    public void setRebateAmount(String rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public int getGroupPeople() {
        return groupPeople;
    }

    public void setGroupPeople(int groupPeople) {
        this.groupPeople = groupPeople;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }

    public String getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(String groupCount) {
        this.groupCount = groupCount;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public int getFreeGroupPeople() {
        return freeGroupPeople;
    }

    public void setFreeGroupPeople(int freeGroupPeople) {
        this.freeGroupPeople = freeGroupPeople;
    }

    public int getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(int freeTime) {
        this.freeTime = freeTime;
    }

    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
