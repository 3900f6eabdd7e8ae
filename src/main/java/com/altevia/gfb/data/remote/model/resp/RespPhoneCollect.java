/*
 * Holds one step's response from the phone-information collection flow and classifies it by
 * comparing processCode with private code constants. Each of the four boolean helpers tests one
 * code with TextUtils.equals; the codes differ, so at most one helper is true for a response, and
 * all are false when processCode is null or any other value. The public TYPE_ constants name the
 * values the type field may carry, though no method here compares type with them.
 */
package com.altevia.gfb.data.remote.model.resp;

import android.text.TextUtils;

public class RespPhoneCollect {
    public static final String TYPE_ERROR = "ERROR";
    public static final String TYPE_CONTROL = "CONTROL";
    public static final String TYPE_TIP = "TIP";
    public static final String TYPE_RUNNING = "RUNNING";
    /**
     * Codes are matched as exact strings, so extra spaces or a different numeric spelling of the
     * same code do not match.
     */
    private static final String PROCESS_CODE_NEED_VERIFY = "10002";
    private static final String PROCESS_CODE_PWD_FAILED = "10003";
    private static final String PROCESS_CODE_PWD_EASY = "10007";//密码太简单，需要重新输入密码
    private static final String PROCESS_CODE_SUBMIT_SUCCESS = "10008";//提交手机收集信息成功。

    /**
     * success : true
     * processCode : 10001
     * type : ERROR/CONTROL/TIP/RUNNING
     * content : String.
     * isFinish : true/false
     * customerId : String.
     */



    private boolean success;
    private String processCode;
    private String type;
    private String content;
    private boolean finish;
    private String customerId;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getProcessCode() {
        return processCode;
    }

    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * True only when processCode equals PROCESS_CODE_PWD_FAILED; a null code gives false.
     */
    public boolean isPasswordFailed() {
        return TextUtils.equals(PROCESS_CODE_PWD_FAILED, processCode);
    }

    /**
     * True only when processCode equals PROCESS_CODE_NEED_VERIFY.
     */
    public boolean needMsnVerifyCode() {
        return TextUtils.equals(PROCESS_CODE_NEED_VERIFY, processCode);
    }

    //提交手机收集信息成功
    public boolean isSubmitSuccess() {
        // True only when processCode equals PROCESS_CODE_SUBMIT_SUCCESS.
        return TextUtils.equals(PROCESS_CODE_SUBMIT_SUCCESS, processCode);
    }

    //密码过于简单  需要重新输入,返回码确定后再指定文案提示用户
    public boolean isEasyPassword() {
        // True only when processCode equals PROCESS_CODE_PWD_EASY.
        return TextUtils.equals(PROCESS_CODE_PWD_EASY, processCode);
    }
}
