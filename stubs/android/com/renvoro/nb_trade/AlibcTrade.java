// Plain stand-in for Alibaba Baichuan's trade entry AlibcTrade (com.renvoro.nb_trade, the renamed
// trade package): Taobao pages cannot be opened, so each open reports failure with code -1 and a
// message.
package com.renvoro.nb_trade;

import android.app.Activity;
import android.content.Context;

import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    private static final String UNAVAILABLE = "Taobao pages are not available in this build";

    public static void openByCode(Context context, String code, AlibcBizParams bizParams, AlibcShowParams showParams,
                                  AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        callback.onFailure(-1, UNAVAILABLE);
    }

    public static void openByUrl(Activity activity, String url, AlibcShowParams showParams,
                                 AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        callback.onFailure(-1, UNAVAILABLE);
    }
}
