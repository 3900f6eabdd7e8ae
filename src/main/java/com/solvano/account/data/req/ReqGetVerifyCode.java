/*
 * Request body for asking the server to send an SMS verification code, written to JSON by Gson
 * under the @SerializedName keys mobile, smsType and sys. The constants give the smsType values
 * that callers pass in, and the no-argument constructor lets the object be built empty and filled
 * through setters.
 */
package com.solvano.account.data.req;

import com.google.gson.annotations.SerializedName;

public class ReqGetVerifyCode {

    public static final String      SMS_TYPE_REGISTER  = "register";

    public static final String      SMS_TYPE_RESET     = "reset";

    public static final String      SMS_TYPE_RESET_DEVICE     = "resetDevice";

    @SerializedName("mobile")
    private String                  mobile;

    @SerializedName("smsType")
    private String                  smsType;

    @SerializedName("sys")
    private String                  sys;

    /**
     * Fills all three fields at once; smsType is expected to be one of the SMS_TYPE constants
     * above.
     */
    public ReqGetVerifyCode(String mobile,String smsType,String sys){
        this.mobile =mobile;
        this.smsType =smsType;
        this.sys = sys;
    }

    public  ReqGetVerifyCode(){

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
