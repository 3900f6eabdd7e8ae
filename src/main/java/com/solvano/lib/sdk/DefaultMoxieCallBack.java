/*
 * Single-method callback that MoxieSdkHelper.startMoxieSdk takes to hand back its result as one
 * string.
 */
package com.solvano.lib.sdk;

/**
 * 回调
 */
public interface DefaultMoxieCallBack {

    void onMoxieResult(String resultJson);
}
