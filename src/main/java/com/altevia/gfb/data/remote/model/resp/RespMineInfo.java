/*
 * Holds the account-page data for one customer as plain fields with getters and setters, plus
 * three nested holders: VipInfoBean for membership details, BannerInfoMap for a banner's text,
 * link and callback address, and BssResult for a bill summary whose billShow is tagged with the
 * BillStatus constants. The only logic is isMember(), which turns the string flag isMember into a
 * boolean. The outer class and all three nested classes implement Serializable, so an instance and
 * its nested objects go through Java serialization as one graph. Every method reads or writes at
 * most one field, so no value here is derived from another.
 */
package com.altevia.gfb.data.remote.model.resp;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field makes instances serialized before the change fail to deserialize.
 */
public class RespMineInfo implements Serializable {
    private String mobile;
    private String accumulate;
    private String aboutCashback;
    private String shopCouponAmount;
    /**
     * Returns the capitalized field ScheduleAmount declared further down; as a primitive double it
     * reads 0.0 until set.
     */
    public double getScheduleAmount() {
        return ScheduleAmount;
    }
    private String myReward;
    private String myGiftPack;
    private String vipDiscount;
    private String bankCode;
    /**
     * Held as int, so unlike totalAmount and availableAmount it carries no fractional part; it
     * reads 0 until set.
     */
    private int creditTotalAmount;
    /**
     * Object reference that stays null until set, so callers of getBannerInfoMap() must allow for
     * null.
     */
    private BannerInfoMap bannerInfoMap;
    private String isIdentityCert;
    /**
     * String flag read by isMember(), which treats only the exact text "1" as true.
     */
    private String isMember;
    private String MemberExpireDate;
    /**
     * Independent of VipInfoBean.isVip; setting one never changes the other.
     */
    private String isVip;
    /**
     * Stays null until set, so getVipInfo() can return null and callers must check before reading
     * any VIP detail.
     */
    private VipInfoBean vipInfo;
    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    private String suppleSltAccountId;//补单流程ID

    public String getIdentityNoStr() {
        return identityNoStr;
    }

    public void setIdentityNoStr(String identityNoStr) {
        this.identityNoStr = identityNoStr;
    }

    public String getIsChangeBankCard() {
        return isChangeBankCard;
    }

    public void setIsChangeBankCard(String isChangeBankCard) {
        this.isChangeBankCard = isChangeBankCard;
    }

    private String identityNoStr;
    private String isChangeBankCard;

    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int auditFlag;
    private String customerFlag;  //客户阙值标识 0不涉及 1审核失败切换 2 初始阙值切换

    public void setMemberExpireDate(String memberExpireDate) {
        MemberExpireDate = memberExpireDate;
    }

    /**
     * Membership record nested in the account data; it implements Serializable so it is written
     * along with the outer object. Date values are kept as strings in the formats noted on each
     * field, and no method here parses or compares them.
     */
    public static class VipInfoBean implements Serializable{
        private String id;
        /**
         * 客户id
         */
        private String customerId;
        /**
         * 非0的时候,唤起半层弹窗
         */
        private int isNewVip;
        /**
         * 是否是vip; 0 否;1 是
         */
        private String isVip;
        /**
         * 1有效 0无效
         */
        private String status;
        /**
         * Kept as raw strings; this class fixes no format for these three values.
         */
        private String beginDate;
        private String createdTime;
        private String updatedTime;
        /**
         * yyyyMMdd
         */
        private String beginDateStr;
        /**
         * yyyyMMddHHmmss
         */
        private String expireDate;
        /**
         * yyyy-MM-dd
         */
        private String expireDateYMD;

        public String getExpireDateYMD() {
            return expireDateYMD;
        }

        public void setExpireDateYMD(String expireDateYMD) {
            this.expireDateYMD = expireDateYMD;
        }

