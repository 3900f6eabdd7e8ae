/*
 * Request body for a login that carries an openId and access token, along with device, channel,
 * consent and anonymous identifiers, all serialized by Gson under the annotated keys. Callers
 * build it either empty or with the two credentials, then fill the remaining fields through
 * setters before sending.
 */
package com.solvano.account.data.req;

import com.google.gson.annotations.SerializedName;

public class ReqWXLogin {
    @SerializedName("openId")
    private String openId;
    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("sys")
    private String sys;
    @SerializedName("deviceId")
    private String deviceId;
    /**
     * Starts as "android", so it is sent with that value unless setAgent replaces it. Every other
     * field starts null and, under Gson's default settings, is left out of the JSON until it is
     * set.
     */
    @SerializedName("agent")
    private String agent = "android";
    @SerializedName("appAgent")
    private String appAgent;
    @SerializedName("channel")
    private String channel;
    @SerializedName("agreeFlag")
    private String agreeFlag;
    @SerializedName("anonymousId")
    private String anonymousId;


    public ReqWXLogin() {
    }

    /**
     * Sets only the two credentials; sys, deviceId, channel and the remaining fields stay null,
     * and agent keeps its default.
     */
    public ReqWXLogin(String openId, String accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getAppAgent() {
        return appAgent;
    }

    public void setAppAgent(String appAgent) {
        this.appAgent = appAgent;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAgreeFlag() {
        return agreeFlag;
    }

    public void setAgreeFlag(String agreeFlag) {
        this.agreeFlag = agreeFlag;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public void setAnonymousId(String anonymousId) {
        this.anonymousId = anonymousId;
    }
}
