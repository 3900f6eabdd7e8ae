// Plain stand-in for the Weex SDK's IRenderStatus (com.taobao.weex.ui.view): a view that is told
// which component it draws.
package com.taobao.weex.ui.view;

public interface IRenderStatus<T> {

    void holdComponent(T component);
}
