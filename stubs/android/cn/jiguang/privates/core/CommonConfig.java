// Plain stand-in for a JCore internal (cn.jiguang.privates.core), the push SDKs' common core:
// its settings. No push connection is kept, so the common service asks for no sticky restart.
package cn.jiguang.privates.core;

public class CommonConfig {

    public static boolean isServiceStartSticky() {
        return false;
    }
}
