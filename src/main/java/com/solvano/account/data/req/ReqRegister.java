package com.solvano.account.data.req;

/** Body of operation/register: the login fields, with the SMS code and its type. */
public class ReqRegister extends ReqLogin {
    private String verifyCode;
    private String smsType;

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }
}
