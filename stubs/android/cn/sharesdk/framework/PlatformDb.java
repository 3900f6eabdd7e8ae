// Plain stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework): a platform's stored account,
// which is always empty here since no sign-in happens.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getToken() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserName() {
        return null;
    }
}
