/*
 * Holds account and credit state and turns its string codes into yes/no decisions. Two string
 * fields drive most of the logic: customerStatus, a customer stage code, and page, a short code
 * for which activation or withdrawal screen applies; the constants below name the known values.
 * Instance predicates read the object's own fields, while static twins take the same codes as
 * arguments so callers can decide without a full object. Two fixed lists, filled in static blocks,
 * back the hasLimit and isYetWithdrawCash membership tests.
 */
package com.altevia.gfb.main.home.entity;

import android.support.annotation.StringDef;
import android.text.TextUtils;

import com.solvano.lib.utils.ConvertUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fields are public and mutable with no validation. Most strings default to empty rather than
 * null, so the TextUtils comparisons below simply return false, but riskLevel, repayDay, billDay
 * and loanDateYJ start as null.
 */
public class InitCoreInfo implements Serializable {


    @CustomerStatus
    public String customerStatus = "";
    @PageNumber
    public String page = "";
    /**
     * Money fields start as a constructed Amount holding "0.00" and 0.0 instead of null, so they
     * can be read before any data is filled in.
     */
    public ConvertUtils.Amount totalAmount = new ConvertUtils.Amount("0.00", 0.0);
    public ConvertUtils.Amount availableAmount = new ConvertUtils.Amount("0.00", 0.0);
    public String expireDate = "";
    public String customerId = "";
    public String riskLevel;
    public String identityNo = "";
    public String identityExpires = "";
    public String realName = "";
    public String mobile = "";
    public String loanDate = "";
    public ConvertUtils.Amount loanAmount = new ConvertUtils.Amount("0.00", 0.0);
    public String applyCreditDate = "";
    public String noReadCount = "";
    public String sltAccountId = "";
    /**
     * Read only by needReSign, which needs the value 3 together with page "308".
     */
    public int auditStatus; // 3已签署
    public String userId = "";
    public int lockDays;
    public String repayDay;
    public String billDay;
    public int needActive;
    /**
     * Zero by default. needActivateLimit treats page "301" as needing activation only while this
     * is 0.
     */
    public int creditRejRemainDate = 0;
    public ConvertUtils.Amount totalWithdrawAmount = new ConvertUtils.Amount("0.00", 0.0);
    public boolean canImproveLimit;
    // 1满足年龄要求，其他不满足
    public int ageCondition;
    public boolean isNewUser;
    public boolean entranceYJ;
    public boolean ifMaxloanAmtYJ;
    public ConvertUtils.Amount loanAmtYJ = new ConvertUtils.Amount("0.00", 0.0);
    public String loanDateYJ;

    /************************* 额度激活页面 ***********************************/
    public static final String PAGE_ACTIVE_REFUSE = "301";
    public static final String PAGE_ACTIVATION = "302";
    public static final String PAGE_UN_ACTIVE = "303";
    public static final String PAGE_RE_SIGNATURE = "308";


    /************************* 取现页面 *********************************/
    public static final String PAGE_NO_LIMIT = "1"; //无额度，有锁
    public static final String PAGE_NO_LIMIT_NO_LOCK = "2"; //无额度，无锁
    public static final String PAGE_HAVE_LIMIT = "3";   //有额度，无锁
    public static final String PAGE_IS_WITHDRAWAL = "4";  //提现中
    public static final String PAGE_WITHDRAWAL_SUCCESS = "5";   //提现成功
    public static final String PAGE_WITHDRAWAL_FAILURE = "6";   //提现失败
    public static final String PAGE_WITHDRAWAL_FAILURE_NOT_LOCK = "7";   //提现失败，但无锁
    public static final String PAGE_COMMISSION_ALREADY_STAGE = "8";


    /************************** 客户激活状态 ******************************/

    public static final String DECISION = "04";
    public static final String NEED_ID_AUTH = "00";
    //第二次登录：更新客户非现场信息(所有)
    public static final String NEED_CI_LOGIN_UNKOWN_MOBILE_AUTH_STATUS = "01";
    //customerStatus=02激活页面，仅需要用户完成主动激活动作
    public static final String NEED_CI_ACTIVE = "02";
    //订单状态为待签署
    public static final String NEED_DECISION = "03";
    public static final String DECISION＿ABNORMAL = "05";
    public static final String OB = "06";
    public static final String LIMIT_EXPIRED = "-99"; //额度到期


    /**************************    自定义错误码定义 ****************************/
    //第二次登录：更新客户非现场信息(所有)
    public static final String NEED_CI_LOGIN = "0001";
    // 第二次登录：更新客户未激活状态下现场信息（手机认证状态状态）用于非电核客户
    public static final String ORG_CI_SECOND = "0101";
    // 第二次登录：更新客户激活状态下现场信息（手机认证状态状态）
    public static final String ORG_CI_THIRD = "0102";
    // 第二次登录：更新客户激活状态下现场信息（手机认证状态状态）
    public static final String CI_ACTIVED_MOBILE_AUTH_NO_COMPLETE = "0201";



