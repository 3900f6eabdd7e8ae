// Plain stand-in for Alibaba Baichuan's AlibcTradeBiz (com.renvoro.nb_trade.core): its debug
// switch; there is no SDK log to switch.
package com.renvoro.nb_trade.core;

public class AlibcTradeBiz {

    public static void turnOffDebug() {
    }
}
