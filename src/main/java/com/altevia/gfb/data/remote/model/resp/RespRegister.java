/*
 * Holds a registration result: success flag, message text, appId, token, userId and the
 * synchWechat flag. isNeedVerifyIdCard() is the only logic and returns true only when synchWechat
 * is exactly "1"; null or any other value gives false.
 */
package com.altevia.gfb.data.remote.model.resp;

import android.text.TextUtils;

public class RespRegister {
    /**
     * operationResult : true
     * displayInfo : null
     * synchWechat : 1 是否需要收集用户信息
     */

    private boolean operationResult;
    private String displayInfo;
    private String appId;
    private String token;
    private String userId;
    private String synchWechat;
    public boolean isOperationResult() {
        return operationResult;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSynchWechat() {
        return synchWechat;
    }

    public void setSynchWechat(String synchWechat) {
        this.synchWechat = synchWechat;
    }

    /**
     * TextUtils.equals tolerates null: "1" gives true, while "0", "01" or null give false.
     */
    public boolean isNeedVerifyIdCard(){
        return  TextUtils.equals("1",synchWechat);
    }
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
