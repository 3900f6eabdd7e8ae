/*
 * Registration request built on ReqLogin's fields, adding the SMS verification code, its type, an
 * app agent string and a fixed agent value.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

public class ReqRegister extends ReqLogin {

    /**
     * This is final, initialised inline and has no setter, so every instance sends "android". Gson
     * includes final fields when serializing, so the value always reaches the JSON.
     */
    @SerializedName("agent")
    private final String agent = "android";

    @SerializedName("verifyCode")
    private String verifyCode;

    @SerializedName("smsType")
    private String smsType;

    @SerializedName("appAgent")
    private String appAgent;

    public ReqRegister() {
        super();
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public String getAppAgent() {
        return appAgent;
    }

    public void setAppAgent(String appAgent) {
        this.appAgent = appAgent;
    }

    public String getAgent() {
        return agent;
    }
}
