package com.altevia.gfb.data.remote.model.req;

/**
 * Write-only request body holding mobile, password and token; ReqUpdateTradePwd extends it and
 * inherits all three fields.
 */
public class ReqSetPwdCommon {

    private String mobile;
    private String password;
    private String token;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
