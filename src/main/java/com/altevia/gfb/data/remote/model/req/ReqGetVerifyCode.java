/*
 * Request for an SMS verification code, sent to a mobile number and tagged with an SMS type and a
 * sys value.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

public class ReqGetVerifyCode {

    /**
     * The constructor and setSmsType accept any string, so nothing enforces these constants;
     * callers must pass one of them.
     */
    public final static String SMS_TYPE_REGISTER = "register";  // 注册

    public final static String SMS_TYPE_RESET = "reset"; // 忘记密码

    public final static String SMS_TYPE_RESET_DEVICE = "resetDevice";  //单点登录修改设备号

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("smsType")
    private String smsType;

    @SerializedName("sys")
    private String sys;

    public ReqGetVerifyCode(String mobile, String smsType, String sys) {
        this.mobile = mobile;
        this.smsType = smsType;
        this.sys = sys;
    }

    /**
     * Leaves all three fields null, and Gson by default omits null fields from the JSON, so each
     * one must be set before sending.
     */
    public ReqGetVerifyCode() {
        super();
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }
}
