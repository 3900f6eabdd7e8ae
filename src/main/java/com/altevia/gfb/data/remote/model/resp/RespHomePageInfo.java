/*
 * Holds one home-page response for the signed-in customer: credit limits, identity and contact
 * data, loan and repayment dates, an unread-notice count and several status flags. An instance can
 * pass between processes or screens in two ways. One is Android's Parcel, through writeToParcel
 * and the Parcel constructor, which must read the fields back in the same order. The other is Java
 * serialization. map() then turns the response into an InitCoreInfo: it reformats money through
 * ConvertUtils.toTruncatedAmount, turns some numbers into text and derives the new-user flag, so
 * consumers read that entity rather than this raw response.
 */
package com.altevia.gfb.data.remote.model.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solvano.lib.entity.Mapper;
import com.solvano.lib.utils.ConvertUtils;
import com.altevia.gfb.main.home.entity.InitCoreInfo;

import java.io.Serializable;

/**
 * Getters and setters only store and return fields; the only derived values are isNewUser(),
 * needAuthActive() and the copy built by map().
 */
public class RespHomePageInfo implements Parcelable, Mapper<InitCoreInfo>, Serializable {
    private String page;//认证页面
    private double totalAmount;//授信总额度
    private double availableAmount;//可用额度
    private String expireDate;//失效日期
    private String customerId;//用户Id
    private String customerStatus;//客户状态
    private String identityNo;//身份证号码
    private String identityExpires;//身份证失效时间
    private String realName;//真实姓名
    private String mobile;//手机号码
    private boolean supportAdvanceFlag;    //提前还款标志
    private int lockDays;//锁定时长
    private String loanDate;//到账日期
    private double loanAmount;//到账金额
    private String applyCreditDate;//申请时间
    private int noReadCount;//未读通知件数
    /**
     * Kept as a long here; map() hands it on as decimal text, so the unset default 0 becomes "0".
     */
    private long sltAccountId;
    private String userId;//用户Id
    private int creditRejRemainDate;//授信被拒绝时锁定剩余时间
    private int ageCondition;//年龄条件
    private String customerFlag;//客户标识，"1" 为新用户
    private String riskLevel;  //风险等级
    private int auditStatus;//授信用户状态
    private String billDay;  //账单日
    private String repayDay;  //还款日

