package com.solvano.account;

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
public final class ServerLogin {

    private ServerLogin() {
    }

    /**
     * Logs the phone in through the app's LoginSystemApi with the code the server texts to it, and
     * keeps the session where the app keeps it.
     */
    public static RespLogin login(String phone) throws Exception {
        AppServer.start();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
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
    public static <V> V recorder(Class<V> contract, final java.util.Map<String, Object[]> calls) {
        final android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        return (V) java.lang.reflect.Proxy.newProxyInstance(contract.getClassLoader(), new Class<?>[]{contract}, (proxy, method, args) -> {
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

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
