/*
 * Holds a bill as three levels of nested value objects. The outer RespBill carries totals and a
 * list of SltDetailListBean entries. Each entry carries its own amounts, dates and flags plus a
 * list of InstallmentInfoListBean rows. No method computes anything: every getter returns the
 * field as stored and every setter overwrites it, so totals at one level are never recalculated
 * from the lists beneath. All three classes implement Serializable, so a RespBill and its nested
 * lists can be written as one object graph, but only if the list implementations and any values
 * placed in the Object fields are serializable too.
 */
package com.altevia.gfb.data.remote.model.resp;

import java.io.Serializable;
import java.util.List;

/**
 * Fields left unset keep Java defaults: 0 or 0.0 for the numeric ones and null for loanType,
 * customerId and sltDetailList, so callers must null-check the list before iterating.
 */
public class RespBill implements Serializable {

    /**
     * totalAmount, availableAmount, withdrawAmount, totalWithdrawAmount and totalOverDueAmount are
     * independent stored values; for example, setting withdrawAmount to 50 leaves availableAmount
     * unchanged.
     */
    private double totalAmount;
    private int cardNum;
    private double availableAmount;
    private String loanType;
    /**
     * Typed String here, while the customerId of each SltDetailListBean is typed Object, so equals
     * between them only matches when the nested value is itself a String with the same characters.
     */
    private String customerId;
    private double withdrawAmount;
    private double totalWithdrawAmount;
    private double totalOverDueAmount;
    /**
     * Element type is the nested SltDetailListBean; the list may be null or empty, and the class
     * imposes no ordering or uniqueness on its entries.
     */
    private List<SltDetailListBean> sltDetailList;

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getCardNum() {
        return cardNum;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
    }

