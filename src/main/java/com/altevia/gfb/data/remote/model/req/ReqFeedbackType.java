package com.altevia.gfb.data.remote.model.req;

/**
 * Write-only request body with mobile, sys and token, each set separately and never read back in
 * this class.
 */
public class ReqFeedbackType {

    private String mobile;
    private String sys;
    private String token;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
