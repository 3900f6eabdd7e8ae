// Plain stand-in for Alibaba Baichuan's AlibcTradeCallback (com.alibaba.alibcprotocol.callback): the
// result of opening a Taobao page.
package com.alibaba.alibcprotocol.callback;

public interface AlibcTradeCallback {
    void onSuccess(int code);

    void onFailure(int code, String msg);
}
