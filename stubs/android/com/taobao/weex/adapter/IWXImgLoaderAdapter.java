// Plain stand-in for the Weex SDK's IWXImgLoaderAdapter (com.taobao.weex.adapter): how the engine
// asks the app to load an image into a component's view.
package com.taobao.weex.adapter;

import android.widget.ImageView;

import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public interface IWXImgLoaderAdapter {

    void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy);
}
