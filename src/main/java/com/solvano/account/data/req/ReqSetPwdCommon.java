/*
 * Request body pairing a mobile and session token with a password to set; setters only, unset
 * fields stay null.
 */
package com.solvano.account.data.req;

public class ReqSetPwdCommon {
    private String mobile;
    private String token;
    private String password;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
