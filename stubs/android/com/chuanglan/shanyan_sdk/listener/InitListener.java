// Plain stand-in for the Shanyan one-key login SDK's InitListener (com.chuanglan.shanyan_sdk.listener):
// the result callback that the stand-in manager answers with a failure code.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
