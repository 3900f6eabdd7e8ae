/*
 * Plays a video from a resource string with a title, an image and a fullscreen-button image;
 * releaseVideo is the matching call that takes no arguments.
 */
package com.solvano.lib.services;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IVideoHelper extends IProvider {
    void releaseVideo();

    void playVideo(Context context, String resource, String title, String image, String fullscreenButtonImage);
}
