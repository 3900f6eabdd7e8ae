package com.solvano.account.data.req;

/** Body naming the account by its phone number, with the session token where there is one. */
public class ReqCommon {
    private String token;
    private String mobile;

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
}
