/*
 * A plain holder for a third-party login's result. The caller fills it through the setters and
 * reads the token, nickname, open id and profile path back through the getters; no value is
 * checked, trimmed or derived here.
 */
package com.solvano.lib.domain;

/**
 * The profile a third-party login (WeChat, QQ) hands back.
 */
public class ThridPartInfoDomain {

    /**
     * Stored exactly as the login platform handed it over.
     */
    private String accessToken;
    private String nickName;
    private String openId;
    private String platformName;
    private String profilePath;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getProfilePath() {
        return profilePath;
    }

    public void setProfilePath(String profilePath) {
        this.profilePath = profilePath;
    }
}
