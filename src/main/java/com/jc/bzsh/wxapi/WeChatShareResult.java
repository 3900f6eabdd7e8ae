package com.jc.bzsh.wxapi;

/**
 * The outcome of a WeChat share, posted on EventBus for the share screens: errCode 0 is success,
 * any other value a failure or cancel (the SDK's BaseResp.errCode).
 */
public class WeChatShareResult {

    public int errCode;
}