    public double getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(double availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public double getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(double withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public double getTotalWithdrawAmount() {
        return totalWithdrawAmount;
    }

    public void setTotalWithdrawAmount(double totalWithdrawAmount) {
        this.totalWithdrawAmount = totalWithdrawAmount;
    }

    public double getTotalOverDueAmount() {
        return totalOverDueAmount;
    }

    public void setTotalOverDueAmount(double totalOverDueAmount) {
        this.totalOverDueAmount = totalOverDueAmount;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * returned reference changes this bill.
     */
    public List<SltDetailListBean> getSltDetailList() {
        return sltDetailList;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show
     * through getSltDetailList.
     */
    public void setSltDetailList(List<SltDetailListBean> sltDetailList) {
        this.sltDetailList = sltDetailList;
    }

    /**
     * Declared static, so it can be created without an enclosing RespBill and holds no hidden
     * reference to one; it must stay Serializable because RespBill serializes its sltDetailList
     * elements.
     */
    public static class SltDetailListBean implements Serializable{

        /**
         * A String here but an int in InstallmentInfoListBean, so matching an entry to its rows
         * needs a conversion: a value such as "12" must be parsed before comparing with 12, and
         * Integer.parseInt throws NumberFormatException for non-digit text.
         */
        private String sltAccountId;
        /**
         * Object-typed fields such as customerId, repaymentDay, beginDateStr, endDateStr,
         * debitCardId, bankCode, cardBank, cardNo and contractNO accept any value, so callers must
         * test the runtime type with instanceof before casting, since a wrong cast throws
         * ClassCastException.
         */
        private Object customerId;
        private String paymentType;
        private Object repaymentDay;
        private double scheduleAmount;
        private Object beginDateStr;
        private Object endDateStr;
        private Object debitCardId;
        private double loanAmount;
        private String loanDate;
        private String createdDate;
        /**
         * The only date in this class held as a long; loanDate, createdDate and updatedDate are
         * Strings, so comparing them means converting one form into the other.
         */
        private long paymentDueDate;
        /**
         * transStatus, isExemption, vbsBid and operateFlag are plain ints that default to 0 when
         * never set, so an unset value cannot be told apart from an explicit 0.
         */
        private int transStatus;
        private Object inFreeInterestTime;
        private int isExemption;
        private Object bankCode;
        private Object cardBank;
        private Object cardNo;
        private int vbsBid;
        /**
         * installmentInfoEntity and installmentList are untyped, while installmentInfoList below
         * is the typed list of rows; the three are stored separately and no method keeps them in
         * step.
         */
        private Object installmentInfoEntity;
        private Object contractNO;
        private int operateFlag;
        private String updatedDate;
        private Object installmentList;
        /**
         * May be null or empty; getInstallmentInfoList returns this same reference, so changes
         * made through it alter this entry.
         */
        private List<InstallmentInfoListBean> installmentInfoList;

        public String getSltAccountId() {
            return sltAccountId;
        }

        public void setSltAccountId(String sltAccountId) {
            this.sltAccountId = sltAccountId;
        }

        public Object getCustomerId() {
            return customerId;
        }

        public void setCustomerId(Object customerId) {
            this.customerId = customerId;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public Object getRepaymentDay() {
            return repaymentDay;
        }

        public void setRepaymentDay(Object repaymentDay) {
            this.repaymentDay = repaymentDay;
        }

        public double getScheduleAmount() {
            return scheduleAmount;
        }

        public void setScheduleAmount(double scheduleAmount) {
            this.scheduleAmount = scheduleAmount;
        }

        public Object getBeginDateStr() {
            return beginDateStr;
        }

        public void setBeginDateStr(Object beginDateStr) {
            this.beginDateStr = beginDateStr;
        }

        public Object getEndDateStr() {
            return endDateStr;
        }

        public void setEndDateStr(Object endDateStr) {
            this.endDateStr = endDateStr;
        }

        public Object getDebitCardId() {
            return debitCardId;
        }

        public void setDebitCardId(Object debitCardId) {
            this.debitCardId = debitCardId;
        }

        public double getLoanAmount() {
            return loanAmount;
        }

        public void setLoanAmount(double loanAmount) {
            this.loanAmount = loanAmount;
        }

        public String getLoanDate() {
            return loanDate;
        }

        public void setLoanDate(String loanDate) {
            this.loanDate = loanDate;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public long getPaymentDueDate() {
            return paymentDueDate;
        }

        public void setPaymentDueDate(long paymentDueDate) {
            this.paymentDueDate = paymentDueDate;
        }

        public int getTransStatus() {
            return transStatus;
        }

        public void setTransStatus(int transStatus) {
            this.transStatus = transStatus;
        }

        public Object getInFreeInterestTime() {
            return inFreeInterestTime;
        }

        public void setInFreeInterestTime(Object inFreeInterestTime) {
            this.inFreeInterestTime = inFreeInterestTime;
        }

        public int getIsExemption() {
            return isExemption;
        }

        public void setIsExemption(int isExemption) {
            this.isExemption = isExemption;
        }

        public Object getBankCode() {
            return bankCode;
        }

        public void setBankCode(Object bankCode) {
            this.bankCode = bankCode;
        }

        public Object getCardBank() {
            return cardBank;
        }

        public void setCardBank(Object cardBank) {
            this.cardBank = cardBank;
        }

        public Object getCardNo() {
            return cardNo;
        }

        public void setCardNo(Object cardNo) {
            this.cardNo = cardNo;
        }

        public int getVbsBid() {
            return vbsBid;
        }

        public void setVbsBid(int vbsBid) {
            this.vbsBid = vbsBid;
        }

        public Object getInstallmentInfoEntity() {
            return installmentInfoEntity;
        }

        public void setInstallmentInfoEntity(Object installmentInfoEntity) {
            this.installmentInfoEntity = installmentInfoEntity;
        }

        public Object getContractNO() {
            return contractNO;
        }

        public void setContractNO(Object contractNO) {
            this.contractNO = contractNO;
        }

        public int getOperateFlag() {
            return operateFlag;
        }

        public void setOperateFlag(int operateFlag) {
            this.operateFlag = operateFlag;
        }

        public String getUpdatedDate() {
            return updatedDate;
        }

        public void setUpdatedDate(String updatedDate) {
            this.updatedDate = updatedDate;
        }

        public Object getInstallmentList() {
            return installmentList;
        }

        public void setInstallmentList(Object installmentList) {
            this.installmentList = installmentList;
        }

        public List<InstallmentInfoListBean> getInstallmentInfoList() {
            return installmentInfoList;
        }

        public void setInstallmentInfoList(List<InstallmentInfoListBean> installmentInfoList) {
            this.installmentInfoList = installmentInfoList;
        }

        /**
         * Static and Serializable for the same reasons as SltDetailListBean: it is the element
         * type of installmentInfoList and is written along with it.
         */
        public static class InstallmentInfoListBean implements Serializable{

            private int installmentId;
            private int sltAccountId;
            /**
             * Stored as given; nothing here checks that rows in installmentInfoList are sorted by
             * loanPeriodNo or that period numbers are unique.
             */
            private int loanPeriodNo;
            /**
             * scheduleAmount, capitalAmount and realRepayAmount are separate stored doubles, none
             * derived from the others, so capitalAmount 80 and realRepayAmount 0 can sit beside
             * scheduleAmount 100 without any check.
             */
            private double scheduleAmount;
            private double capitalAmount;
            private int repayStatus;
            /**
             * Unlike the double amounts, this is an Object, so reading it as a number means
             * checking for Number and calling doubleValue; it is null when unset.
             */
            private Object dueAmount;
            /**
             * monthDeductDate (untyped) and monthDeductDateStr (String) are independent fields, so
             * setting one does not update the other.
             */
            private Object monthDeductDate;
            private String monthDeductDateStr;
            private int advClearLoan;
            private String createDate;
            private String updateDate;
            private Object orgInstallmentId;
            private double realRepayAmount;
            private Object flag;
            /**
             * children, like flag and orgInstallmentId, is untyped; because the class is
             * Serializable, whatever is stored here must also be serializable for the enclosing
             * RespBill to serialize.
             */
            private Object children;

            public int getInstallmentId() {
                return installmentId;
            }

            public void setInstallmentId(int installmentId) {
                this.installmentId = installmentId;
            }

            public int getSltAccountId() {
                return sltAccountId;
            }

            public void setSltAccountId(int sltAccountId) {
                this.sltAccountId = sltAccountId;
            }

            public int getLoanPeriodNo() {
                return loanPeriodNo;
            }

            public void setLoanPeriodNo(int loanPeriodNo) {
                this.loanPeriodNo = loanPeriodNo;
            }

            public double getScheduleAmount() {
                return scheduleAmount;
            }

            public void setScheduleAmount(double scheduleAmount) {
                this.scheduleAmount = scheduleAmount;
            }

            public double getCapitalAmount() {
                return capitalAmount;
            }

            public void setCapitalAmount(double capitalAmount) {
                this.capitalAmount = capitalAmount;
            }

            public int getRepayStatus() {
                return repayStatus;
            }

            public void setRepayStatus(int repayStatus) {
                this.repayStatus = repayStatus;
            }

            public Object getDueAmount() {
                return dueAmount;
            }

            public void setDueAmount(Object dueAmount) {
                this.dueAmount = dueAmount;
            }

            public Object getMonthDeductDate() {
                return monthDeductDate;
            }

            public void setMonthDeductDate(Object monthDeductDate) {
                this.monthDeductDate = monthDeductDate;
            }

            public String getMonthDeductDateStr() {
                return monthDeductDateStr;
            }

            public void setMonthDeductDateStr(String monthDeductDateStr) {
                this.monthDeductDateStr = monthDeductDateStr;
            }

            public int getAdvClearLoan() {
                return advClearLoan;
            }

            public void setAdvClearLoan(int advClearLoan) {
                this.advClearLoan = advClearLoan;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public Object getOrgInstallmentId() {
                return orgInstallmentId;
            }

            public void setOrgInstallmentId(Object orgInstallmentId) {
                this.orgInstallmentId = orgInstallmentId;
            }

            public double getRealRepayAmount() {
                return realRepayAmount;
            }

            public void setRealRepayAmount(double realRepayAmount) {
                this.realRepayAmount = realRepayAmount;
            }

            public Object getFlag() {
                return flag;
            }

            public void setFlag(Object flag) {
                this.flag = flag;
            }

            /**
             * Returns the stored object unchanged, or null when it was never set.
             */
            public Object getChildren() {
                return children;
            }

            public void setChildren(Object children) {
                this.children = children;
            }
        }
    }
}
