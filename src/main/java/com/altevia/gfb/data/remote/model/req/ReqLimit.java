package com.altevia.gfb.data.remote.model.req;

/**
 * Write-only request body holding customerId, mobile and token; there are no getters, so the
 * values are reachable only through reflection.
 */
public class ReqLimit {

    private String customerId;
    private String mobile;
    private String token;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
