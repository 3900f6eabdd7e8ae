/*
 * Request body with the mobile, SMS type and code to check; setters only, unset fields stay null.
 */
package com.solvano.account.data.req;

public class ReqValicateSms {
    private String mobile;
    private String smsType;
    private String code;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
