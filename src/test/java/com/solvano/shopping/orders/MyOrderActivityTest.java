package com.solvano.shopping.orders;

import static com.solvano.ServerSession.await;
import static com.solvano.ServerSession.clickInLatestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jc.bzsh.server.AppServer;
import com.solvano.ServerSession;
import com.solvano.lib.UserSession;
import com.solvano.shopping.R;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.req.ReqPlaceOrder;
import com.solvano.shopping.data.req.ReqShipSite;
import com.solvano.shopping.data.req.ReqShopOrder;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * P4: an order placed through the app's ShopApi is listed with the actions its status allows, and
 * each action moves it on: cancel, then delete; paid and shipped, delay receipt once, then confirm
 * receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    /** Places an order for one item of the stock id at a new address; returns the order id. */
    static String placeOrder(String stockId) throws Exception {
        ReqShipSite site = new ReqShipSite();
        site.setUserId(UserSession.getInstance().getUId());
        site.setName("李四");
        site.setTelephone("13900001299");
        site.setProvince("北京");
        site.setCity("北京市");
        site.setDistrict("朝阳区");
        site.setTowns("建外街道");
        site.setAddress("建国路88号");
        String addressId = ApiProvider.shopApi().saveShip(site).execute().body().getData().getAddressId();
        ReqPlaceOrder.BuyInfoBean item = new ReqPlaceOrder.BuyInfoBean();
        item.setGoodsStockId(stockId);
        item.setBuyNum(1);
        ReqPlaceOrder order = new ReqPlaceOrder();
        order.setUserId(UserSession.getInstance().getUId());
        order.setAddressId(addressId);
        order.setBuyInfo(Collections.singletonList(item));
        assertEquals("1", ApiProvider.shopApi().placeOrders(order).execute().body().getStatus());
        ReqShopOrder query = new ReqShopOrder();
        query.setUserId(UserSession.getInstance().getUId());
        query.setStatusStr("D00");
        return ApiProvider.shopApi().queryShopOrder(query).execute().body().getData().getOrderInfoList().get(0).getOrderId();
    }

    private static MyOrderActivity open() {
        return ServerSession.start(Robolectric.buildActivity(MyOrderActivity.class));
    }

    private static String text(MyOrderActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean shown(MyOrderActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void eachStatusOffersItsActionsAndTheyMoveTheOrderOn() throws Exception {
        ServerSession.login("13900001201");
        ARouter.init(org.robolectric.RuntimeEnvironment.getApplication());
        placeOrder("30011");
        final MyOrderActivity unpaid = open();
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
        await(() -> unpaid.findViewById(R.id.order_state) == null || !unpaid.findViewById(R.id.order_state).isShown());

        String orderId = placeOrder("30012");
        AppServer.get().backOffice().paid(orderId);
        AppServer.get().backOffice().ship(orderId, "顺丰速运", "SF1000000001");
        final MyOrderActivity shipped = open();
        await(() -> shipped.findViewById(R.id.order_state) != null && text(shipped, R.id.order_state).equals("待收货"));
        assertEquals("延长收货", text(shipped, R.id.btn_left));
        assertTrue(shown(shipped, R.id.btn_left));
        assertEquals("确认收货", text(shipped, R.id.btn_right));

        shipped.findViewById(R.id.btn_left).performClick();
        clickInLatestDialog("确认");
        await(() -> !shown(shipped, R.id.btn_left));
        shipped.findViewById(R.id.btn_right).performClick();
        clickInLatestDialog("收到啦");
        await(() -> text(shipped, R.id.order_state).equals("交易完成"));
        assertTrue(!shown(shipped, R.id.rel_bottom_menus));
    }
}
