/*
 * Exposes reward-video ads as an IADVideoManager that callers find by its router path. Callers
 * call init with a context, then either play a reward video, with its four outcome callbacks sent
 * on to their listener, or show an image dialog whose actions go to a dialog listener.
 */
package com.altevia.gfb.main.home.ad;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.services.ADVideoStateListener;
import com.solvano.lib.services.IADVideoManager;
import com.solvano.lib.services.ICommonDialogListener;
import com.altevia.gfb.main.view.GjVideoADDialog;

@Route(path = "/advideo/manager")
public class VideoAdManager implements IADVideoManager {
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void playAdVideo(Activity activity, String adId, final ADVideoStateListener listener) {
        // Without a listener no outcome can be reported, so the call is dropped. A missing
        // activity is reported as an error instead.
        if (listener == null) {
            return;
        }
        if (activity == null) {
            listener.onError();
            return;
        }
        // Each callback from the loader is passed straight through to the caller's listener.
        ADVideoUtils.loadRewardVideo(activity, adId, new ADVideoStateListener() {
            @Override
            public void onError() {
                listener.onError();
            }

            @Override
            public void onVideoSkip() {
                listener.onVideoSkip();
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete();
            }

            @Override
            public void videoClose() {
                listener.videoClose();
            }
        });
    }

    @Override
    public void playAdVideoWithDialog(Activity activity, String imageUrl, ICommonDialogListener listener) {
        if (listener == null) {
            return;
        }
        // A missing activity is reported as a closed dialog, so the caller still gets an ending.
        if (activity == null) {
            listener.onCloseDialog();
            return;
        }
        GjVideoADDialog dialog = new GjVideoADDialog(activity);
        dialog.setOnClickListener(listener);
        dialog.setImage(imageUrl);
        dialog.show("");
    }
}
