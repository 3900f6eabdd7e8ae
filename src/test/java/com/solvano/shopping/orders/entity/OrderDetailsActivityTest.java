package com.solvano.shopping.orders.entity;

import static com.solvano.ServerSession.await;
import static com.solvano.ServerSession.clickInLatestDialog;
import static com.solvano.ServerSession.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jc.bzsh.server.AppServer;
import com.jc.bzsh.server.Payments;
import com.solvano.ServerSession;
import com.solvano.lib.view.SelectableItemView;
import com.solvano.shopping.R;
import com.solvano.shopping.address.manager.AddressManage;
import com.solvano.shopping.orders.LogisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * P5, P6: a shipped order's details show its amount and its breakdown, state and the actions it
 * allows; its logistics page shows the carrier, the waybill, the state by name and the traces.
 * P13: an unpaid order's address is changed from its details.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void shippedOrderShowsItsDetailsAndLogistics() throws Exception {
        ServerSession.login("13900001701");
        ARouter.init(RuntimeEnvironment.getApplication());
        final String orderId = ServerSession.placeOrder("30022");
        Payments.orderPaid(orderId);
        AppServer.get().backOffice().ship(orderId, "中通快递", "ZT3000000701");

        final OrderDetailsActivity details = ServerSession.start(Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("OrderId", orderId)));
        await(() -> orderId.equals(text(details, R.id.order_number)));
        assertEquals("¥ 299.00", text(details, R.id.price));
        // The amount beside the goods count (each goods line has a price of its own) opens the breakdown.
        ServerSession.click(((View) details.findViewById(R.id.shop_num).getParent()).findViewById(R.id.price));
        View breakdown = ((DialogFragment) details.getSupportFragmentManager()
                .findFragmentByTag(PaymentDetailsIntroductionDialog.class.getName())).getView();
        assertEquals("¥299.00", ((SelectableItemView) breakdown.findViewById(R.id.tv_payment_realPay)).getSubText());
        assertEquals("¥0.00", ((SelectableItemView) breakdown.findViewById(R.id.tv_payment_freight)).getSubText());
        assertEquals("待收货", text(details, R.id.order_state));
        assertTrue(details.findViewById(R.id.order_state).isShown());
        ServerSession.click(details.findViewById(R.id.btn_extra));
        assertEquals(LogisticsActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertEquals("延长收货", text(details, R.id.btn_middle));
        assertEquals("确认收货", text(details, R.id.btn_right));

        assertTrue(details.findViewById(R.id.order_number).isShown());
        ServerSession.click(details.findViewById(R.id.btn_middle));
        // The confirm dialog is cancelable, so a touch outside it cancels too.
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).isCancelableOnTouchOutside());
        clickInLatestDialog("确认");
        await(() -> !details.findViewById(R.id.btn_middle).isShown());

        // A shipped order has the carrier's trace (preDelivery "Y"): its logistics block opens the page.
        details.findViewById(R.id.layout_logistic_info).performClick();
        Intent logistics = shadowOf(details).getNextStartedActivity();
        final LogisticsActivity screen = ServerSession.start(Robolectric.buildActivity(LogisticsActivity.class, logistics));
        await(() -> "ZT3000000701".equals(text(screen, R.id.tv_logistics_no)));
        assertEquals("中通快递", text(screen, R.id.tv_logistics_name));
        assertEquals("在途中", text(screen, R.id.tv_state));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_logistics)).getAdapter().getItemCount());
        assertNotNull(withText(screen.getWindow().getDecorView(), "【中通快递】已揽收"));
    }

    /**
     * P13: an unpaid order's address opens the form with that address; the saved change shows in
     * the details and is kept by the shop.
     */
    @Test
    public void unpaidOrdersAddressIsChangedFromItsDetails() throws Exception {
        ServerSession.login("13900001702");
        ARouter.init(RuntimeEnvironment.getApplication());
        final String orderId = ServerSession.placeOrder("30011");
        final OrderDetailsActivity details = ServerSession.start(Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("OrderId", orderId)));
        await(() -> orderId.equals(text(details, R.id.order_number)));
        assertEquals("北京北京市朝阳区建国路88号", text(details, R.id.tv_consignee_address));

        ServerSession.click(details.findViewById(R.id.addressView));
        AddressManage form = ServerSession.start(Robolectric.buildActivity(AddressManage.class, shadowOf(details).getNextStartedActivity()));
        EditText detail = (EditText) form.findViewById(R.id.xt_login_pwd);
        assertEquals("建国路88号", detail.getText().toString());
        detail.setText("建国路99号院");
        ServerSession.click(form.findViewById(R.id.btn_save));
        await(form::isFinishing);
        assertEquals("北京北京市朝阳区建国路99号院", text(details, R.id.tv_consignee_address));
        assertEquals("建国路99号院", ServerSession.order("D00").getAddress());
    }
}
