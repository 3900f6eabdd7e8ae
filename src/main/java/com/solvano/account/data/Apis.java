/*
 * Relative endpoint paths used as @POST values by LoginSystemApi and UserAbortApi; Retrofit
 * resolves them against the base URL of the service that built each interface.
 */
package com.solvano.account.data;

public class Apis {

    /**
     * Annotation values must be compile-time constants, which is why these are static final String
     * fields rather than computed paths.
     */
    public static final String REGISTER = "operation/register";
    public static final String LOGIN = "operation/login";
    public static final String RESET_DEVICE = "operation/resetDeviceNo";
    /**
     * The path is sent verbatim, so its spelling must match the server route, not the constant
     * name.
     */
    public static final String HAVE_DEVICE_NO = "operation/check/isHaveDiviceNo";
    public static final String SYN_WEIXIN = "operation/synchroWechatByIdentityNo";
    public static final String UPDATE_PWD = "operation/changePassword";
    public static final String RESETPWD = "operation/resetPassword";
    /**
     * Used by UserAbortApi, as are UPLOAD_PUSH_INFO and SAVE_PRIVACY_POLICY; every other constant
     * here is used by LoginSystemApi.
     */
    public static final String COMMON_DEVICE_ALTEVIA = "commons/device/altevia";
    public static final String LOGIN_SEND_VCODE = "user/sendOtp";
    public static final String LOGIN_WITH_VCODE = "user/otpLogin";
    public static final String LOGIN_THIRD_WX = "user/wxLogin/checkOpenId";
    public static final String LOGIN_WX_PIX = "user/loginPic";

    public static final String SEND_VERIFY_CODE = "smsValidate/send";
    public static final String SAVE_TRADE = "transactionGesture/savetransaction";
    public static final String SAVE_PRIVACY_POLICY = "agreement/save/privacy/agreement";
    public static final String IS_HAVE_TRADE_PWD = "transactionGesture/ifTranPassword";
    public static final String UPDATE_TRADE = "transactionGesture/changeTranInfo";
    public static final String VERIFY_TRADE = "transactionGesture/ifWithdrawTranPasswordNew";
    public static final String VERIFY_GESTURE = "transactionGesture/ifgesTruePassord";
    public static final String UPDATE_GESTURE = "transactionGesture/saveGesture";
    public static final String VERIFY_SMS = "smsValidate/validate";
    public static final String VERIFY_IDENTITY = "transactionGesture/checkTransAuth";
    public static final String UPLOAD_PUSH_INFO = "push/info";
    public static final String IS_LOCK_TRANCE_PWD = "transactionGesture/ifTranPasswordLock";
    public static final String CLEAR_GESTURE ="transactionGesture/jumpOver";
    /**
     * Keep paths without a leading slash: Retrofit treats a path starting with / as relative to
     * the host root, dropping any path in the base URL.
     */
    public static final String GET_ID_AND_BANK = "operation/getIdentityAndCardNo";
}