        /**
         * Independent of expireDate and expireDateYMD: each expiry string has its own setter and
         * none is derived from another, so updating one leaves the other two as they were.
         */
        private String expireDateStr;
        /**
         * Plain ints with no bound check; nothing here ties currentVipLevel to maxVipLevel, and
         * both read 0 until set.
         */
        private int maxVipLevel;
        private int currentVipLevel;
        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getExpireDateStr() {
            return expireDateStr;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public void setExpireDateStr(String expireDateStr) {
            this.expireDateStr = expireDateStr;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public String getUpdatedTime() {
            return updatedTime;
        }

        public void setUpdatedTime(String updatedTime) {
            this.updatedTime = updatedTime;
        }

        public String getBeginDateStr() {
            return beginDateStr;
        }

        public void setBeginDateStr(String beginDateStr) {
            this.beginDateStr = beginDateStr;
        }

        public int getMaxVipLevel() {
            return maxVipLevel;
        }

        public void setMaxVipLevel(int maxVipLevel) {
            this.maxVipLevel = maxVipLevel;
        }

        public int getIsNewVip() {
            return isNewVip;
        }

        public void setIsNewVip(int isNewVip) {
            this.isNewVip = isNewVip;
        }

        public int getCurrentVipLevel() {
            return currentVipLevel;
        }

        public void setCurrentVipLevel(int currentVipLevel) {
            this.currentVipLevel = currentVipLevel;
        }
    }

    public int getCreditTotalAmount() {
        return creditTotalAmount;
    }

    public void setCreditTotalAmount(int creditTotalAmount) {
        this.creditTotalAmount = creditTotalAmount;
    }

    public VipInfoBean getVipInfo() {
        return vipInfo;
    }

    public String getShopCouponAmount() {
        return shopCouponAmount;
    }

    public void setShopCouponAmount(String shopCouponAmount) {
        this.shopCouponAmount = shopCouponAmount;
    }

    public void setVipInfo(VipInfoBean vipInfo) {
        this.vipInfo = vipInfo;
    }

    public String getIsMember() {
        return isMember;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    /**
     * 是否是永久会员
     */
    public boolean isMember(){
        // TextUtils.equals tolerates null, so a null flag gives false instead of an exception;
        // only the exact string "1" gives true, so "01" or "1 " also give false.
        return TextUtils.equals(isMember,"1");
    }

    public void setScheduleAmount(double scheduleAmount) {
        ScheduleAmount = scheduleAmount;
    }

    private double ScheduleAmount;//01 e刷卡排卡完成操作  0->未进行还款或放款操作  1->进行还款或放款操作-包括还款完成,提额完成,减额完成(不包括降额)无权限


    public String getMemberExpireDate() {
        return MemberExpireDate;
    }

    public String getAccumulate() {
        return accumulate;
    }

    public void setAccumulate(String accumulate) {
        this.accumulate = accumulate;
    }

    public String getAboutCashback() {
        return aboutCashback;
    }

    public void setAboutCashback(String aboutCashback) {
        this.aboutCashback = aboutCashback;
    }

    public String getMyReward() {
        return myReward;
    }

    public void setMyReward(String myReward) {
        this.myReward = myReward;
    }

    public String getMyGiftPack() {
        return myGiftPack;
    }

    public void setMyGiftPack(String myGiftPack) {
        this.myGiftPack = myGiftPack;
    }

    public String getVipDiscount() {
        return vipDiscount;
    }

    public void setVipDiscount(String vipDiscount) {
        this.vipDiscount = vipDiscount;
    }

    /**
     * Annotation type whose int members are implicitly public static final constants; billShow,
     * its getter and its setter parameter are tagged with it to mark them as holding one of these
     * values, but nothing in this class checks the value.
     */
    public @interface BillStatus {
        int NO_BILL_DAY = 1;
        int NO_BILL = 2;
        int HAS_BEEN_BOOKED = 3;
    }

    /**
     * Null until set, so getBssResult() can return null.
     */
    private BssResult bssResult;//有数帐单结果

    public BannerInfoMap getBannerInfoMap() {
        return bannerInfoMap;
    }

    public void setBannerInfoMap(BannerInfoMap bannerInfoMap) {
        this.bannerInfoMap = bannerInfoMap;
    }

    /**
     * Banner content nested in the account data: four strings, each null until set, with no check
     * on the form of url or callbackAddress.
     */
    public static class BannerInfoMap implements Serializable {
        /**
         * desc :
         * title :
         * url :
         * callbackAddress:回调地址
         */
        private String desc;
        private String title;
        private String url;
        private String callbackAddress;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCallbackAddress() {
            return callbackAddress;
        }

        public void setCallbackAddress(String callbackAddress) {
            this.callbackAddress = callbackAddress;
        }
    }
    private String head;

    public String getIsIdentityCert() {
        return isIdentityCert;
    }

    public void setIsIdentityCert(String isIdentityCert) {
        this.isIdentityCert = isIdentityCert;
    }



    /**
     * Bill summary nested in the account data; Serializable so it is written with the outer
     * object.
     */
    public static class BssResult implements Serializable {
        /**
         * An unset int reads 0, which matches none of the BillStatus constants (1, 2, 3), so code
         * that switches on getBillShow() sees an unset value as none of them.
         */
        private @BillStatus
        int billShow; //账单状态:1有账单日账单无日期显示,2无账单日账单无日期
        private String billDay;//M月d日
        /**
         * Held as double, so an unset amount reads 0.0.
         */
        private double totalToPay;//待还账单金额

        @BillStatus
        public int getBillShow() {
            return billShow;
        }

        public void setBillShow(@BillStatus int billShow) {
            this.billShow = billShow;
        }

        public String getBillDay() {
            return billDay;
        }

        public void setBillDay(String billDay) {
            this.billDay = billDay;
        }

        public double getTotalToPay() {
            return totalToPay;
        }

        public void setTotalToPay(double totalToPay) {
            this.totalToPay = totalToPay;
        }
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * identityNo and identityNoStr, like cardNo and cardNoStr, are separate fields with separate
     * setters; neither is computed from the other here.
     */
    private String realName;
    private String cardNo;
    private String ZmScore;
    private String identityNo;




    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getZmScore() {
        return ZmScore;
    }

    public void setZmScore(String zmScore) {
        ZmScore = zmScore;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

   //------------------------私人订制-----------------
   private String cardBank;
   /**
    * totalAmount and availableAmount are independent doubles; nothing here keeps availableAmount
    * within totalAmount.
    */
   private double totalAmount;
   /**
    * Independent of cardNo: each has its own setter and neither is derived from the other.
    */
   private String cardNoStr;
   /**
    * Counter held as int; reads 0 until set.
    */
   private int SltAccountInfoNumber;
   private double availableAmount;  //可使用额度
   private String bindCardFlag;  //是否已绑定储蓄卡 0 未绑定 1 已绑定
   /**
    * Independent of mobile; setting one leaves the other unchanged.
    */
   private String mobileStr;
   private int SltAccountInfoRepaymentNumber;


    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCardNoStr() {
        return cardNoStr;
    }

    public void setCardNoStr(String cardNoStr) {
        this.cardNoStr = cardNoStr;
    }

    public int getSltAccountInfoNumber() {
        return SltAccountInfoNumber;
    }

    public void setSltAccountInfoNumber(int sltAccountInfoNumber) {
        SltAccountInfoNumber = sltAccountInfoNumber;
    }

    public double getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(double availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getCardBank() {
        return cardBank;
    }

    public void setCardBank(String cardBank) {
        this.cardBank = cardBank;
    }

    public String getBindCardFlag() {
        return bindCardFlag;
    }

    public void setBindCardFlag(String bindCardFlag) {
        this.bindCardFlag = bindCardFlag;
    }

    public String getMobileStr() {
        return mobileStr;
    }

    public void setMobileStr(String mobileStr) {
        this.mobileStr = mobileStr;
    }

    public int getSltAccountInfoRepaymentNumber() {
        return SltAccountInfoRepaymentNumber;
    }

    public void setSltAccountInfoRepaymentNumber(int sltAccountInfoRepaymentNumber) {
        SltAccountInfoRepaymentNumber = sltAccountInfoRepaymentNumber;
    }

    /**
     * Returns the nested bill summary or null when none was set.
     */
    public BssResult getBssResult() {
        return bssResult;
    }

    public void setBssResult(BssResult bssResult) {
        this.bssResult = bssResult;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public int getAuditFlag() {
        return auditFlag;
    }

    public void setAuditFlag(int auditFlag) {
        this.auditFlag = auditFlag;
    }

    public String getCustomerFlag() {
        return customerFlag;
    }

    public void setCustomerFlag(String customerFlag) {
        this.customerFlag = customerFlag;
    }

    /**
     * Returns the value set by setSuppleSltAccountId, null until then.
     */
    public String getSuppleSltAccountId() {
        return suppleSltAccountId;
    }

    public void setSuppleSltAccountId(String suppleSltAccountId) {
        this.suppleSltAccountId = suppleSltAccountId;
    }
}
