package com.altevia.gfb.data.remote.model.req;

/**
 * Request body for a bill repayment: customerId, mobile, sltAccountId and token, each a string set
 * through its own setter. No getters exist, so nothing in this class reads the values back; only
 * reflection-based serialization could reach them.
 */
public class ReqBillRepay {

    private String customerId;
    private String mobile;
    private String sltAccountId;
    private String token;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSltAccountId(String sltAccountId) {
        this.sltAccountId = sltAccountId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
