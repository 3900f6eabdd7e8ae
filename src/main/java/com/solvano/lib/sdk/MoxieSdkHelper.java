/*
 * ARouter service whose single method launches the Moxie SDK from an Activity with a map of string
 * arguments and returns the outcome through DefaultMoxieCallBack.
 */
package com.solvano.lib.sdk;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

/**
 * 启动魔蝎sdk，采集信息
 */
public interface MoxieSdkHelper extends IProvider {

    void startMoxieSdk(Activity mContext, Map<String, String> args, DefaultMoxieCallBack callBack);
}
