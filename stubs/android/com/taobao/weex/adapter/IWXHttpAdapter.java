// Plain stand-in for the Weex SDK's IWXHttpAdapter (com.taobao.weex.adapter): the engine's network
// adapter, handed over in InitConfig; the stand-in engine makes no script requests through it.
package com.taobao.weex.adapter;

public interface IWXHttpAdapter {
}
