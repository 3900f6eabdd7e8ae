/*
 * Declares what a barcode scanning screen exposes: its viewfinder view, Handler, CameraManager and
 * Activity, plus callbacks to redraw the viewfinder and handle a decoded zxing Result.
 */
package com.altevia.gfb.main.common.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.altevia.zxing.camera.CameraManager;
import com.altevia.zxing.view.ViewfinderView;

public interface ScanningPresent {
    ViewfinderView getViewfinderView();

    Handler getHandler();
    CameraManager getCameraManager();
    Activity getActivity();

    void drawViewfinder();
    void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor);
}
