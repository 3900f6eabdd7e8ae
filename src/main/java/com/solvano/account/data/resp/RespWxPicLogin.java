/*
 * Reply carrying the picture URL that the login presenter hands to CheckWxView views.
 */
package com.solvano.account.data.resp;

public class RespWxPicLogin {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
