/*
 * Starts a payment from a map of string parameters; the method returns nothing and takes no
 * callback.
 */
package com.solvano.lib.services;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

/**
 * 定义微信支付曝露的服务
 */
public interface IWeChatPayHelper extends IProvider {

    void payWithWeChat(Map<String, String> params);
}
