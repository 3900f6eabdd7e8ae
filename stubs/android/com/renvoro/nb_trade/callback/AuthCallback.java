// Plain stand-in for Alibaba Baichuan's AuthCallback (com.renvoro.nb_trade.callback): the result of
// a Taobao authorisation.
package com.renvoro.nb_trade.callback;

public interface AuthCallback {
    void onSuccess(String accessToken, String expire);

    void onError(String code, String msg);
}
