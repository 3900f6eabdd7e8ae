/*
 * Opens a share dialog on a FragmentActivity with a title, content, tag and Bitmap. The WithOption
 * variant differs only in its isCustomBitmap flag, which lets the caller mark the Bitmap as one it
 * supplied itself.
 */
package com.solvano.lib.services;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ISharedOpener extends IProvider {
    void openShareDialog(FragmentActivity activity, String title, String content, String tag, Bitmap bitmap);

    void openShareDialogWithOption(FragmentActivity activity, String title, String content, String tag, Bitmap bitmap,
                                   boolean isCustomBitmap);
}
