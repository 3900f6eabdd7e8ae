/*
 * Request body of username, password, identityNo and appAgent. Only username has a getter, so it
 * is the only field code can read back; the rest stay null until set.
 */
package com.solvano.account.data.req;

public class ReqSyncWeChat {
    private String username;
    private String password;
    private String identityNo;
    private String appAgent;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public void setAppAgent(String appAgent) {
        this.appAgent = appAgent;
    }
}
