/*
 * Request body with the account name, the new password and the SMS type. It has setters only, and
 * unset fields stay null.
 */
package com.solvano.account.data.req;

public class ReqResetPassword {
    private String username;
    private String newPassword;
    private String smsType;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }
}
