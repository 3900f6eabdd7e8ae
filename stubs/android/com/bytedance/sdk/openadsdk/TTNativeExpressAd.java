// Plain stand-in for the Pangle ad SDK's TTNativeExpressAd (com.bytedance.sdk.openadsdk): the type
// of a loaded express banner; no load succeeds here, so none exists.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    DislikeInfo getDislikeInfo();

    View getExpressAdView();

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void render();
}
