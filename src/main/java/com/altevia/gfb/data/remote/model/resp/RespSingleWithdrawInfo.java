/*
 * Mutable record of one withdrawal's progress: audit and transfer status codes, account id, card
 * and bank details, the amount and a set of dates. Every field is moved by a getter/setter pair
 * with no checks, and the class implements neither Serializable nor Parcelable, unlike its
 * neighbours, so it is not put into an Android Bundle as it stands.
 */
package com.altevia.gfb.data.remote.model.resp;

/**
 * 体现进度单笔另类查询
 */

public class RespSingleWithdrawInfo {

    private int auditFlag;
    private long sltAccountId;
    /**
     * The only date held as an int; the other dates are Strings or Objects, so each kind needs its
     * own handling.
     */
    private int lockDate;
    private String rejectTimeLimit;
    private String repeatFlag;
    private String bankCode;
    /**
     * createdDateStr and createdDate below are separate fields; setting one leaves the other
     * unchanged.
     */
    private String createdDateStr;
    private String terminateDate;
    private String orderClosedDate;
    private String cardNo;
    /**
     * Held as a double, so sums or comparisons of amounts carry binary floating-point rounding;
     * for example 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double loanAmount;
    private String cardNoStr;
    private String createdDate;
    /**
     * Typed Object, so it holds whatever value is set, of any type; callers must check its runtime
     * type before casting.
     */
    private Object reviewDate;
    private String cardBank;
    /**
     * Like reviewDate, untyped, so test it with instanceof before use.
     */
    private Object loanDate;
    private String surrenderDate;
    private int transStatus;

    public int getAuditFlag() {
        return auditFlag;
    }

    public void setAuditFlag(int auditFlag) {
        this.auditFlag = auditFlag;
    }

    public long getSltAccountId() {
        return sltAccountId;
    }

    public void setSltAccountId(long sltAccountId) {
        this.sltAccountId = sltAccountId;
    }

    public int getLockDate() {
        return lockDate;
    }

    public void setLockDate(int lockDate) {
        this.lockDate = lockDate;
    }

    public String getRejectTimeLimit() {
        return rejectTimeLimit;
    }

    public void setRejectTimeLimit(String rejectTimeLimit) {
        this.rejectTimeLimit = rejectTimeLimit;
    }

    public String getRepeatFlag() {
        return repeatFlag;
    }

    public void setRepeatFlag(String repeatFlag) {
        this.repeatFlag = repeatFlag;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getCreatedDateStr() {
        return createdDateStr;
    }

    public void setCreatedDateStr(String createdDateStr) {
        this.createdDateStr = createdDateStr;
    }

    /**
     * Returns the String field under the declared type Object, so callers cast it to String to use
     * string methods.
     */
    public Object getTerminateDate() {
        return terminateDate;
    }

    public void setTerminateDate(String terminateDate) {
        this.terminateDate = terminateDate;
    }

    public String getOrderClosedDate() {
        return orderClosedDate;
    }

    public void setOrderClosedDate(String orderClosedDate) {
        this.orderClosedDate = orderClosedDate;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(double loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getCardNoStr() {
        return cardNoStr;
    }

    public void setCardNoStr(String cardNoStr) {
        this.cardNoStr = cardNoStr;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public Object getReviewDate() {
        return reviewDate;
    }

    public void setReviewDate(Object reviewDate) {
        this.reviewDate = reviewDate;
    }

    public String getCardBank() {
        return cardBank;
    }

    public void setCardBank(String cardBank) {
        this.cardBank = cardBank;
    }

    public Object getLoanDate() {
        return loanDate;
    }

    public void setLoanDate(Object loanDate) {
        this.loanDate = loanDate;
    }

    public String getSurrenderDate() {
        return surrenderDate;
    }

    public void setSurrenderDate(String surrenderDate) {
        this.surrenderDate = surrenderDate;
    }

    public int getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(int transStatus) {
        this.transStatus = transStatus;
    }

}
