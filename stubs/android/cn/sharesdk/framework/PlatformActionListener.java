// Plain stand-in for ShareSDK's PlatformActionListener (cn.sharesdk.framework): the callbacks of a
// platform request; the stand-in platform answers onError.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
