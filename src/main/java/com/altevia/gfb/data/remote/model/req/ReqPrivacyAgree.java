/*
 * Holds a single string flag for privacy-agreement consent, which stays null until its setter is
 * called.
 */
package com.altevia.gfb.data.remote.model.req;

/**
 * havePrivacyAgree 隐私协议是否同意
 */

public class ReqPrivacyAgree {

    private String havePrivacyAgree;

    public String getHavePrivacyAgree() {
        return havePrivacyAgree;
    }

    public void setHavePrivacyAgree(String havePrivacyAgree) {
        this.havePrivacyAgree = havePrivacyAgree;
    }
}
