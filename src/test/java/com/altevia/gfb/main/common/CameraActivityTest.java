/*
 * Checks the two ways CameraActivity hands an image back. open gives the device a back camera,
 * then builds and sets up the activity. It then fires surfaceCreated on every callback of the
 * preview's fake holder, because Robolectric's fake surface holder does not call them itself. The
 * tests find buttons by their text with the recursive find helper. They take a photo or answer the
 * gallery pick, then read the result code and extras Robolectric recorded.
 */
package com.altevia.gfb.main.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altevia.gfb.R;
import com.altevia.zxing.ScannerTest;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    private static CameraActivity open(Intent intent) {
        ScannerTest.backCamera();
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, intent);
        controller.get().setTheme(R.style.AppTheme);
        CameraActivity activity = controller.setup().get();
        // The preview is found by type rather than id, taking the first SurfaceView in the window.
        SurfaceView preview = (SurfaceView) find(activity.getWindow().getDecorView(), SurfaceView.class, null);
        // Each registered callback gets surfaceCreated, in the order the fake holder lists them.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return activity;
    }

    /** The first view of the class (with the text, when one is given) under the view. */
    private static View find(View view, Class<?> type, String text) {
        // The cast to TextView runs only when text is given, so a search by text must ask for
        // TextView or a subclass.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        // Depth-first with children in order, so the first match in layout order wins; the result
        // is null if the subtree has none.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Camera: a photo taken is saved and handed back with result 40002, its file, the turn it
     * needs on this portrait screen and the type it was opened with (given as text).
     */
    @Test
    public void aPhotoTakenComesBackWithItsFileAndTurn() {
        CameraActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("type", "0"));

        // performClick runs the listener directly, so the photo is taken and the result set before
        // the asserts read them.
        find(activity.getWindow().getDecorView(), TextView.class, "拍照").performClick();

        assertEquals(CameraActivity.RESULT_PHOTO, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(new File(result.getStringExtra("ImgPath")).isFile());
        // The -1 default means a missing extra fails the check instead of passing as 0.
        assertEquals(90, result.getIntExtra("orientation", -1));
        assertEquals(0, result.getIntExtra("Type", -1));
        assertTrue(activity.isFinishing());
    }

    /** Camera: a picture picked in the gallery is handed back by its path, with no extra turn. */
    @Test
    public void aPickedPictureComesBackByItsPath() throws Exception {
        CameraActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("type", 3));
        // A real file on disk, so its absolute path can be compared with the one handed back.
        File picture = File.createTempFile("picked", ".jpg");

        find(activity.getWindow().getDecorView(), TextView.class, "相册").performClick();
        // The gallery pick is started for a result; its recorded intent is answered directly with
        // RESULT_OK and the file's Uri.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(picture.getAbsolutePath(), result.getStringExtra("ImgPath"));
        // A picked picture must carry an explicit 0; the -1 default would expose a missing extra.
        assertEquals(0, result.getIntExtra("orientation", -1));
        assertEquals(3, result.getIntExtra("Type", -1));
    }
}
