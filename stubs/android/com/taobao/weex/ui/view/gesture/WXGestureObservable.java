// Plain stand-in for the Weex SDK's WXGestureObservable (com.taobao.weex.ui.view.gesture): a view
// that passes its touches to a WXGesture.
package com.taobao.weex.ui.view.gesture;

public interface WXGestureObservable {

    void registerGestureListener(WXGesture gesture);

    WXGesture getGestureListener();
}
