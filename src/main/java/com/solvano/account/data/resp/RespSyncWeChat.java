/*
 * Reply that carries only a token string, read through its getter.
 */
package com.solvano.account.data.resp;

public class RespSyncWeChat {
    private String token;

    public String getToken() {
        return token;
    }
}
