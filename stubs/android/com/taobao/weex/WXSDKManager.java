// Plain stand-in for the Weex SDK's WXSDKManager (com.taobao.weex): the live instances by id.
package com.taobao.weex;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKManager {

    private static final WXSDKManager INSTANCE = new WXSDKManager();

    private final Map<String, WXSDKInstance> instances = new ConcurrentHashMap<>();

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    public Map<String, WXSDKInstance> getAllInstanceMap() {
        return instances;
    }
}
