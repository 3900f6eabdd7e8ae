/*
 * Reply to a verification-code request; isNew 1 tags the tracked request as a registration.
 */
package com.solvano.account.data.resp;

public class RespLoginSendVCode {
    private int isNew;
    private int havePrivacyAgree;

    public int getIsNew() {
        return isNew;
    }

    public int getHavePrivacyAgree() {
        return havePrivacyAgree;
    }
}
