// Plain stand-in for the Weex OkHttp adapter (com.taobao.weex.okhttp3): the engine's network
// adapter on OkHttp; the stand-in engine makes no script requests through it.
package com.taobao.weex.okhttp3;

import com.taobao.weex.adapter.IWXHttpAdapter;

public class Okhttp3WXHttpAdapter implements IWXHttpAdapter {
}
