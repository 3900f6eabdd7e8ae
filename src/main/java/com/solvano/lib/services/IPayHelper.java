/*
 * Both calls take a list of order ids and answer through Callback. onResult carries success or
 * failure, while onNetFailed is a separate path for network errors, so a false result and a
 * network failure can be told apart.
 */
package com.solvano.lib.services;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

/**
 * 提供微信支付和支付宝支付授权和付款
 */
public interface IPayHelper extends IProvider {

    interface Callback {

        void onResult(boolean success);

        void onNetFailed();
    }

    /**
     * 检查支付授权
     */
    void checkPayAuthorization(List<String> orderIds, Callback callback);

    /**
     * 请求支付
     */
    void requestPayment(List<String> orderIds, Callback callback);
}
