package com.altevia.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.altevia.gfb.R;
import com.altevia.gfb.main.common.ScanningFragment;
import com.altevia.gfb.main.common.ZxingActivity;
import com.altevia.gfb.main.common.presenter.ScanningPresent;
import com.altevia.zxing.camera.CameraManager;
import com.altevia.zxing.decoding.CaptureActivityHandler;
import com.altevia.zxing.view.ViewfinderView;
import com.google.zxing.Result;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    private static final int SIZE = 360;

    /** The screen side of the decode loop: the last code read. */
    private static final class Screen implements ScanningPresent {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraManager cameraManager;
        Result decoded;

        @Override public ViewfinderView getViewfinderView() { return null; }
        @Override public Handler getHandler() { return null; }
        @Override public CameraManager getCameraManager() { return cameraManager; }
        @Override public Activity getActivity() { return activity; }
        @Override public void drawViewfinder() { }
        @Override public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) { decoded = rawResult; }
    }

    /** A camera preview frame (NV21) of the picture, as big as the preview. */
    public static byte[] frame(Bitmap picture) {
        byte[] yuv = new byte[SIZE * SIZE * 3 / 2];
        java.util.Arrays.fill(yuv, (byte) 128);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                int c = x < picture.getWidth() && y < picture.getHeight() ? picture.getPixel(x, y) : Color.WHITE;
                yuv[y * SIZE + x] = (byte) ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000);
            }
        }
        return yuv;
    }

    /** The QR code the app shows for the text, as big as the preview. */
    public static Bitmap code(Activity activity, String text) {
        ImageView shown = new ImageView(activity);
        QrCodeUtils.createQrCode(shown, text);
        return Bitmap.createScaledBitmap(((BitmapDrawable) shown.getDrawable()).getBitmap(), SIZE, SIZE, false);
    }

    /** The device stand-in has a back camera, turned 90 degrees as phones' sensors are. */
    public static void backCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
    }

    /** The camera the manager opened, set to a square preview. */
    public static Camera preview(CameraManager cameraManager) throws Exception {
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(cameraManager);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(SIZE, SIZE);
        camera.setParameters(parameters);
        return camera;
    }

    /** The camera of the scan screen's scanning fragment, its preview surface made and set square. */
    public static Camera scanningCamera(ZxingActivity screen) throws Exception {
        ScanningFragment scanning = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ScanningFragment) {
                scanning = (ScanningFragment) fragment;
            }
        }
        SurfaceView preview = scanning.getView().findViewById(R.id.capture_preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return preview(scanning.getCameraManager());
    }

    /** Runs the main looper until the decode thread has answered. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Exclusive code and scanner: the QR code made for the user's link, seen by the camera, is read
     * back as that link; a frame without a code gives nothing, and after the loop quits no frame is
     * read.
     */
    @Test
    public void readsTheUsersOwnCodeFromAPreviewFrame() throws Exception {
        Screen screen = new Screen();
        String link = "https://card-esp.example/#/Ajqhweixingshare?userId=20001";
        Bitmap code = code(screen.activity, link);

        backCamera();
        screen.cameraManager = new CameraManager(screen.activity);
        screen.cameraManager.openDriver(new SurfaceView(screen.activity).getHolder());
        Camera camera = preview(screen.cameraManager);
        CaptureActivityHandler handler = new CaptureActivityHandler(screen, null, null, "UTF-8", screen.cameraManager);

        shadowOf(camera).invokePreviewCallback(frame(Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888)));
        settle();
        assertNull(screen.decoded);

        shadowOf(camera).invokePreviewCallback(frame(code));
        settle();
        assertEquals(link, screen.decoded.getText());

        screen.decoded = null;
        handler.quitSynchronously();
        shadowOf(camera).invokePreviewCallback(frame(code));
        settle();
        assertNull(screen.decoded);
        screen.cameraManager.closeDriver();
    }
}
