/*
 * Callback with no arguments for the end of the one-key flow, registered through
 * OneKeyLoginHelper.setOneKeyListener.
 */
package com.solvano.lib.sdk.onekeylogin;

/**
 * 一键登录回调
 */
public interface OneKeyListener {
    void onOneKeyFinished();
}
