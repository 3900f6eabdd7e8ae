/*
 * Tests two modes of ZxingActivity. The first feeds the scanner camera a frame encoding a link and
 * checks that the screen then starts an ACTION_VIEW intent for exactly that link. The second opens
 * the screen with EXTRA_TAG set, taps its share button and waits until the share dialog lists both
 * WeChat entries.
 */
package com.altevia.gfb.main.common;

import static com.solvano.ServerSession.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;

import com.altevia.gfb.R;
import com.altevia.gfb.main.shared.SharedListDialogFragment;
import com.altevia.zxing.ScannerTest;
import com.solvano.ServerSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ZxingActivityTest {

    /** Scan: a link read by the scan screen's camera opens in the browser. */
    @Test
    public void aScannedLinkOpensInTheBrowser() throws Exception {
        // Registered before setup, so the scan screen has a camera to open.
        ScannerTest.backCamera();
        ActivityController<ZxingActivity> controller = Robolectric.buildActivity(ZxingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZxingActivity.class).putExtra("scantitle", "扫一扫"));
        // Set before setup, so inflation uses the app theme.
        controller.get().setTheme(R.style.AppTheme);
        ZxingActivity activity = controller.setup().get();
        Camera camera = ScannerTest.scanningCamera(activity);

        String link = "https://card-esp.example/#/activity?id=7";
        // One frame carries the link; settle lets the decode finish before the started intent is
        // read.
        shadowOf(camera).invokePreviewCallback(ScannerTest.frame(ScannerTest.code(activity, link)));
        ScannerTest.settle();

        // getNextStartedActivity gives null when nothing was started, so a failed decode shows up
        // here.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(link), opened.getData());
    }

    /** Q2: my exclusive code's share opens the share sheet with WeChat's chat and Moments. */
    @Test
    public void myCodesShareOffersWeChatAndMoments() throws Exception {
        ActivityController<ZxingActivity> controller = Robolectric.buildActivity(ZxingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZxingActivity.class).putExtra(ZxingActivity.EXTRA_TAG, true));
        controller.get().setTheme(R.style.AppTheme);
        ZxingActivity activity = controller.setup().get();
        ServerSession.click(activity.findViewById(R.id.btn_shared));
        // The sheet is a dialog fragment tagged with its class name, and the list lives in its
        // dialog's own window, not the activity's.
        View sheet = ((SharedListDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SharedListDialogFragment.class.getName())).getDialog().getWindow().getDecorView();
        // Waits for 朋友圈, since the list fills after the dialog opens; 微信 is then checked with no
        // wait.
        ServerSession.await(() -> withText(sheet, R.id.tv_shared_name, "朋友圈") != null);
        assertNotNull(withText(sheet, R.id.tv_shared_name, "微信"));
    }
}
