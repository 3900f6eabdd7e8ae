/*
 * ARouter service returning the withdraw-cash information as a single String.
 */
package com.solvano.lib.services;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 用于获取提现信息的字符串封装
 */
public interface IWithdrawCashInfoGetter extends IProvider {

    String getWithdrawCashInfo();
}
