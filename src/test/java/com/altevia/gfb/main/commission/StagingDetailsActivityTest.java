/*
 * Follows the commission scan from camera to instalment details against the server replacement.
 * The test seeds the user's identity, bank card and a merchant, and registers an Alipay activity
 * for alipays: links. It then feeds a QR frame holding the merchant's link to ZxingActivity, which
 * was started with the commission handler route. Next it checks the Alipay intent, marks the
 * instalment paid, and resumes the scan screen so that the details screen is started. Finally it
 * drives StagingDetailsActivity through a refresh once the back office has advanced the
 * instalment. ServerSession.await polls for each asynchronous step.
 */
package com.altevia.gfb.main.commission;

import static com.solvano.ServerSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altevia.gfb.R;
import com.altevia.gfb.main.common.ZxingActivity;
import com.altevia.zxing.ScannerTest;
import com.jc.bzsh.server.AppServer;
import com.jc.bzsh.server.Payments;
import com.solvano.ServerSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * H6: a registered merchant's code, scanned with the commission handler, is paid in Alipay; back
 * from it, the instalment's details open with its amount and repayment card, and once the loan is
 * made they show the borrower and the share button.
 */
@RunWith(RobolectricTestRunner.class)
public class StagingDetailsActivityTest {

    private static String text(StagingDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aScannedMerchantCodePaidInAlipayOpensTheInstalment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900002301";
        ServerSession.login(phone);
        // The scan handler is named by an ARouter path ("/main/commissionscan"), so ARouter is
        // initialised before the scan screen is built.
        ARouter.init(app);
        // The name set here is what the details screen shows as 姓名：李四 once the loan is made.
        AppServer.get().backOffice().identity(phone, "李四", "44030519900101123X", "广东省深圳市南山区科技园1号");
        AppServer.get().backOffice().bankCard(phone, "CMB", "招商银行", "6225880212345678");
        // Merchant M2301 with 6000, which the details show as 分期金额：6,000.00; the scanned link
        // carries the same id as its channel parameter.
        AppServer.get().backOffice().merchant("M2301", 6000);
        // The device has Alipay, which takes alipays: links.
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.Launcher");
        // Registering both the activity and a VIEW/DEFAULT filter for the alipays scheme makes
        // such links resolvable in the shadow package manager.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(alipay);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("alipays");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(alipay, links);

        // Gives the device a back camera before the scan screen is set up and opens it.
        ScannerTest.backCamera();
        ActivityController<ZxingActivity> controller = Robolectric.buildActivity(ZxingActivity.class,
                new Intent(app, ZxingActivity.class).putExtra("scantitle", "扫码分期").putExtra("scanHandlerRoute", "/main/commissionscan"));
        // The theme is set on the activity before setup, so its layout inflates with the app's
        // theme.
        controller.get().setTheme(R.style.AppTheme);
        ZxingActivity scan = controller.setup().get();
        Camera camera = ScannerTest.scanningCamera(scan);
        // Delivers one preview frame encoding the merchant link, as if the camera had read it;
        // settle then lets the decode and hand-off finish.
        shadowOf(camera).invokePreviewCallback(ScannerTest.frame(ScannerTest.code(scan, "https://card-app.example/commission?channel=M2301")));
        ScannerTest.settle();

        // peek leaves the intent queued, so the following getNextStartedActivity can take it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals("alipays", pay.getScheme());
        assertTrue(pay.getDataString().contains("qrcode="));
        // Paid in Alipay, the user comes back to the scan screen.
        Payments.instalmentPaid(phone);
        // Pausing and resuming the scan screen plays the user's return from Alipay; because
        // instalmentPaid came first, the resume leads to the details screen being started.
        controller.pause().resume();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(StagingDetailsActivity.class.getName(), details.getComponent().getClassName());

        // Robolectric only records the started intent and does not launch it, so the intent is
        // replayed into a fresh controller.
        final StagingDetailsActivity screen = ServerSession.start(Robolectric.buildActivity(StagingDetailsActivity.class, details));
        await(() -> text(screen, R.id.tv_bank_info).equals("还款银行：招商银行（5678）"));
        assertEquals("分期金额：6,000.00", text(screen, R.id.tv_withdraw_amount));
        // The refresh button is shown while the loan is not yet made.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_refresh).getVisibility());

        // Advanced twice before the refresh, so the details reload at the later stage where the
        // borrower's name and the share row appear.
        AppServer.get().backOffice().advanceInstalment(phone);
        AppServer.get().backOffice().advanceInstalment(phone);
        ServerSession.click(screen.findViewById(R.id.btn_refresh));
        await(() -> screen.findViewById(R.id.layout_share_wx).getVisibility() == View.VISIBLE);
        assertEquals("姓名：李四", text(screen, R.id.tv_name));
    }
}
