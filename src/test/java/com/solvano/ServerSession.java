package com.solvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jc.bzsh.server.AppServer;
import com.jc.bzsh.server.Payments;
import com.solvano.account.data.ApiProvider;
import com.solvano.account.data.req.ReqLogin;
import com.solvano.account.data.resp.RespLogin;
import com.solvano.lib.UserSession;
import com.solvano.lib.utils.AppContextHolder;
import com.solvano.lib.utils.DeviceUuidFactory;
import com.solvano.shopping.data.req.ReqOrderCommon;
import com.solvano.shopping.data.req.ReqPlaceOrder;
import com.solvano.shopping.data.req.ReqShipSite;
import com.solvano.shopping.data.req.ReqShopOrder;
import com.solvano.shopping.data.resp.RespMyShopOder;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helper: a session on the server replacement, orders placed through the app's ShopApi,
 * screens started as the host starts them, views that record their presenter's calls, and
 * waiting for replies on the main looper.
 */
public final class ServerSession {

    private ServerSession() {
    }

    /**
     * Starts the server and gives the host what a device and App.onCreate give the app: the
     * application context, and the device's ANDROID_ID (Robolectric has none).
     */
    public static void host() throws Exception {
        AppServer.start();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f2a9c0d41e7b386");
    }

    /**
     * Logs the phone in on this device through the app's LoginSystemApi with the code the server
     * texts to it, and keeps the session where the app keeps it.
     */
    public static RespLogin login(String phone) throws Exception {
        host();
        ReqLogin send = new ReqLogin();
        send.setMobile(phone);
        ApiProvider.loginSystemApi().loginSendVCode(send).execute();
        ReqLogin login = new ReqLogin();
        login.setMobile(phone);
        login.setOtpCode(AppServer.get().store().lastSms(phone));
        login.setDeviceId(new DeviceUuidFactory(RuntimeEnvironment.getApplication()).getDeviceUuid().toString());
        RespLogin resp = ApiProvider.loginSystemApi().loginWithVCode(login).execute().body().getData();
        UserSession session = UserSession.getInstance();
        session.setToken(resp.getToken());
        session.setUserId(resp.getCustomerId());
        session.setUId(resp.getUserId());
        session.setPhone(phone);
        return resp;
    }

    /** Starts a screen as the host does: created, started, resumed and shown. */
    public static <T extends Activity> T start(ActivityController<T> controller) {
        return controller.setup().get();
    }

    /**
     * A view of the given contract that does nothing but record the calls its presenter makes, by
     * method name, with their arguments.
     */
    @SuppressWarnings("unchecked")
    public static <V> V recorder(Class<V> contract, final Map<String, Object[]> calls, Class<?>... more) {
        Class<?>[] contracts = new Class<?>[more.length + 1];
        contracts[0] = contract;
        System.arraycopy(more, 0, contracts, 1, more.length);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return (V) Proxy.newProxyInstance(contract.getClassLoader(), contracts, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getActivityContext": return activity;
                case "getApplicationContext": return activity.getApplicationContext();
                case "isViewDestroyed": return false;
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                default:
                    calls.put(method.getName(), args == null ? new Object[0] : args);
                    return null;
            }
        });
    }

    /** The first view under root that is a TextView showing this text, or null. */
    public static TextView withText(View root, String text) {
        return withText(root, 0, text);
    }

    /** As withText, among the views with this id (any id when 0). */
    public static TextView withText(View root, int id, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && (id == 0 || root.getId() == id)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, then runs what the click posted (ButterKnife takes no click before that). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the button with this text in the dialog shown last. */
    public static void clickInLatestDialog(String text) {
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /** Places an order for one item of the stock id at a new address; returns the order id. */
    public static String placeOrder(String stockId) throws Exception {
        ReqShipSite site = new ReqShipSite();
        site.setUserId(UserSession.getInstance().getUId());
        site.setName("李四");
        site.setTelephone("13900001299");
        site.setProvince("北京");
        site.setCity("北京市");
        site.setDistrict("朝阳区");
        site.setTowns("建外街道");
        site.setAddress("建国路88号");
        String addressId = com.solvano.shopping.data.ApiProvider.shopApi().saveShip(site).execute().body().getData().getAddressId();
        ReqPlaceOrder.BuyInfoBean item = new ReqPlaceOrder.BuyInfoBean();
        item.setGoodsStockId(stockId);
        item.setBuyNum(1);
        ReqPlaceOrder order = new ReqPlaceOrder();
        order.setUserId(UserSession.getInstance().getUId());
        order.setAddressId(addressId);
        order.setBuyInfo(Collections.singletonList(item));
        assertEquals("1", com.solvano.shopping.data.ApiProvider.shopApi().placeOrders(order).execute().body().getStatus());
        return order("D00").getOrderId();
    }

    /** Places an order for one item of the stock id, paid, shipped with the waybill and received; returns its id. */
    public static String receivedOrder(String stockId, String waybill) throws Exception {
        String orderId = placeOrder(stockId);
        Payments.orderPaid(orderId);
        AppServer.get().backOffice().ship(orderId, "顺丰速运", waybill);
        ReqOrderCommon receive = new ReqOrderCommon();
        receive.setUserId(UserSession.getInstance().getUId());
        receive.setOrderId(orderId);
        assertEquals("1", com.solvano.shopping.data.ApiProvider.shopApi().confimReceiveGoods(receive).execute().body().getStatus());
        return orderId;
    }

    /** The user's latest order in this status, as the order list gives it. */
    public static RespMyShopOder.OrderInfoListBean order(String status) throws Exception {
        ReqShopOrder query = new ReqShopOrder();
        query.setUserId(UserSession.getInstance().getUId());
        query.setStatusStr(status);
        return com.solvano.shopping.data.ApiProvider.shopApi().queryShopOrder(query).execute().body().getData().getOrderInfoList().get(0);
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.call());
    }
}
