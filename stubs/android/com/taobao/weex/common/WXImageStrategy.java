// Plain stand-in for the Weex SDK's WXImageStrategy (com.taobao.weex.common): how the engine asks
// for one image load, and whom to tell when it is done.
package com.taobao.weex.common;

import android.widget.ImageView;

import java.util.Map;

public class WXImageStrategy {

    public String instanceId;
    public String placeHolder;
    public int blurRadius;
    private ImageListener imageListener;

    public ImageListener getImageListener() {
        return imageListener;
    }

    public interface ImageListener {
        void onImageFinish(String url, ImageView imageView, boolean result, Map extra);
    }
}
