package com.altevia.gfb.data.remote.model.req;

/**
 * Write-only request body with a bank card number, an identity number, a mobile and a token, each
 * a string set separately and never read back here.
 */
public class ReqTransAuth {

    private String bankCardNo;
    private String identityNo;
    private String mobile;
    private String token;

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
