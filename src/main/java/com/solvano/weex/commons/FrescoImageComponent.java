package com.solvano.weex.commons;

import android.content.Context;
import android.widget.ImageView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXImage;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The Weex "image" component drawn by Fresco: its host view is a FrescoImageView, which
 * FrescoImageAdapter loads pictures into.
 */
public class FrescoImageComponent extends WXImage {

    public FrescoImageComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected ImageView initComponentHostView(Context context) {
        FrescoImageView view = new FrescoImageView(context);
        view.holdComponent(this);
        return view;
    }
}
