package com.altevia.gfb.data.remote.model.req;

/**
 * The body most calls send: who asks (token and phone), from which system, and for the coin page
 * which video was watched.
 */
public class ReqCommon {

    private String token;
    private String mobile;
    private String sys;
    private String watchVideoType;

    public ReqCommon() {
    }

    public ReqCommon(String token, String mobile) {
        this.token = token;
        this.mobile = mobile;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public void setWatchVideoType(String watchVideoType) {
        this.watchVideoType = watchVideoType;
    }
}
