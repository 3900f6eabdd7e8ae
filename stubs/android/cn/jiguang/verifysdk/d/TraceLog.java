// Plain stand-in for a JVerification internal (cn.jiguang.verifysdk.d, short name kept): the SDK's
// trace log, here Android's log.
package cn.jiguang.verifysdk.d;

import android.util.Log;

public class TraceLog {

    public static void trace(int step, String message) {
        Log.d("JVerification", step + " " + message);
    }
}
