// Plain stand-in for Alibaba Baichuan's AlibcTradeSDK (com.renvoro.nb_trade.core): the trade SDK is
// not rebuilt, so its start reports failure.
package com.renvoro.nb_trade.core;

import android.app.Application;

import com.renvoro.nb_trade.callback.AlibcTradeInitCallback;

import java.util.Map;

public class AlibcTradeSDK {

    public static void asyncInit(Application application, Map<String, Object> params, AlibcTradeInitCallback callback) {
        callback.onFailure(-1, "the Taobao trade SDK is not available in this build");
    }
}
