/*
 * Plays an ad video from a URL in an Activity. The plain variant reports playback through
 * ADVideoStateListener, and the dialog variant reports cancel, confirm and close through
 * ICommonDialogListener instead.
 */
package com.solvano.lib.services;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IADVideoManager extends IProvider {
    void playAdVideo(Activity mContext,  String videoUrl, ADVideoStateListener videoStateListener);
    void playAdVideoWithDialog(Activity mContext, String videoUrl, ICommonDialogListener commonDialogListener);
}
