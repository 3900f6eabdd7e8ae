/*
 * ARouter payment service: initAlipaySdk takes no arguments, and payByAlipay submits an order-info
 * string and answers through ApiCallback with a success flag and a result Intent.
 */
package com.solvano.lib.services;

import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 定义支付宝支付曝露的服务
 */
public interface IAlipayHelper extends IProvider {

    /**
     * The Intent is passed alongside the boolean, so a caller can read more from it than the
     * success flag.
     */
    interface ApiCallback {
        void onResult(boolean success, Intent resultIntent);
    }

    void initAlipaySdk();

    void payByAlipay(String orderInfo, ApiCallback apiCallback);
}
