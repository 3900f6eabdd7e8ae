/*
 * Request body with the account name, its current password as orgPassword and the new one. It has
 * setters only, so no code reads these values back.
 */
package com.solvano.account.data.req;

public class ReqChangePassword {
    private String username;
    private String orgPassword;
    private String newPassword;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setOrgPassword(String orgPassword) {
        this.orgPassword = orgPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
