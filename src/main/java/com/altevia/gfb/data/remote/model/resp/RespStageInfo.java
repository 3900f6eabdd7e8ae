/*
 * Parcelable record of one loan stage: bank and card details, name, address, a page marker, the
 * withdrawal amount and several dates held as long values. Setters and getters move single fields,
 * and isAlipaySuccess derives a flag from page. writeToParcel and the Parcel constructor copy the
 * same eleven fields in one fixed order, and CREATOR lets Android rebuild instances from a Parcel
 * through that constructor.
 */
package com.altevia.gfb.data.remote.model.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RespStageInfo implements Parcelable {

    private long loanApplyDate;

    public long getLoanApplyDate() {
        return loanApplyDate;
    }

    public void setLoanApplyDate(long loanApplyDate) {
        this.loanApplyDate = loanApplyDate;
    }

    private String bankCode;

    private String cardBank;

    private String houseHoldAddress;

    private long transComplateDate;

    private String name;

    private String page;

    private long applyDate;

    private String cardNo;

    private long loanSuccessDate;

    private double withdrawAmt;//贷款金额

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * True for any page other than exactly "-1" or "0"; calling equals on the literal makes a null
     * page safe and counts it as true. E.g. "2" gives true, "0" gives false, null gives true.
     */
    public boolean isAlipaySuccess(){
        return !"-1".equals(page)&&!"0".equals(page);
    }

    public String getCardBank() {
        return cardBank;
    }

    public void setCardBank(String cardBank) {
        this.cardBank = cardBank;
    }

    public String getHouseHoldAddress() {
        return houseHoldAddress;
    }

    public void setHouseHoldAddress(String houseHoldAddress) {
        this.houseHoldAddress = houseHoldAddress;
    }

    public long getTransComplateDate() {
        return transComplateDate;
    }

    public void setTransComplateDate(long transComplateDate) {
        this.transComplateDate = transComplateDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public long getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(long applyDate) {
        this.applyDate = applyDate;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public long getLoanSuccessDate() {
        return loanSuccessDate;
    }

    public void setLoanSuccessDate(long loanSuccessDate) {
        this.loanSuccessDate = loanSuccessDate;
    }

    public double getWithdrawAmt() {
        return withdrawAmt;
    }

    public void setWithdrawAmt(double withdrawAmt) {
        this.withdrawAmt = withdrawAmt;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so no special marshalling flags are
        // reported.
        return 0;
    }

    public RespStageInfo() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cardBank);
        dest.writeString(this.houseHoldAddress);
        dest.writeLong(this.transComplateDate);
        dest.writeString(this.name);
        dest.writeString(this.page);
        dest.writeLong(this.applyDate);
        dest.writeString(this.cardNo);
        dest.writeLong(this.loanSuccessDate);
        dest.writeDouble(this.withdrawAmt);
        dest.writeString(this.bankCode);
        dest.writeLong(this.loanApplyDate);
    }

    /**
     * Reads back exactly what writeToParcel wrote, in that order; a field left out of both would
     * keep its Java default.
     */
    protected RespStageInfo(Parcel in) {
        this.cardBank = in.readString();
        this.houseHoldAddress = in.readString();
        this.transComplateDate = in.readLong();
        this.name = in.readString();
        this.page = in.readString();
        this.applyDate = in.readLong();
        this.cardNo = in.readString();
        this.loanSuccessDate = in.readLong();
        this.withdrawAmt = in.readDouble();
        this.bankCode = in.readString();
        this.loanApplyDate = in.readLong();
    }

    /**
     * Android finds this static field by name to unparcel the class; newArray supplies typed
     * arrays for lists.
     */
    public static final Creator<RespStageInfo> CREATOR = new Creator<RespStageInfo>() {
        @Override
        public RespStageInfo createFromParcel(Parcel source) {
            return new RespStageInfo(source);
        }

        @Override
        public RespStageInfo[] newArray(int size) {
            return new RespStageInfo[size];
        }
    };
}
