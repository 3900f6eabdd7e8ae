package com.altevia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jc.bzsh.server.AppServer;
import com.solvano.lib.UserSession;
import com.solvano.lib.utils.AppContextHolder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * For the tests of the wallet app's presenters: a user logged in at the server replacement (the
 * session the app keeps after login), a contract view that records what the presenter shows, and
 * a wait for the replies, which arrive on the main looper.
 */
public final class Presenters {

    private Presenters() {
    }

    /** Starts the server and logs the phone in with the code it texts; the session holds it. */
    public static JSONObject login(String phone) throws Exception {
        AppServer.start();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        OkHttpClient client = new OkHttpClient();
        String rest = "https://card-app.example/appweb/data/ws/rest/";
        MediaType json = MediaType.parse("application/json");
        client.newCall(new Request.Builder().url(rest + "user/sendOtp")
                .post(RequestBody.create(json, "{\"mobile\":\"" + phone + "\"}")).build()).execute().close();
        String code = AppServer.get().store().lastSms(phone);
        String reply = client.newCall(new Request.Builder().url(rest + "user/otpLogin")
                .post(RequestBody.create(json, "{\"mobile\":\"" + phone + "\",\"otpCode\":\"" + code + "\"}")).build())
                .execute().body().string();
        JSONObject data = new JSONObject(reply).getJSONObject("data");
        UserSession.getInstance().setToken(data.getString("token"));
        UserSession.getInstance().setPhone(phone);
        UserSession.getInstance().setUserId(data.getString("customerId"));
        UserSession.getInstance().setUId(data.getString("userId"));
        return data;
    }

    /** A view of the given contract: each call is kept by method name with its arguments. */
    public static <V> V view(Class<V> contract, final Map<String, Object[]> calls) {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return contract.cast(Proxy.newProxyInstance(contract.getClassLoader(), new Class<?>[]{contract},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        calls.put(method.getName(), args == null ? new Object[0] : args);
                        switch (method.getName()) {
                            case "getActivityContext":
                                return activity;
                            case "getApplicationContext":
                                return activity.getApplicationContext();
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            case "equals":
                                return proxy == args[0];
                            default:
                                return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                        }
                    }
                }));
    }

    public static Map<String, Object[]> calls() {
        return new ConcurrentHashMap<>();
    }

    /** Runs the main looper until the condition holds (calls go out on OkHttp's threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
