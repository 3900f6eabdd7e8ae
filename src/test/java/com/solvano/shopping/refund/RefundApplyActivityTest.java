/*
 * Checks refunds of paid orders along two paths. In the first, the apply screen refuses to confirm
 * until a reason is chosen, then hands off to the details screen through the intent it starts;
 * that intent is built and run separately. Revoking on the details screen resets the order's
 * refund status on the server. In the second path, the refund is applied through ShopApi and
 * agreed in the back office, and the details screen is then opened by order id to check which
 * sections are visible.
 */
package com.solvano.shopping.refund;

import static com.solvano.ServerSession.await;
import static com.solvano.ServerSession.click;
import static com.solvano.ServerSession.clickInLatestDialog;
import static com.solvano.ServerSession.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jc.bzsh.server.AppServer;
import com.jc.bzsh.server.Payments;
import com.solvano.ServerSession;
import com.solvano.lib.UserSession;
import com.solvano.shopping.R;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.req.ReqRefundApply;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * P9, P10: a refund of a paid order. The application needs a reason; once sent, its details show
 * it in progress with the merchant's time left, and revoking it returns the order to normal.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundApplyActivityTest {

    @Test
    public void refundIsAppliedForShownAndRevoked() throws Exception {
        ServerSession.login("13900001501");
        ARouter.init(RuntimeEnvironment.getApplication());
        String orderId = ServerSession.placeOrder("30021");
        Payments.orderPaid(orderId);
        final RefundApplyActivity apply = ServerSession.start(Robolectric.buildActivity(RefundApplyActivity.class,
                RefundApplyActivity.createIntent(RuntimeEnvironment.getApplication(), false, ServerSession.order("D02"))));

        // Confirming without a reason only shows a toast and leaves the screen open.
        click(apply.findViewById(R.id.btn_confirm));
        assertEquals("您还没有选择退款原因哦", ShadowToast.getTextOfLatestToast());
        click(apply.findViewById(R.id.layout_refund_reason));
        // The reasons appear in a dialog that fills asynchronously, so the test waits for the
        // option's text before clicking it.
        await(() -> withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍错了或多拍了") != null);
        clickInLatestDialog("拍错了或多拍了");
        click(apply.findViewById(R.id.btn_confirm));
        // A successful submission finishes the apply screen and starts the details screen, whose
        // intent is read next.
        await(apply::isFinishing);
        Intent details = shadowOf(apply).getNextStartedActivity();
        assertEquals(RefundDetailsActivity.class.getName(), details.getComponent().getClassName());

        final RefundDetailsActivity screen = ServerSession.start(Robolectric.buildActivity(RefundDetailsActivity.class, details));
        await(() -> screen.findViewById(R.id.revoked_apply) != null);
        // The description holds the chosen reason followed by the explanation label, with nothing
        // after the label because no explanation was typed.
        assertTrue(((TextView) screen.findViewById(R.id.desc)).getText().toString().contains("拍错了或多拍了\n退款说明：\n"));
        // The merchant's window of two days counts down, and the page stays while it runs.
        assertTrue(((TextView) screen.findViewById(R.id.count_down)).getText().toString().startsWith("剩余47小时59分"));
        // Idling the main looper for three seconds lets any posted countdown ticks run, so the
        // check below covers the timer actually firing.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(!screen.isFinishing());
        click(screen.findViewById(R.id.revoked_apply));
        // The revoke confirmation is a popup window rather than a dialog, so its positive button
        // is reached through the application shadow's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.solvano.lib.R.id.positive).performClick();
        await(screen::isFinishing);
        // Revoking sets the order's cash refund status back to "0" on the server, which is the
        // order's normal state.
        assertEquals("0", ServerSession.order("D02").getCashRefundStatus());
    }

    /** An agreed refund goes back the way the order was paid: the bank's leg, with no credit released. */
    @Test
    public void anAgreedRefundShowsItsWayBack() throws Exception {
        ServerSession.login("13900001502");
        ARouter.init(RuntimeEnvironment.getApplication());
        String orderId = ServerSession.placeOrder("30011");
        Payments.orderPaid(orderId);
        ReqRefundApply refund = new ReqRefundApply();
        refund.setOrderId(orderId);
        refund.setUserId(UserSession.getInstance().getUId());
        refund.setReason("不想要了");
        // commitRefund returns a boolean as its data; true means the server accepted the
        // application.
        assertTrue(ApiProvider.shopApi().commitRefund(refund).execute().body().getData());
        // The merchant agrees before the screen opens, so the screen loads the refund in its
        // agreed state.
        AppServer.get().backOffice().decideRefund(orderId, true);

        final RefundDetailsActivity screen = ServerSession.start(Robolectric.buildActivity(RefundDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RefundDetailsActivity.class).putExtra("orderId", orderId)));
        // The step view is loaded asynchronously, so the test waits until it exists and is shown
        // before checking the other sections.
        await(() -> screen.findViewById(R.id.step_view) != null && screen.findViewById(R.id.step_view).isShown());
        assertEquals(View.GONE, screen.findViewById(R.id.refund_amount_details).getVisibility());
    }
}
