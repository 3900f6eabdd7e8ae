/*
 * Holds a flat set of int counters and flags, one double amount, two String flags and four lists,
 * with getters and setters only. The lists reuse bean types from the home package, and
 * cashTaskList and rebateTaskList share the element type AoumtTaskBean.
 */
package com.altevia.gfb.data.remote.model.resp;

import com.altevia.gfb.main.home.bean.AoumtTaskBean;
import com.altevia.gfb.main.home.bean.BubbleBean;
import com.altevia.gfb.main.home.bean.TxWeekBean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, but serializing an instance succeeds only if the TxWeekBean,
 * AoumtTaskBean and BubbleBean elements in its lists are serializable as well.
 */
public class RespCashWoolBean implements Serializable{

    /**
     * The int flags, such as hasCheckd, isReceivedFee, isOpenSubscribe and isVip, default to 0
     * when unset, so an absent value reads the same as an explicit 0.
     */
    private int signWatchVideoSurplusNo;
    private int hasCheckd;
    private int isReceivedFee;
    private int isOpenSubscribe;
    private double checkInAccount;
    private int withdrawNo;
    private int isVip;
    /**
     * hasOpenCard and hasWithdrawChance are Strings rather than ints, so they are null when unset
     * and need a string comparison, not a numeric one.
     */
    private String hasOpenCard;
    private String hasWithdrawChance;
    /**
     * Each list is null until set, and every list getter returns the stored reference, so mutating
     * a returned list changes this object.
     */
    private List<TxWeekBean> weekInfoList;
    private List<AoumtTaskBean> cashTaskList;
    private List<AoumtTaskBean> rebateTaskList;
    private List<BubbleBean> collectWoolBubbleList;

    public List<BubbleBean> getCollectWoolBubbleList() {
        return collectWoolBubbleList;
    }

    /**
     * Stores the caller's list by reference without copying.
     */
    public void setCollectWoolBubbleList(List<BubbleBean> collectWoolBubbleList) {
        this.collectWoolBubbleList = collectWoolBubbleList;
    }

    public int getSignWatchVideoSurplusNo() {
        return signWatchVideoSurplusNo;
    }

    public void setSignWatchVideoSurplusNo(int signWatchVideoSurplusNo) {
        this.signWatchVideoSurplusNo = signWatchVideoSurplusNo;
    }

    public int getHasCheckd() {
        return hasCheckd;
    }

    public void setHasCheckd(int hasCheckd) {
        this.hasCheckd = hasCheckd;
    }

    public int getIsReceivedFee() {
        return isReceivedFee;
    }

    public void setIsReceivedFee(int isReceivedFee) {
        this.isReceivedFee = isReceivedFee;
    }

    public int getIsOpenSubscribe() {
        return isOpenSubscribe;
    }

    public void setIsOpenSubscribe(int isOpenSubscribe) {
        this.isOpenSubscribe = isOpenSubscribe;
    }

    public double getCheckInAccount() {
        return checkInAccount;
    }

    public void setCheckInAccount(double checkInAccount) {
        this.checkInAccount = checkInAccount;
    }

    public int getWithdrawNo() {
        return withdrawNo;
    }

    public void setWithdrawNo(int withdrawNo) {
        this.withdrawNo = withdrawNo;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public List<TxWeekBean> getWeekInfoList() {
        return weekInfoList;
    }

    public void setWeekInfoList(List<TxWeekBean> weekInfoList) {
        this.weekInfoList = weekInfoList;
    }

    public List<AoumtTaskBean> getCashTaskList() {
        return cashTaskList;
    }

    public void setCashTaskList(List<AoumtTaskBean> cashTaskList) {
        this.cashTaskList = cashTaskList;
    }

    public List<AoumtTaskBean> getRebateTaskList() {
        return rebateTaskList;
    }

    public void setRebateTaskList(List<AoumtTaskBean> rebateTaskList) {
        this.rebateTaskList = rebateTaskList;
    }

    public String getHasOpenCard() {
        return hasOpenCard;
    }

    public void setHasOpenCard(String hasOpenCard) {
        this.hasOpenCard = hasOpenCard;
    }

    public String getHasWithdrawChance() {
        return hasWithdrawChance;
    }

    public void setHasWithdrawChance(String hasWithdrawChance) {
        this.hasWithdrawChance = hasWithdrawChance;
    }
}
