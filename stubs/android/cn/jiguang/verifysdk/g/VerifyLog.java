// Plain stand-in for a JVerification internal (cn.jiguang.verifysdk.g, short name kept): the SDK's
// log, here Android's log.
package cn.jiguang.verifysdk.g;

import android.util.Log;

public class VerifyLog {

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
