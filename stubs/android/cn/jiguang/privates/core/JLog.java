// Plain stand-in for a JCore internal (cn.jiguang.privates.core): the core's log, here Android's
// log.
package cn.jiguang.privates.core;

import android.util.Log;

public class JLog {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
