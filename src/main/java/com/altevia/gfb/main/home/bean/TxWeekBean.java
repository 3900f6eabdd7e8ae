/*
 * Serializable holder for one week entry: a name, an int status, an int current-week marker, a
 * long time and an int withdraw number. The getters and setters pass values straight through
 * without checks, and the numeric fields default to zero.
 */
package com.altevia.gfb.main.home.bean;

import java.io.Serializable;

public class TxWeekBean implements Serializable {
    private String weekName;
    private int status;
    /**
     * Kept as an int, not a boolean, so callers compare it against a number; nothing here gives
     * meaning to any particular value.
     */
    private int isCurrent;
    private long time;
    private int withdrawNo;

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getWithdrawNo() {
        return withdrawNo;
    }

    public void setWithdrawNo(int withdrawNo) {
        this.withdrawNo = withdrawNo;
    }



}