    /**************************    手机认证结果 ****************************/
    // 手机认证结果
    public static final String MOBILE_AUTH_FLAG_FAIL = "0"; //失败
    public static final String MOBILE_AUTH_FLAG_NOAUTH = "1";   //未认证
    public static final String MOBILE_AUTH_FLAG_WAIT = "2";   //认证中
    // 手机认证结果
    public static final String MOBILE_AUTH_STATUS_FAIL = "fail"; //失败
    public static final String MOBILE_AUTH_STATUS_NOAUTH = "noauth";   //未认证
    public static final String MOBILE_AUTH_STATUS_WAIT = "wait";   //认证中
    /**************************    年龄不符合             ****************************/
    public static final String MOBILE_AUTH_MISMATCHING = "0501";   //身份证和手机号不匹配


    /**
     * 客户状态
     * 00 需要实名认证
     * 01 需要身份证校验
     * 02 需要主动激活
     * 03 等待审核或者等待签约
     * 04 决策异常
     * 05 客户被拉黑或者黑名单
     */
    @StringDef(value = {
            NEED_CI_LOGIN,
            NEED_ID_AUTH,
            NEED_CI_LOGIN_UNKOWN_MOBILE_AUTH_STATUS,
            NEED_CI_ACTIVE,
            NEED_DECISION,
            DECISION,
            DECISION＿ABNORMAL,
//	0501	用户年龄和身份证不匹配导致额度异常
            MOBILE_AUTH_MISMATCHING, OB
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CustomerStatus {

    }

    /**
     * 1.无额度 + 锁用户             --- 无取现金额，不可提现
     * 2.无额度 + 无锁用户           --- 无取现金额，不可提现
     * 3.有额度且无锁用户            --- 有取现金额，可以提现
     * 4.提现中                    --- 无取现金额，不可提现
     * 5.提现成功锁用户             --- 无取现金额，不可提现
     * 6.提现失败锁用户             --- 无取现金额，不可提现
     * 7.提现失败但是无锁用户        --- 有取现金额，可以提现
     * 8,点击提现稍后阶段
     */
    @StringDef(value = {
            PAGE_NO_LIMIT,
            PAGE_NO_LIMIT_NO_LOCK,
            PAGE_HAVE_LIMIT,
            PAGE_IS_WITHDRAWAL,
            PAGE_WITHDRAWAL_SUCCESS,
            PAGE_WITHDRAWAL_FAILURE,
            PAGE_WITHDRAWAL_FAILURE_NOT_LOCK,
            PAGE_COMMISSION_ALREADY_STAGE
    })

    @Retention(RetentionPolicy.SOURCE)
    public @interface PageNumber {

    }

    /**
     * 手机认证状态
     */
    @StringDef(value = {
            MOBILE_AUTH_FLAG_FAIL,
            MOBILE_AUTH_FLAG_NOAUTH,
            MOBILE_AUTH_FLAG_WAIT,

    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface MobileAuthFlag {

    }

    /**
     * 手机认证状态
     */
    @StringDef(value = {
            MOBILE_AUTH_STATUS_FAIL,
            MOBILE_AUTH_STATUS_NOAUTH,
            MOBILE_AUTH_STATUS_WAIT,

    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface MobileAuthStatus {

    }

    /**
     * True only for page "308" with auditStatus 3; either condition alone gives false.
     */
    public boolean needReSign() {
        return TextUtils.equals(page, InitCoreInfo.PAGE_RE_SIGNATURE) && auditStatus == 3;
    }

    /**
     * TextUtils.equals returns false when riskLevel is still null, so an unset level never counts
     * as high risk.
     */
    public boolean isHighRiskUser() {
        return TextUtils.equals("1", this.riskLevel);
    }

    /**
     * && binds tighter than ||, so this reads as page "303", or page "301" with
     * creditRejRemainDate 0. For example, page "303" with creditRejRemainDate 5 still gives true,
     * while page "301" with 5 gives false.
     */
    public boolean needActivateLimit() {
        return TextUtils.equals(PAGE_UN_ACTIVE, this.page)
                || TextUtils.equals(PAGE_ACTIVE_REFUSE, this.page)
                && creditRejRemainDate == 0;
    }

    /**
     * Pages counted as having a limit: 3, 4, 5, 6 and 7. Pages 1, 2 and 8 are absent, so hasLimit
     * is false for them and for the empty default. The list is filled once in the static block and
     * shared by the instance and static hasLimit.
     */
    private static final List<String> HAS_LIMIT = new ArrayList<>();

    static {
        HAS_LIMIT.add(InitCoreInfo.PAGE_HAVE_LIMIT);
        HAS_LIMIT.add(InitCoreInfo.PAGE_WITHDRAWAL_SUCCESS);
        HAS_LIMIT.add(InitCoreInfo.PAGE_IS_WITHDRAWAL);
        HAS_LIMIT.add(InitCoreInfo.PAGE_WITHDRAWAL_FAILURE);
        HAS_LIMIT.add(InitCoreInfo.PAGE_WITHDRAWAL_FAILURE_NOT_LOCK);
    }

    /**
     * 获取额度状态
     */
    public boolean hasLimit() {
        return HAS_LIMIT.contains(this.page);
    }

    /**
     * Pages where a withdrawal has started or ended: 4, 5, 6 and 7. This is HAS_LIMIT without page
     * 3.
     */
    private static final List<String> YET_WITHDRAW_CACHE = new ArrayList<>();

    static {
        YET_WITHDRAW_CACHE.add(InitCoreInfo.PAGE_IS_WITHDRAWAL);
        YET_WITHDRAW_CACHE.add(InitCoreInfo.PAGE_WITHDRAWAL_SUCCESS);
        YET_WITHDRAW_CACHE.add(InitCoreInfo.PAGE_WITHDRAWAL_FAILURE);
        YET_WITHDRAW_CACHE.add(InitCoreInfo.PAGE_WITHDRAWAL_FAILURE_NOT_LOCK);
    }

    /**
     * Needs customerStatus "06". After that, every page except "1" and "2" passes, including "8"
     * and the empty default.
     */
    public boolean canWithdrawCash() {
        return TextUtils.equals(OB, this.customerStatus)
                && !TextUtils.equals(InitCoreInfo.PAGE_NO_LIMIT, this.page)
                && !TextUtils.equals(InitCoreInfo.PAGE_NO_LIMIT_NO_LOCK, this.page);
    }

    /**
     * Evaluates as the mismatch code "0501" on its own, or "06" or "03" with lockDays at or below
     * zero. For example, status "06" with lockDays 2 gives false, and "03" with lockDays 0 gives
     * true.
     */
    public boolean needReGetLimit() {
        return TextUtils.equals(InitCoreInfo.MOBILE_AUTH_MISMATCHING, this.customerStatus)
                || TextUtils.equals(OB, this.customerStatus) && lockDays <= 0
                || TextUtils.equals(NEED_DECISION, this.customerStatus) && lockDays <= 0;
    }

    public boolean isYetWithdrawCash() {
        return YET_WITHDRAW_CACHE.contains(page);
    }


    /**
     * Only the value 1 counts; the default 0 and every other value mean the condition is not met.
     */
    public boolean isAgeCanWithdrawCash() {
        return this.ageCondition == 1;
    }

    /**
     * Parses expireDate as yyyy/MM/dd in the default time zone, which yields midnight at the start
     * of that day. The date therefore counts as exceeded from the first moment of the expiry day
     * itself. A null expireDate returns false before any parsing.
     */
    public boolean isCreditExceed() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        if (expireDate == null) {
            return false;
        }
        try {
            // An unparsable value, including the empty default, throws ParseException; it is
            // printed and the method falls through to false. A new formatter is built on each
            // call, so no formatter state is shared between callers.
            return sdf.parse(expireDate).before(new Date());
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return false;
    }

    /**
     * Unlike the instance method, only page "303" counts; "301" and creditRejRemainDate play no
     * part.
     */
    public static boolean needActivateLimit(String page) {
        return TextUtils.equals(PAGE_UN_ACTIVE, page);

    }

    public static boolean hasLimit(String page) {
        return HAS_LIMIT.contains(page);
    }

    /**
     * Same rule as the instance canWithdrawCash, with both codes passed in.
     */
    public static boolean canWithdrawCash(String customerStatus, String page) {
        return TextUtils.equals(OB, customerStatus)
                && !TextUtils.equals(InitCoreInfo.PAGE_NO_LIMIT, page)
                && !TextUtils.equals(InitCoreInfo.PAGE_NO_LIMIT_NO_LOCK, page);
    }

    /**
     * Covers only the "0501" case; the lockDays cases of the instance method cannot apply because
     * no lockDays is passed.
     */
    public static boolean needReGetLimit(String customerStatus) {
        return TextUtils.equals(InitCoreInfo.MOBILE_AUTH_MISMATCHING, customerStatus);
    }

    public static boolean isYetWithdrawCash(String page) {
        return YET_WITHDRAW_CACHE.contains(page);
    }

    /**
     * Same parsing and the same false fallbacks as the instance isCreditExceed.
     */
    public static boolean isCreditExceed(String expireDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        if (expireDate == null) {
            return false;
        }
        try {
            return sdf.parse(expireDate).before(new Date());
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return false;
    }

    public static boolean isAgeCanWithdrawCash(int ageCondition) {
        return ageCondition == 1;
    }


}