    private double totalWithdrawAmount;  //提现总额
    private double loanAmtYJ;//到账金额
    private String loanDateYJ;//借款时间
    private boolean entranceYJ;//升级优质客户按钮是否显示
    private boolean ifMaxloanAmtYJ;//是否已开立优质客户
    /**
     * Numeric flag; needAuthActive() treats only the value 1 as true, while map() passes the raw
     * int on unchanged.
     */
    private int needAuthActive;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel carries no field
     * names, so adding, removing or reordering a field here without the same change there shifts
     * every later read and yields wrong values.
     */
    protected RespHomePageInfo(Parcel in) {
        page = in.readString();
        totalAmount = in.readDouble();
        availableAmount = in.readDouble();
        expireDate = in.readString();
        customerId = in.readString();
        customerStatus = in.readString();
        identityNo = in.readString();
        identityExpires = in.readString();
        realName = in.readString();
        mobile = in.readString();
        // Booleans travel as one byte, written as 1 for true and 0 for false; on reading, any
        // nonzero byte counts as true.
        supportAdvanceFlag = in.readByte() != 0;
        lockDays = in.readInt();
        loanDate = in.readString();
        loanAmount = in.readDouble();
        applyCreditDate = in.readString();
        noReadCount = in.readInt();
        sltAccountId = in.readLong();
        userId = in.readString();
        creditRejRemainDate = in.readInt();
        ageCondition = in.readInt();
        customerFlag = in.readString();
        riskLevel = in.readString();
        auditStatus = in.readInt();
        billDay = in.readString();
        repayDay = in.readString();
        // These six reads match the block written after repayDay in writeToParcel and must stay in
        // the same order in both places.
        totalWithdrawAmount = in.readDouble();
        loanAmtYJ = in.readDouble();
        loanDateYJ = in.readString();
        entranceYJ = in.readByte() != 0;
        ifMaxloanAmtYJ = in.readByte() != 0;
        needAuthActive = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(page);
        dest.writeDouble(totalAmount);
        dest.writeDouble(availableAmount);
        dest.writeString(expireDate);
        dest.writeString(customerId);
        dest.writeString(customerStatus);
        dest.writeString(identityNo);
        dest.writeString(identityExpires);
        dest.writeString(realName);
        dest.writeString(mobile);
        dest.writeByte((byte) (supportAdvanceFlag ? 1 : 0));
        dest.writeInt(lockDays);
        dest.writeString(loanDate);
        dest.writeDouble(loanAmount);
        dest.writeString(applyCreditDate);
        dest.writeInt(noReadCount);
        dest.writeLong(sltAccountId);
        dest.writeString(userId);
        dest.writeInt(creditRejRemainDate);
        dest.writeInt(ageCondition);
        dest.writeString(customerFlag);
        dest.writeString(riskLevel);
        dest.writeInt(auditStatus);
        dest.writeString(billDay);
        dest.writeString(repayDay);

        dest.writeDouble(totalWithdrawAmount);
        dest.writeDouble(loanAmtYJ);
        dest.writeString(loanDateYJ);
        dest.writeByte((byte) (entranceYJ ? 1 : 0));
        dest.writeByte((byte) (ifMaxloanAmtYJ ? 1 : 0));
        dest.writeInt(needAuthActive);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances; createFromParcel
     * delegates to the Parcel constructor and newArray allocates typed arrays for parcelled lists.
     */
    public static final Creator<RespHomePageInfo> CREATOR = new Creator<RespHomePageInfo>() {
        @Override
        public RespHomePageInfo createFromParcel(Parcel in) {
            return new RespHomePageInfo(in);
        }

        @Override
        public RespHomePageInfo[] newArray(int size) {
            return new RespHomePageInfo[size];
        }
    };

    public boolean isIfMaxloanAmtYJ() {
        return ifMaxloanAmtYJ;
    }

    public void setIfMaxloanAmtYJ(boolean ifMaxloanAmtYJ) {
        this.ifMaxloanAmtYJ = ifMaxloanAmtYJ;
    }

    public boolean isEntranceYJ() {
        return entranceYJ;
    }

    public void setEntranceYJ(boolean entranceYJ) {
        this.entranceYJ = entranceYJ;
    }

    public double getLoanAmtYJ() {
        return loanAmtYJ;
    }

    public void setLoanAmtYJ(double loanAmtYJ) {
        this.loanAmtYJ = loanAmtYJ;
    }

    public String getLoanDateYJ() {
        return loanDateYJ;
    }

    public void setLoanDateYJ(String loanDateYJ) {
        this.loanDateYJ = loanDateYJ;
    }

    /**
     * Leaves every field at its Java default: null for strings, 0 for numbers, false for booleans.
     */
    public RespHomePageInfo() {

    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public void setCreditRejRemainDate(int creditRejRemainDate) {
        this.creditRejRemainDate = creditRejRemainDate;
    }

    public int getCreditRejRemainDate() {
        return creditRejRemainDate;
    }

    /**
     * TextUtils.equals accepts null, so an unset flag gives false instead of throwing; only
     * exactly "1" gives true, while "", "01" or " 1" all give false.
     */
    public boolean isNewUser() {
        return TextUtils.equals("1", customerFlag);
    }

    public String getCustomerFlag() {
        return customerFlag;
    }

    public void setCustomerFlag(String customerFlag) {
        this.customerFlag = customerFlag;
    }

    public int getAgeCondition() {
        return ageCondition;
    }

    public void setAgeCondition(int ageCondition) {
        this.ageCondition = ageCondition;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(double availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerStatus() {
        return customerStatus;
    }

    public void setCustomerStatus(String customerStatus) {
        this.customerStatus = customerStatus;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getIdentityExpires() {
        return identityExpires;
    }

    public void setIdentityExpires(String identityExpires) {
        this.identityExpires = identityExpires;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isSupportAdvanceFlag() {
        return supportAdvanceFlag;
    }

    public void setSupportAdvanceFlag(boolean supportAdvanceFlag) {
        this.supportAdvanceFlag = supportAdvanceFlag;
    }

    public int getLockDays() {
        return lockDays;
    }

    public void setLockDays(int lockDays) {
        this.lockDays = lockDays;
    }

    public String getLoanDate() {
        return loanDate;
    }

    public void setLoanDate(String loanDate) {
        this.loanDate = loanDate;
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(double loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getApplyCreditDate() {
        return applyCreditDate;
    }

    public void setApplyCreditDate(String applyCreditDate) {
        this.applyCreditDate = applyCreditDate;
    }

    public int getNoReadCount() {
        return noReadCount;
    }

    public void setNoReadCount(int noReadCount) {
        this.noReadCount = noReadCount;
    }

    public long getSltAccountId() {
        return sltAccountId;
    }

    public void setSltAccountId(long sltAccountId) {
        this.sltAccountId = sltAccountId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBillDay() {
        return billDay;
    }

    public void setBillDay(String billDay) {
        this.billDay = billDay;
    }

    public String getRepayDay() {
        return repayDay;
    }

    public void setRepayDay(String repayDay) {
        this.repayDay = repayDay;
    }

    public double getTotalWithdrawAmount() {
        return totalWithdrawAmount;
    }

    public void setTotalWithdrawAmount(double totalWithdrawAmount) {
        this.totalWithdrawAmount = totalWithdrawAmount;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    /**
     * Only 1 counts; 0, 2 or a negative value all return false.
     */
    public boolean needAuthActive(){
       return needAuthActive == 1 ;
    }

    public int getNeedAuthActive() {
        return needAuthActive;
    }

    public void setNeedAuthActive(int needAuthActive) {
        this.needAuthActive = needAuthActive;
    }

    @Override
    public InitCoreInfo map() {
        InitCoreInfo v = new InitCoreInfo();
        v.page = page;
        v.applyCreditDate = applyCreditDate;
        // Amounts are not copied as raw doubles but passed through ConvertUtils.toTruncatedAmount,
        // so the result's amounts take whatever form that method returns.
        v.availableAmount = ConvertUtils.toTruncatedAmount(availableAmount);
        // customerId is already a String, and String.valueOf still runs; for a null id it yields
        // the four-letter text "null" rather than null.
        v.customerId = String.valueOf(customerId);
        v.customerStatus = customerStatus;
        v.expireDate = expireDate;
        v.identityExpires = identityExpires;
        v.identityNo = identityNo;
        v.loanAmount = ConvertUtils.toTruncatedAmount(loanAmount);
        v.loanDate = loanDate;
        v.lockDays = lockDays;
        v.mobile = mobile;
        // The unread count becomes decimal text: for example 3 becomes "3", and an unset count
        // becomes "0".
        v.noReadCount = String.valueOf(noReadCount);
        v.realName = realName;
        v.sltAccountId = String.valueOf(sltAccountId);
        // Always false whatever the fields hold, so no response mapped here ever offers the
        // improve-limit entry.
        v.canImproveLimit = false;//不显示提升额度入口
        v.totalAmount = ConvertUtils.toTruncatedAmount(totalAmount);
        v.creditRejRemainDate = creditRejRemainDate;
        v.ageCondition = ageCondition;
        // Derived rather than copied: the result gets the boolean from isNewUser(), not the raw
        // customerFlag string.
        v.isNewUser = isNewUser();
        v.billDay = billDay;
        v.repayDay = repayDay;
        v.totalWithdrawAmount = ConvertUtils.toTruncatedAmount(totalWithdrawAmount);
        v.riskLevel = riskLevel;

        v.loanAmtYJ = ConvertUtils.toTruncatedAmount(loanAmtYJ);
        v.loanDateYJ = loanDateYJ;
        v.entranceYJ = entranceYJ;
        v.ifMaxloanAmtYJ = ifMaxloanAmtYJ;
        v.auditStatus = auditStatus;
        // Copies the int as it is rather than the boolean from needAuthActive(), so the receiver
        // sees 0, 1 or any other code unchanged.
        v.needActive = needAuthActive;
        return v;
    }
}
