/*
 * Drives the bill screens end to end against the local server replacement. The first test logs in,
 * seeds a bank card and a six-period loan, starts BillActivity through Host, then taps through to
 * BillRepaymentAct, commits, and comes back through the dialog's 查看账单 button to find the loan
 * settled. The second test checks that BillRepaymentAct ignores a commit tap made before anything
 * has loaded. Replies arrive asynchronously, so each step polls with host.until under a ten-second
 * limit, and each test closes every screen it opened.
 */
package com.altevia.gfb.main.bill;

import static com.solvano.ServerSession.clickInLatestDialog;
import static com.solvano.ServerSession.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altevia.gfb.R;
import com.jc.bzsh.Host;
import com.jc.bzsh.server.AppServer;
import com.solvano.ServerSession;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * B1, B2: the bill lists the account's loans with the credit they leave; 提前还款 on a loan shows
 * the card it is repaid from and what settles it, and confirming settles it, so the bill shows it
 * settled.
 */
@RunWith(RobolectricTestRunner.class)
public class BillActivityTest {

    /**
     * Searches the whole window's view tree, so text in any row or header counts; a null from
     * withText means no view carries the exact text.
     */
    private static boolean shows(Activity screen, String text) {
        return withText(screen.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void aLoanIsListedAndSettledEarly() throws Exception {
        String phone = "13900002101";
        ServerSession.login(phone);
        // Initialised before the first screen starts, so any routing the bill screens do finds
        // ARouter ready.
        ARouter.init(RuntimeEnvironment.getApplication());
        // The card's last four digits, 5678, are what the repayment screen later shows as ****
        // **** **** 5678.
        AppServer.get().backOffice().bankCard(phone, "CMB", "招商银行", "6225880212345678");
        // A 3,000 loan over 6 periods, taken ten days ago; the bill lists it as 期限6期 and 还款中 until
        // it is settled.
        AppServer.get().backOffice().loan(phone, 3000, 6, LocalDate.now().minusDays(10));
        Host host = new Host(null);

        host.start(new Intent(RuntimeEnvironment.getApplication(), BillActivity.class));
        assertTrue(host.until(a -> shows(a, "期限6期") && shows(a, "还款中>"), 10000));
        assertEquals("¥ 17,000.00", ((TextView) host.find(R.id.tv_limit)).getText().toString());
        host.tap(R.id.tv_repayment);
        // The predicate gets the current screen, so this waits both for the switch to
        // BillRepaymentAct and for its amount to load.
        assertTrue(host.until(a -> a instanceof BillRepaymentAct && shows(a, "3,015.00"), 10000));
        assertTrue(shows(host.top(), "**** **** **** 5678"));

        host.tap(R.id.btn_commit);
        // The success dialog is not among the activity's views, so it is found through
        // Robolectric's latest-dialog record; the wait needs a dialog to exist and to carry 查看账单.
        assertTrue(host.until(a -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看账单") != null, 10000));
        clickInLatestDialog("查看账单");
        assertTrue(host.until(a -> a instanceof BillActivity && shows(a, "已结清>"), 10000));
        // The limit is 3,000 more than before settling: 17,000 plus the settled 3,000 loan gives
        // 20,000.
        assertEquals("¥ 20,000.00", ((TextView) host.find(R.id.tv_limit)).getText().toString());
        host.closeAll();
    }

    /** A tap on the commit button before the repayment details have arrived does nothing. */
    @Test
    public void commitBeforeTheDetailsArriveDoesNothing() throws Exception {
        ServerSession.login("13900002102");
        Host host = new Host(null);
        // The tap follows the start at once, with no wait, so it lands before any reply can
        // arrive.
        host.start(BillRepaymentAct.newIntent(RuntimeEnvironment.getApplication(), 0));
        host.tap(R.id.btn_commit);
        // The screen still running is the sign that the commit was ignored.
        assertFalse(host.top().isFinishing());
        host.closeAll();
    }
}
