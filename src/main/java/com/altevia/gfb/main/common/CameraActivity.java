/*
 * Builds a full-screen camera preview and a three-button bar in code, and ties the camera's life
 * to both the surface and the activity. surfaceCreated and onResume open the camera, while onPause
 * and surfaceDestroyed release it, with hasSurface deciding whether a resume can reopen. A shot
 * flows from takePicture through the JPEG callback into savePhoto and then returnPhoto; a gallery
 * pick flows from the chooser through onActivityResult into the same returnPhoto. The taking flag
 * keeps more than one capture from being in flight at a time.
 */
package com.altevia.gfb.main.common;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altevia.gfb.R;
import com.altevia.zxing.camera.CameraManager;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.utils.ConvertUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo with the back camera, or picks one from the gallery, and hands it back with result
 * code 40002: "ImgPath" (the JPEG file), "orientation" (the clockwise turn the picture needs to
 * stand upright, which the callers add to the file's own EXIF turn, less 360) and "Type" (the
 * "type" it was opened with, as a number). Back or cancel returns RESULT_CANCELED.
 */
@Route(path = "/main/camera")
public class CameraActivity extends AbsActivity implements SurfaceHolder.Callback {

    /**
     * Used as the result code instead of RESULT_OK, so callers must compare the result code
     * against this value to get a photo.
     */
    public static final int RESULT_PHOTO = 40002;
    /**
     * Request code for the gallery chooser; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_ALBUM = 1;

    private SurfaceView preview;
    private Camera camera;
    /**
     * True only between surfaceCreated and surfaceDestroyed. When a pause and resume keep the same
     * surface, surfaceCreated does not fire again, so onResume relies on this flag to reopen the
     * camera.
     */
    private boolean hasSurface;
    /**
     * Set when a capture starts and cleared on release or on a failed save, so a second tap on the
     * capture button cannot call takePicture while a shot is still pending.
     */
    private boolean taking;

    /**
     * Reports whether shared external storage is mounted. savePhoto does not call it; it falls
     * back on its own when getExternalFilesDir returns null.
     */
    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** No layout: the preview and its button bar are built in onCreate. */
    @Override
    protected int layout() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view tree is built here in code because layout() returns 0.
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        preview = new SurfaceView(this);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(this);
        // ARGB colour with alpha 0x99 (153 of 255, about 60%), which draws the bar as translucent
        // black over the preview.
        bar.setBackgroundColor(0x99000000);
        // Finishing without setResult hands RESULT_CANCELED back to the caller.
        bar.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        bar.addView(button("拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        }));
        bar.addView(button("相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks any image through a chooser; the picked Uri comes back in onActivityResult
                // under REQUEST_ALBUM.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                startActivityForResult(Intent.createChooser(pick, "选择图片"), REQUEST_ALBUM);
            }
        }));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        // The callback is registered after setContentView, so surfaceCreated, and with it
        // openCamera, runs only once the surface is attached.
        preview.getHolder().addCallback(this);
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(18);
        button.setGravity(Gravity.CENTER);
        // Converts 16dp to pixels and truncates, for example 24 at density 1.5 or 42 at density
        // 2.625.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        // Width 0 with weight 1 makes the three buttons split the bar's width equally.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void dataBind() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a surface the camera cannot be bound, so opening waits for surfaceCreated.
        if (hasSurface) {
            openCamera(preview.getHolder());
        }
    }

    @Override
    protected void onPause() {
        // Releasing in onPause frees the camera while the activity is hidden. It also resets
        // taking, so a shot interrupted by a pause is dropped.
        releaseCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        // The preview display is gone once the surface is destroyed, so the camera is released
        // with it.
        releaseCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        // Both surfaceCreated and onResume can call this method. The early return keeps a second
        // Camera.open, which would fail on a camera this activity already holds, from running.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // when the device has none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back-facing camera");
            }
            // savePhoto sends the same displayOrientation value back as "orientation", so the
            // preview's rotation and the reported rotation stay in step.
            camera.setDisplayOrientation(CameraManager.displayOrientation(this, 0));
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Clears any half-opened camera, for example when open succeeded but setPreviewDisplay
            // threw, before telling the user.
            releaseCamera();
            toast(getString(R.string.msg_camera_framework_bug));
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview is stopped before release, so the camera is shut down in order.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Clearing taking here lets the next camera session take a shot again.
        taking = false;
    }

    private void takePicture() {
        // Ignores the tap when no camera is open or a capture is already pending.
        if (camera == null || taking) {
            return;
        }
        taking = true;
        // The null shutter and raw callbacks mean only the JPEG data arrives, and it is passed
        // straight to savePhoto.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                savePhoto(data);
            }
        });
    }

    private void savePhoto(byte[] jpeg) {
        // getExternalFilesDir returns null when external storage is unavailable, in which case the
        // photo goes to a "photo" folder in internal storage.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), "photo");
        }
        // A name like photo_<millis>.jpg, so successive shots do not overwrite each other.
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        try {
            // Creates the folder only when it is missing. A failed mkdirs is turned into an
            // IOException so it takes the same error path as a failed write.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // try-with-resources closes the stream even when the write throws.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(jpeg);
            }
        } catch (IOException e) {
            // Clearing taking lets the user try again, since the activity stays open after a
            // failed save.
            taking = false;
            toast("照片保存失败");
            return;
        }
        // Returns the absolute file path together with the camera's display rotation.
        returnPhoto(file.getAbsolutePath(), CameraManager.displayOrientation(this, 0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result does nothing, and the camera screen stays open.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Gallery photos report a turn of 0, which leaves their rotation entirely to the
            // file's own EXIF data.
            returnPhoto(ConvertUtils.getRealPathFromUri(data.getData(), this), 0);
        }
    }

    private void returnPhoto(String path, int orientation) {
        Intent result = new Intent();
        result.putExtra("ImgPath", path);
        result.putExtra("orientation", orientation);
        result.putExtra("Type", type());
        // setResult must come before finish for the caller to receive the photo.
        setResult(RESULT_PHOTO, result);
        finish();
    }

    /** The "type" extra, given by some callers as a number and by others as text. */
    private int type() {
        // Bundle.get returns the raw object, so the extra may be an Integer, a String or missing.
        Object type = getIntent().getExtras() == null ? null : getIntent().getExtras().get("type");
        // An Integer is returned as is. Text is parsed, so "3" gives 3, while "abc" or a missing
        // extra gives 0.
        if (type instanceof Integer) {
            return (Integer) type;
        }
        try {
            return type == null ? 0 : Integer.parseInt(type.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
