// Plain stand-in for ShareSDK (cn.sharesdk.framework): hands out a platform by name, which holds no
// authorisation and reports each request as failed.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
