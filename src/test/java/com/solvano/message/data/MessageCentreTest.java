/*
 * Drives MessagesPresenter against the AppServer running in this process. A phone logs in through
 * the OTP endpoints, the operator pushes one message, and a recording View captures what the
 * presenter reports. Every check goes through await, because the view's fields change only when
 * the main looper runs. The login's customer id and token go into UserSession and into each
 * ReqMessageQuery, and the last query keeps the id but swaps the token.
 */
package com.solvano.message.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.jc.bzsh.server.AppServer;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.RetryFragment;
import com.solvano.lib.utils.AppContextHolder;
import com.solvano.message.MessagesContract;
import com.solvano.message.MessagesPresenter;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The message centre's presenter reaches the server: a message the operator pushes is listed
 * unread and counted, marking it read changes later queries, and a token the server never issued
 * sends the view to login.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    /** Logs the phone in with the code the server texts to it; returns the login reply's data. */
    private static JSONObject login(String phone) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String rest = "https://card-app.example/appweb/data/ws/rest/";
        MediaType json = MediaType.parse("application/json");
        client.newCall(new Request.Builder().url(rest + "user/sendOtp")
                .post(RequestBody.create(json, "{\"mobile\":\"" + phone + "\"}")).build()).execute().close();
        // The code is read straight from the server's store of texts sent to that phone, so the
        // sendOtp call must finish first. execute() blocks until the reply arrives, and close()
        // releases it.
        String code = AppServer.get().store().lastSms(phone);
        String reply = client.newCall(new Request.Builder().url(rest + "user/otpLogin")
                .post(RequestBody.create(json, "{\"mobile\":\"" + phone + "\",\"otpCode\":\"" + code + "\"}")).build())
                .execute().body().string();
        return new JSONObject(reply).getJSONObject("data");
    }

    /** What the presenter shows; the replies arrive on the main looper. */
    static final class View implements MessagesContract.View {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<RespMessage> pushed;
        /**
         * -1 means showMessage has not been called yet, since a real unread count is never
         * negative; the first await waits for it to reach 0 or more.
         */
        int pushedUnread = -1;
        int updates;
        String login;

        /**
         * Only the system list and its count are kept, because the pushed message is expected
         * there; the account arguments are ignored.
         */
        @Override public void showMessage(List<RespMessage> accountMsg, List<RespMessage> sysMsg, int accountCount, int sysCount) {
            pushed = sysMsg;
            pushedUnread = sysCount;
        }
        @Override public void markRead() { }
        @Override public void updateMessageStatus() { updates++; }
        @Override public Activity getActivityContext() { return activity; }
        @Override public Context getApplicationContext() { return activity.getApplicationContext(); }
        @Override public void loading() { }
        @Override public void disLoading() { }
        @Override public void refreshComplete() { }
        @Override public void toast(String message) { }
        @Override public void showDialog(String message) { }
        @Override public void showDialog(String message, boolean isBool) { }
        /**
         * Keeps the message so the stale-token step can wait for it to become non-null.
         */
        @Override public void launchLogin(String message) { login = message; }
        @Override public void setPresenter(MessagesContract.Presenter presenter) { }
        @Override public boolean isViewDestroyed() { return false; }
        @Override public void destroyView() { }
        @Override public void showRetryView(RetryFragment.Retry retry) { }
        @Override public void closeRetry() { }
    }

    /** Runs the main looper until the condition holds (the calls go out on OkHttp's threads). */
    private static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // At most 200 rounds of 50 ms each, about ten seconds, before giving up.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            // Idling delivers whatever was posted to the main looper since the last round, and
            // that is where the view callbacks run.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so that a timeout fails with an assertion instead of passing silently.
        assertTrue(condition.call());
    }

    private static ReqMessageQuery query(String customerId, String token) {
        ReqMessageQuery query = new ReqMessageQuery();
        query.setCustomerId(customerId);
        query.setAuthToken(token);
        return query;
    }

    @Test
    public void pushedMessageIsListedUnreadThenReadAndAStaleTokenGoesToLogin() throws Exception {
        AppServer.start();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        JSONObject session = login("13900000011");
        String customerId = session.getString("customerId");
        String token = session.getString("token");
        UserSession.getInstance().setUserId(customerId);
        UserSession.getInstance().setToken(token);
        AppServer.get().backOffice().push("13900000011", "活动通知", "周末满减");
        final View view = new View();
        MessagesPresenter presenter = new MessagesPresenter(view, ApiProvider2.createApi());

        presenter.queryMessages(query(customerId, token));
        await(() -> view.pushed != null && view.pushedUnread >= 0);
        assertEquals(1, view.pushed.size());
        assertEquals("活动通知", view.pushed.get(0).getMailTitle());
        assertEquals(1, view.pushedUnread);

        // The reply carries the mail id as a string, and it is parsed to the int that the status
        // call takes.
        presenter.changeMessageStatus(null, Integer.parseInt(view.pushed.get(0).getMailId()), ReqUpdateMsg.STATUS_MARK_READ);
        await(() -> view.updates == 1);
        // both lists report through showMessage, the account list with the push list it last had
        presenter.queryMessages(query(customerId, token));
        // Both the status and the unread count must change, which shows that the server kept the
        // read mark; the view's own markRead does nothing.
        await(() -> RespMessage.STATUS_MARK_READ.equals(view.pushed.get(0).getStatus()) && view.pushedUnread == 0);

        // Same customer, but a token the server never issued; the presenter must route this to
        // launchLogin.
        presenter.queryMessages(query(customerId, "not-a-token"));
        await(() -> view.login != null);
    }
}
