/*
 * Result of a registration or login call, holding a success flag, a message to display, the app
 * id, a session token, the user number and the synchWechat marker. Plain accessors expose each
 * field, and isNeedVerifyIdCard turns the string marker into a boolean.
 */
package com.solvano.account.data.resp;

import android.text.TextUtils;

public class RespRegister {
    private boolean operationResult;
    private String displayInfo;
    private String appId;
    private String token;
    /**
     * "1" 表示需要验证身份证
     */
    private String synchWechat;
    /**
     * 用户编号
     */
    private String userId;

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
     * TextUtils.equals is null-safe, so a missing synchWechat returns false rather than throwing.
     * Only the exact string "1" returns true, and values such as "01" or " 1" return false.
     */
    public boolean isNeedVerifyIdCard() {
        return TextUtils.equals("1", synchWechat);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
