// Plain stand-in for the Weex SDK's WXGesture (com.taobao.weex.ui.view.gesture): turns a view's
// touches into page gesture events.
package com.taobao.weex.ui.view.gesture;

import android.view.MotionEvent;
import android.view.View;

public interface WXGesture {

    boolean onTouch(View view, MotionEvent event);
}
