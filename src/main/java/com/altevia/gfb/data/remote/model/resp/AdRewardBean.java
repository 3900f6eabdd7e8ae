/*
 * Holds a reward amount as a double and a remaining count as an int; both read as 0 until set, and
 * the accessors store or return values without checks.
 */
package com.altevia.gfb.data.remote.model.resp;

import java.io.Serializable;

public class AdRewardBean implements Serializable {

    private double awardAmount;
    private int surplusNo;

    public double getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(double awardAmount) {
        this.awardAmount = awardAmount;
    }

    public int getSurplusNo() {
        return surplusNo;
    }

    public void setSurplusNo(int surplusNo) {
        this.surplusNo = surplusNo;
    }
}
