// Plain stand-in for the Weex SDK's WXImage (com.taobao.weex.ui.component): the image component.
package com.taobao.weex.ui.component;

import android.widget.ImageView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

public class WXImage extends WXComponent<ImageView> {

    public WXImage(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /** An image view that knows the size of the picture it shows. */
    public interface Measurable {
        int getNaturalWidth();

        int getNaturalHeight();
    }
}
