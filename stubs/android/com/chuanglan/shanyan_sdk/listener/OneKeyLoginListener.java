// Plain stand-in for the Shanyan one-key login SDK's OneKeyLoginListener (com.chuanglan.shanyan_sdk.listener):
// the login-result callback; the authorization page never opens here, so it is never called.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void a(int code, String result);
}
