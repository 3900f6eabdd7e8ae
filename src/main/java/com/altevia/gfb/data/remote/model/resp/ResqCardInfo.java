/*
 * Parcelable record of bank card signing: failure count, audit status, card number and bank, sign
 * id and date. Getters and setters act on single fields; writeToParcel and the protected Parcel
 * constructor carry all six fields in one shared order, and CREATOR exposes that constructor to
 * Android.
 */
package com.altevia.gfb.data.remote.model.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 签约信息
 */
public class ResqCardInfo implements Parcelable {

    private int signFailureNum;// 绑定错误次数

    private int signAuditStatus; // 绑定审核状态

    private String signCardNo;

    private String signCardBank;

    private String signId;

    private String signDate;

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getSignCardNo() {
        return signCardNo;
    }

    public void setSignCardNo(String signCardNo) {
        this.signCardNo = signCardNo;
    }

    public String getSignCardBank() {
        return signCardBank;
    }

    public void setSignCardBank(String signCardBank) {
        this.signCardBank = signCardBank;
    }

    public int getSignFailureNum() {
        return signFailureNum;
    }

    public void setSignFailureNum(int signFailureNum) {
        this.signFailureNum = signFailureNum;
    }

    public int getSignAuditStatus() {
        return signAuditStatus;
    }

    public void setSignAuditStatus(int signAuditStatus) {
        this.signAuditStatus = signAuditStatus;
    }

    public ResqCardInfo() {
    }

    @Override
    public int describeContents() {
        // 0, since no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two ints then four Strings: the constructor below reads this same sequence, so any field
        // change must be made in both places at once or values land in the wrong fields.
        dest.writeInt(this.signFailureNum);
        dest.writeInt(this.signAuditStatus);
        dest.writeString(this.signCardNo);
        dest.writeString(this.signCardBank);
        dest.writeString(this.signId);
        dest.writeString(this.signDate);
    }

    protected ResqCardInfo(Parcel in) {
        this.signFailureNum = in.readInt();
        this.signAuditStatus = in.readInt();
        this.signCardNo = in.readString();
        this.signCardBank = in.readString();
        this.signId = in.readString();
        this.signDate = in.readString();
    }

    /**
     * Android reads this public static CREATOR by name to turn a Parcel back into this type;
     * newArray builds arrays of the given size with null entries.
     */
    public static final Creator<ResqCardInfo> CREATOR = new Creator<ResqCardInfo>() {
        @Override
        public ResqCardInfo createFromParcel(Parcel source) {
            return new ResqCardInfo(source);
        }

        @Override
        public ResqCardInfo[] newArray(int size) {
            return new ResqCardInfo[size];
        }
    };
}
