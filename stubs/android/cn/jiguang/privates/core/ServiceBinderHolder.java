// Plain stand-in for a JCore internal (cn.jiguang.privates.core): holds the binder type of the
// common service.
package cn.jiguang.privates.core;

import android.os.Binder;

public class ServiceBinderHolder {

    public static class ServiceBinder extends Binder {
    }
}
