package com.altevia.gfb.data.remote.model.req;

/**
 * Adds customerId and newPassword to the inherited mobile, password and token, so one instance
 * carries all five fields, all of them write-only.
 */
public class ReqUpdateTradePwd extends ReqSetPwdCommon {

    private String customerId;
    private String newPassword;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
