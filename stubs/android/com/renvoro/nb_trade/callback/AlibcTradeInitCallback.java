// Plain stand-in for Alibaba Baichuan's AlibcTradeInitCallback (com.renvoro.nb_trade.callback): the
// result of the trade SDK's start.
package com.renvoro.nb_trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
