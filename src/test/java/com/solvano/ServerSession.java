package com.solvano;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jc.bzsh.server.AppServer;
import com.solvano.account.data.ApiProvider;
import com.solvano.account.data.req.ReqLogin;
import com.solvano.account.data.resp.RespLogin;
import com.solvano.lib.UserSession;
import com.solvano.lib.utils.AppContextHolder;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** Test helper: a session on the server replacement, and waiting for replies on the main looper. */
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
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5f2a9c0d41e7b386");
    }

    /**
     * Logs the phone in through the app's LoginSystemApi with the code the server texts to it, and
     * keeps the session where the app keeps it.
     */
    public static RespLogin login(String phone) throws Exception {
        host();
        ReqLogin send = new ReqLogin();
        send.setMobile(phone);
        ApiProvider.loginSystemApi().loginSendVCode(send).execute();
        ReqLogin login = new ReqLogin();
        login.setMobile(phone);
        login.setOtpCode(AppServer.get().store().lastSms(phone));
        RespLogin resp = ApiProvider.loginSystemApi().loginWithVCode(login).execute().body().getData();
        UserSession session = UserSession.getInstance();
        session.setToken(resp.getToken());
        session.setUserId(resp.getCustomerId());
        session.setUId(resp.getUserId());
        session.setPhone(phone);
        return resp;
    }

    /**
     * Starts a screen with the app's theme: the manifest (another issue's) does not declare the
     * screens yet, so Robolectric would give them a plain theme.
     */
    public static <T extends android.app.Activity> T start(org.robolectric.android.controller.ActivityController<T> controller) {
        // App.onCreate sizes the design units; the tests run without App.
        com.solvano.lib.utils.DensityUtils.init(RuntimeEnvironment.getApplication());
        controller.get().setTheme(com.solvano.lib.R.style.AppTheme);
        return controller.setup().get();
    }

    /**
     * A view of the given contract that does nothing but record the calls its presenter makes, by
     * method name, with their arguments.
     */
    @SuppressWarnings("unchecked")
    public static <V> V recorder(Class<V> contract, final java.util.Map<String, Object[]> calls, Class<?>... more) {
        Class<?>[] contracts = new Class<?>[more.length + 1];
        contracts[0] = contract;
        System.arraycopy(more, 0, contracts, 1, more.length);
        final android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        return (V) java.lang.reflect.Proxy.newProxyInstance(contract.getClassLoader(), contracts, (proxy, method, args) -> {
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
    public static android.widget.TextView withText(android.view.View root, String text) {
        return withText(root, 0, text);
    }

    /** As withText, among the views with this id (any id when 0). */
    public static android.widget.TextView withText(android.view.View root, int id, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())
                && (id == 0 || root.getId() == id)) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.widget.TextView found = withText(((android.view.ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, then runs what the click posted (ButterKnife takes no click before that). */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the button with this text in the dialog shown last. */
    public static void clickInLatestDialog(String text) {
        withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /** Places an order for one item of the stock id at a new address; returns the order id. */
    public static String placeOrder(String stockId) throws Exception {
        com.solvano.shopping.data.req.ReqShipSite site = new com.solvano.shopping.data.req.ReqShipSite();
        site.setUserId(UserSession.getInstance().getUId());
        site.setName("李四");
        site.setTelephone("13900001299");
        site.setProvince("北京");
        site.setCity("北京市");
        site.setDistrict("朝阳区");
        site.setTowns("建外街道");
        site.setAddress("建国路88号");
        String addressId = com.solvano.shopping.data.ApiProvider.shopApi().saveShip(site).execute().body().getData().getAddressId();
        com.solvano.shopping.data.req.ReqPlaceOrder.BuyInfoBean item = new com.solvano.shopping.data.req.ReqPlaceOrder.BuyInfoBean();
        item.setGoodsStockId(stockId);
        item.setBuyNum(1);
        com.solvano.shopping.data.req.ReqPlaceOrder order = new com.solvano.shopping.data.req.ReqPlaceOrder();
        order.setUserId(UserSession.getInstance().getUId());
        order.setAddressId(addressId);
        order.setBuyInfo(java.util.Collections.singletonList(item));
        org.junit.Assert.assertEquals("1", com.solvano.shopping.data.ApiProvider.shopApi().placeOrders(order).execute().body().getStatus());
        return order("D00").getOrderId();
    }

    /** The user's latest order in this status, as the order list gives it. */
    public static com.solvano.shopping.data.resp.RespMyShopOder.OrderInfoListBean order(String status) throws Exception {
        com.solvano.shopping.data.req.ReqShopOrder query = new com.solvano.shopping.data.req.ReqShopOrder();
        query.setUserId(UserSession.getInstance().getUId());
        query.setStatusStr(status);
        return com.solvano.shopping.data.ApiProvider.shopApi().queryShopOrder(query).execute().body().getData().getOrderInfoList().get(0);
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.call());
    }
}
