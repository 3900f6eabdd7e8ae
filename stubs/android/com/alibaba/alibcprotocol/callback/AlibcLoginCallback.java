// Plain stand-in for Alibaba Baichuan's AlibcLoginCallback (com.alibaba.alibcprotocol.callback): the
// result of a Taobao login or logout.
package com.alibaba.alibcprotocol.callback;

public interface AlibcLoginCallback {
    void onSuccess(String openId, String nick);

    void onFailure(int code, String msg);
}
