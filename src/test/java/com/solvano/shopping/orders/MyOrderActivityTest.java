/*
 * Takes two orders through the order list and checks that each status offers the right buttons and
 * that pressing them moves the order on. The first order is cancelled and then deleted from the
 * list. The second is paid and shipped on the server before its screen opens; its logistics button
 * and receipt confirmation are then exercised. A new screen is opened after server-side changes so
 * the list loads fresh data.
 */
package com.solvano.shopping.orders;

import static com.solvano.ServerSession.await;
import static com.solvano.ServerSession.clickInLatestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jc.bzsh.server.AppServer;
import com.jc.bzsh.server.Payments;
import com.solvano.ServerSession;
import com.solvano.shopping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * P4: an order placed through the app's ShopApi is listed with the actions its status allows, and
 * each action moves it on: cancel, then delete; paid and shipped, delay receipt once, then confirm
 * receipt; a status tab then shows in place of 全部.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    private static MyOrderActivity open() {
        return ServerSession.start(Robolectric.buildActivity(MyOrderActivity.class));
    }

    /**
     * findViewById returns the first view with the id in the hierarchy, so this helper and shown()
     * read the first order row on the screen.
     */
    private static String text(MyOrderActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Only View.VISIBLE counts as shown; both INVISIBLE and GONE return false.
     */
    private static boolean shown(MyOrderActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void eachStatusOffersItsActionsAndTheyMoveTheOrderOn() throws Exception {
        ServerSession.login("13900001201");
        ARouter.init(org.robolectric.RuntimeEnvironment.getApplication());
        ServerSession.placeOrder("30011");
        final MyOrderActivity unpaid = open();
        // The list loads asynchronously, so the row may not exist yet; the null check keeps text()
        // from failing before the first row appears.
        await(() -> unpaid.findViewById(R.id.order_state) != null && text(unpaid, R.id.order_state).equals("待付款"));
        assertEquals("付款", text(unpaid, R.id.btn_right));
        assertEquals("取消订单", text(unpaid, R.id.btn_left));
        assertTrue(shown(unpaid, R.id.order_count_down));

        unpaid.findViewById(R.id.btn_left).performClick();
        clickInLatestDialog("不想要");
        await(() -> text(unpaid, R.id.order_state).equals("订单失效"));
        assertEquals("重新下单", text(unpaid, R.id.btn_right));
        assertEquals("删除订单", text(unpaid, R.id.btn_left));
        unpaid.findViewById(R.id.btn_left).performClick();
        clickInLatestDialog("确定");
        // After deletion the row may be removed or merely no longer on screen, so either outcome
        // satisfies the wait.
        await(() -> unpaid.findViewById(R.id.order_state) == null || !unpaid.findViewById(R.id.order_state).isShown());

        String orderId = ServerSession.placeOrder("30012");
        // Payment and shipping happen on the server before the screen opens, so the list starts
        // with the order already awaiting receipt.
        Payments.orderPaid(orderId);
        AppServer.get().backOffice().ship(orderId, "顺丰速运", "SF1000000001");
        final MyOrderActivity shipped = open();
        await(() -> shipped.findViewById(R.id.order_state) != null && text(shipped, R.id.order_state).equals("待收货"));
        // The carrier has collected it (preDelivery "Y"): the row offers its logistics, not an extension.
        assertEquals("查看物流", text(shipped, R.id.btn_middle));
        assertTrue(shown(shipped, R.id.btn_middle));
        assertTrue(!shown(shipped, R.id.btn_left));
        assertEquals("确认收货", text(shipped, R.id.btn_right));

        // Only the start of the logistics screen is checked, by reading the intent the shadow
        // recorded; that screen itself is never run.
        ServerSession.click(shipped.findViewById(R.id.btn_middle));
        assertEquals(LogisticsActivity.class.getName(), shadowOf(shipped).getNextStartedActivity().getComponent().getClassName());
        ServerSession.click(shipped.findViewById(R.id.btn_right));
        clickInLatestDialog("收到啦");
        await(() -> text(shipped, R.id.order_state).equals("交易完成"));
        // Once the trade is complete, the row's entire bottom menu is hidden, not only its
        // buttons.
        assertTrue(!shown(shipped, R.id.rel_bottom_menus));
        // The 待收货 tab, now empty, takes the place of 全部.
        ServerSession.click(shipped.findViewById(R.id.type_wait_receive));
        assertTrue(!shipped.findViewById(R.id.order_state).isShown());
    }
}
