package com.solvano.account.data.resp;

/** Reply of user/wxLogin/checkOpenId: code 1 means the WeChat account is bound to no phone, 2 that baseInfo holds the login. */
public class RespWXLogin {
    private int code;
    private RespLogin baseInfo;

    public int getCode() {
        return code;
    }

    public RespLogin getBaseInfo() {
        return baseInfo;
    }
}
