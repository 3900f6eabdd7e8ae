/*
 * Holds a bank-auth initialisation response: an outer repeat-application flag plus a nested
 * CustomerBean that carries the customer record. That record covers identity, mobile verification,
 * address, bank card and date data. Both classes only store and return values through getters and
 * setters, with no validation, so each field holds whatever was set into it. Many CustomerBean
 * fields are typed Object, so a reader has to check the runtime type before using one.
 */
package com.altevia.gfb.data.remote.model.resp;

public class RespInitBankAuthInfo {

    //是否重复申请
    private String repeatApply;

    /**
     * Stays null until setCustomer is called, so getCustomer() can return null; check it before
     * reading any customer field.
     */
    private CustomerBean customer;

    /**
     * This outer flag is a String and is a separate field from CustomerBean.repeatApply, which is
     * typed Object; the two are set independently, so reading one says nothing about the other.
     */
    public String getRepeatApply() {
        return repeatApply;
    }

    public void setRepeatApply(String repeatApply) {
        this.repeatApply = repeatApply;
    }

    public CustomerBean getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }



    /**
     * Static nested class, so it holds no reference to an outer RespInitBankAuthInfo and can be
     * created and kept on its own.
     */
    public static class CustomerBean {
        /**
         * Object-typed fields such as this one accept any value, and their getters hand back
         * whatever was stored; test with instanceof before casting, since a wrong cast throws
         * ClassCastException.
         */
        private Object accreditAgreeId;
        private Object accreditAgreeTime;
        private String agent;
        private Object appAccount;
        private Object appAgent;
        private Object appId;
        private Object baiduSimilarity;
        private String bankCode;
        private String bankInfoId;
        private Object batchDate;
        private String cardBank;
        /**
         * The three long date fields (createdDate, mobileAuthDate, updatedDate) are primitives, so
         * an unset one reads as 0 and cannot be told apart from a real 0.
         */
        private long createdDate;
        private String creditApplyType;
        private Object currentAddress;
        private Object currentCity;
        private Object currentProvince;
        private Object custHead;
        /**
         * Typed Object despite its name, so it is not guaranteed to be a String; check its type
         * before treating it as text.
         */
        private Object dateStr;
        private String educationDegree;
        private String id;
        private String identityExpires;
        private String identityNo;
        private String identityPerson;
        private String identityRecognizeAddress;
        private String identityRecognizeName;
        private Object inviteId;
        private Object job;
        private String localRegistry;
        private String marryStatus;
        private Object minshiSimilarity;
        private String mobile;
        private long mobileAuthDate;
        private String mobileAuthFlag;
        private String mobileAuthIdentity;
        private String mobileAuthStatus;
        private String mobileRepeatApply;
        private String mobileReportID;
        private Object monthlyIncome;
        private Object mortgageAddress;
        private Object mortgageCity;
        private Object mortgageDate;
        private Object mortgageLiveStatus;
        private Object mortgageProvince;
        private String openId;
        private Object pairVerifyResult;
        private Object pairVerifySimilarity;
        private String realName;
        private String remindRepayment;
        /**
         * Not the same field as the outer repeatApply: here it is typed Object, so a String, a
         * number or null may be stored.
         */
        private Object repeatApply;
        private String status;
        private Object supportAdvance;
        private String tranPassword;
        private long updatedDate;
        private Object workCity;
        private Object workProvince;

        /**
         * Every accessor here follows one pattern. Each getter returns the stored reference or
         * value, and each setter overwrites it with no copying, trimming or null check. A setter
         * therefore accepts null, and the matching getter then returns null.
         */
        public String getBankInfoId() {
            return bankInfoId;
        }

        public void setBankInfoId(String bankInfoId) {
            this.bankInfoId = bankInfoId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        /**
         * Returns Object, so callers must cast. A null result can mean the field was never set or
         * was set to null, and the bean does not tell the two apart.
         */
        public Object getInviteId() {
            return inviteId;
        }

        public void setInviteId(Object inviteId) {
            this.inviteId = inviteId;
        }

        public String getAgent() {
            return agent;
        }

        public void setAgent(String agent) {
            this.agent = agent;
        }

        public Object getAppAgent() {
            return appAgent;
        }

        public void setAppAgent(Object appAgent) {
            this.appAgent = appAgent;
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

        public String getIdentityPerson() {
            return identityPerson;
        }

        public void setIdentityPerson(String identityPerson) {
            this.identityPerson = identityPerson;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public Object getWorkCity() {
            return workCity;
        }

        public void setWorkCity(Object workCity) {
            this.workCity = workCity;
        }

        public Object getWorkProvince() {
            return workProvince;
        }

        public void setWorkProvince(Object workProvince) {
            this.workProvince = workProvince;
        }

        /**
         * RespHomePageInfo keeps its advance-repayment flag as a boolean, but this bean stores
         * supportAdvance as an Object; test its type before reading it as true or false.
         */
        public Object getSupportAdvance() {
            return supportAdvance;
        }

        public void setSupportAdvance(Object supportAdvance) {
            this.supportAdvance = supportAdvance;
        }

        public String getLocalRegistry() {
            return localRegistry;
        }

        public void setLocalRegistry(String localRegistry) {
            this.localRegistry = localRegistry;
        }

        public String getEducationDegree() {
            return educationDegree;
        }

        public void setEducationDegree(String educationDegree) {
            this.educationDegree = educationDegree;
        }

        public Object getJob() {
            return job;
        }

        public void setJob(Object job) {
            this.job = job;
        }

        public String getMarryStatus() {
            return marryStatus;
        }

        public void setMarryStatus(String marryStatus) {
            this.marryStatus = marryStatus;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobileAuthIdentity() {
            return mobileAuthIdentity;
        }

        public void setMobileAuthIdentity(String mobileAuthIdentity) {
            this.mobileAuthIdentity = mobileAuthIdentity;
        }

        public String getMobileAuthStatus() {
            return mobileAuthStatus;
        }

        public void setMobileAuthStatus(String mobileAuthStatus) {
            this.mobileAuthStatus = mobileAuthStatus;
        }

        /**
         * Returns the primitive long, so a missing value comes back as 0 rather than null.
         */
        public long getMobileAuthDate() {
            return mobileAuthDate;
        }

        public void setMobileAuthDate(long mobileAuthDate) {
            this.mobileAuthDate = mobileAuthDate;
        }

        /**
         * The flag is a String; compare it as text and guard against null, since the field starts
         * unset.
         */
        public String getMobileAuthFlag() {
            return mobileAuthFlag;
        }

        public void setMobileAuthFlag(String mobileAuthFlag) {
            this.mobileAuthFlag = mobileAuthFlag;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(long createdDate) {
            this.createdDate = createdDate;
        }

        public long getUpdatedDate() {
            return updatedDate;
        }

        public void setUpdatedDate(long updatedDate) {
            this.updatedDate = updatedDate;
        }

        /**
         * Separate from both repeatApply fields; each of the three is set and read on its own.
         */
        public String getMobileRepeatApply() {
            return mobileRepeatApply;
        }

        public void setMobileRepeatApply(String mobileRepeatApply) {
            this.mobileRepeatApply = mobileRepeatApply;
        }

        /**
         * Plain String with no parsing; the setter stores whatever text it receives, including
         * null or an empty string.
         */
        public String getIdentityRecognizeName() {
            return identityRecognizeName;
        }

        public void setIdentityRecognizeName(String identityRecognizeName) {
            this.identityRecognizeName = identityRecognizeName;
        }

        public String getIdentityRecognizeAddress() {
            return identityRecognizeAddress;
        }

        public void setIdentityRecognizeAddress(String identityRecognizeAddress) {
            this.identityRecognizeAddress = identityRecognizeAddress;
        }

        public Object getCustHead() {
            return custHead;
        }

        public void setCustHead(Object custHead) {
            this.custHead = custHead;
        }

        /**
         * The similarity values are Objects holding whatever was set; read one as a number only
         * after checking its runtime type.
         */
        public Object getBaiduSimilarity() {
            return baiduSimilarity;
        }

        public void setBaiduSimilarity(Object baiduSimilarity) {
            this.baiduSimilarity = baiduSimilarity;
        }

        public Object getMinshiSimilarity() {
            return minshiSimilarity;
        }

        public void setMinshiSimilarity(Object minshiSimilarity) {
            this.minshiSimilarity = minshiSimilarity;
        }

        public Object getAccreditAgreeId() {
            return accreditAgreeId;
        }

        public void setAccreditAgreeId(Object accreditAgreeId) {
            this.accreditAgreeId = accreditAgreeId;
        }

        public Object getAccreditAgreeTime() {
            return accreditAgreeTime;
        }

        public void setAccreditAgreeTime(Object accreditAgreeTime) {
            this.accreditAgreeTime = accreditAgreeTime;
        }

        public Object getDateStr() {
            return dateStr;
        }

        public void setDateStr(Object dateStr) {
            this.dateStr = dateStr;
        }

        public Object getBatchDate() {
            return batchDate;
        }

        public void setBatchDate(Object batchDate) {
            this.batchDate = batchDate;
        }

        public String getRemindRepayment() {
            return remindRepayment;
        }

        public void setRemindRepayment(String remindRepayment) {
            this.remindRepayment = remindRepayment;
        }

        /**
         * Object-typed like the address and mortgage fields, so arithmetic on it needs a type
         * check and a cast first.
         */
        public Object getMonthlyIncome() {
            return monthlyIncome;
        }

        public void setMonthlyIncome(Object monthlyIncome) {
            this.monthlyIncome = monthlyIncome;
        }

        public Object getAppId() {
            return appId;
        }

        public void setAppId(Object appId) {
            this.appId = appId;
        }

        public Object getAppAccount() {
            return appAccount;
        }

        public void setAppAccount(Object appAccount) {
            this.appAccount = appAccount;
        }

        public Object getRepeatApply() {
            return repeatApply;
        }

        public void setRepeatApply(Object repeatApply) {
            this.repeatApply = repeatApply;
        }

        public Object getCurrentProvince() {
            return currentProvince;
        }

        public void setCurrentProvince(Object currentProvince) {
            this.currentProvince = currentProvince;
        }

        public Object getCurrentCity() {
            return currentCity;
        }

        public void setCurrentCity(Object currentCity) {
            this.currentCity = currentCity;
        }

        public Object getCurrentAddress() {
            return currentAddress;
        }

        public void setCurrentAddress(Object currentAddress) {
            this.currentAddress = currentAddress;
        }

        public Object getMortgageLiveStatus() {
            return mortgageLiveStatus;
        }

        public void setMortgageLiveStatus(Object mortgageLiveStatus) {
            this.mortgageLiveStatus = mortgageLiveStatus;
        }

        public Object getMortgageProvince() {
            return mortgageProvince;
        }

        public void setMortgageProvince(Object mortgageProvince) {
            this.mortgageProvince = mortgageProvince;
        }

        public Object getMortgageCity() {
            return mortgageCity;
        }

        public void setMortgageCity(Object mortgageCity) {
            this.mortgageCity = mortgageCity;
        }

        public Object getMortgageAddress() {
            return mortgageAddress;
        }

        public void setMortgageAddress(Object mortgageAddress) {
            this.mortgageAddress = mortgageAddress;
        }

        /**
         * cardBank and bankCode are separate strings with no link enforced between them; setting
         * one leaves the other unchanged.
         */
        public String getCardBank() {
            return cardBank;
        }

        public void setCardBank(String cardBank) {
            this.cardBank = cardBank;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getCreditApplyType() {
            return creditApplyType;
        }

        public void setCreditApplyType(String creditApplyType) {
            this.creditApplyType = creditApplyType;
        }

        public Object getMortgageDate() {
            return mortgageDate;
        }

        public void setMortgageDate(Object mortgageDate) {
            this.mortgageDate = mortgageDate;
        }

        public String getTranPassword() {
            return tranPassword;
        }

        public void setTranPassword(String tranPassword) {
            this.tranPassword = tranPassword;
        }

        /**
         * pairVerifyResult and pairVerifySimilarity are both Object and unrelated in code; neither
         * setter updates the other.
         */
        public Object getPairVerifyResult() {
            return pairVerifyResult;
        }

        public void setPairVerifyResult(Object pairVerifyResult) {
            this.pairVerifyResult = pairVerifyResult;
        }

        public Object getPairVerifySimilarity() {
            return pairVerifySimilarity;
        }

        public void setPairVerifySimilarity(Object pairVerifySimilarity) {
            this.pairVerifySimilarity = pairVerifySimilarity;
        }

        /**
         * Unlike id and bankInfoId, this name ends in upper-case ID, and its accessors keep that
         * spelling, so code that refers to them by name must match it exactly.
         */
        public String getMobileReportID() {
            return mobileReportID;
        }

        public void setMobileReportID(String mobileReportID) {
            this.mobileReportID = mobileReportID;
        }
    }
}
