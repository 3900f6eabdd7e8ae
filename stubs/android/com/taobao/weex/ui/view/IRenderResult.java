// Plain stand-in for the Weex SDK's IRenderResult (com.taobao.weex.ui.view): a view that tells which
// component it draws.
package com.taobao.weex.ui.view;

public interface IRenderResult<T> {

    T getComponent();
}
