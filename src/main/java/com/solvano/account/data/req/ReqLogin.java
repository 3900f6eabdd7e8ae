/*
 * One mutable body serves every login. Each caller sets only the fields its endpoint uses, and
 * anything not set stays null. Only username, mobile and openId have getters; the other fields are
 * write-only from code. ReqRegister extends this class, so any field added here is part of the
 * register body too.
 */
package com.solvano.account.data.req;

/**
 * Body of the logins (operation/login with username and password; user/sendOtp and user/otpLogin
 * with mobile and otpCode, and openId with the WeChat profile when binding WeChat).
 */
public class ReqLogin {
    private String username;
    private String password;
    private String mobile;
    private String otpCode;
    /**
     * sys, deviceId, appAgent, channel, agreeFlag and anonymousId are plain strings set one by
     * one; nothing in this class checks them or fills defaults.
     */
    private String sys;
    private String deviceId;
    private String appAgent;
    private String channel;
    private String agreeFlag;
    private String anonymousId;
    private String openId;
    private String nickName;
    private String avatarUrl;

    public ReqLogin() {
    }

    /**
     * Fills only username and password; every other field stays null until its setter is called.
     */
    public ReqLogin(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppAgent(String appAgent) {
        this.appAgent = appAgent;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAgreeFlag(String agreeFlag) {
        this.agreeFlag = agreeFlag;
    }

    public void setAnonymousId(String anonymousId) {
        this.anonymousId = anonymousId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
