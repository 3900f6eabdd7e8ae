// Plain stand-in for a JCore internal (cn.jiguang.privates.core): hands a started service's action
// to the core. The push core is not rebuilt, so no action has a handler.
package cn.jiguang.privates.core;

import android.content.Context;
import android.os.Bundle;

public class ServiceActionDispatcher {

    public static void dispatch(Context context, String action, Bundle extras) {
    }
}
