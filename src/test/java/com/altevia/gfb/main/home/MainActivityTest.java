package com.altevia.gfb.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.altevia.gfb.R;
import com.jc.bzsh.Host;
import com.jc.bzsh.server.AppServer;
import com.solvano.ServerSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen's start: the clipboard search of its dialog chain (S10), and the device report
 * and notification prompt that follow the phone-state permission (S12).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host(null);

    @After
    public void closeScreens() {
        host.closeAll();
    }

    private MainActivity startHome() {
        return (MainActivity) host.start(new Intent(app, MainActivity.class));
    }

    /** S10: copied text that names goods offers their card at the chain's clipboard step, once. */
    @Test
    public void copiedGoodsTextOffersItsGoodsCardOnlyOnce() throws Exception {
        ServerSession.login("13900002301");
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, "夏季防晒衣"));
        startHome();
        assertTrue("no goods card", host.until(a -> host.find(R.id.tv_todetail) != null, 8000));
        assertEquals("夏季防晒衣 轻薄透气", host.<TextView>find(R.id.tv_goodsname).getText().toString());
        host.tap(R.id.iv_close);

        host.closeAll();
        MainActivity again = startHome();
        assertTrue(host.until(a -> again.homeDialogStep > 3, 8000));
        assertNull(host.find(R.id.tv_todetail));
    }

    /** S12: once the phone-state permission is answered, one device report; notifications off are prompted. */
    @Test
    public void deviceIsReportedAndNotificationsOffArePrompted() throws Exception {
        ServerSession.login("13900002302");
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        startHome();
        assertTrue(host.until(a -> host.find(R.id.btnOk) != null && AppServer.get().store().events().stream()
                .filter(e -> e.contains("\"sys\":\"BZSH\"") && e.contains("13900002302")).count() == 1, 5000));
    }
}
