// Plain stand-in for Alibaba Baichuan's AlibcTradeCommon (com.alibaba.baichuan.trade.common): its
// logging switches; there is no SDK log to switch.
package com.alibaba.baichuan.trade.common;

public class AlibcTradeCommon {

    public static void turnOffDebug() {
    }

    public static void closeErrorLog() {
    }
}
