/*
 * Logs a phone in on the server to get a real token, clears the local session, and hands the
 * agreement page a one-key result JSON marking the user as not yet agreed. After the agree tap,
 * the test checks that home opens and the token from the JSON is back in UserSession. It then
 * polls loginSendVCode until the server reports havePrivacyAgree as 1, and counts the
 * LoginSuccessEvents posted meanwhile, which must be exactly one.
 */
package com.altevia.gfb.main.sdk.onekeylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altevia.gfb.R;
import com.altevia.gfb.main.home.MainActivity;
import com.google.gson.JsonObject;
import com.jc.bzsh.Host;
import com.solvano.ServerSession;
import com.solvano.account.data.ApiProvider;
import com.solvano.account.data.req.ReqLogin;
import com.solvano.account.data.resp.RespLogin;
import com.solvano.lib.UserSession;
import com.solvano.lib.entity.LoginSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * L2: after a one-key login of a user who has not agreed yet, the agreement page holds the
 * login's result; agreeing keeps the session, tells the server and opens home.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAgreementActivityTest {

    private final Host host = new Host(null);

    @After
    public void closeScreens() {
        host.closeAll();
    }

    @Test
    public void agreeingKeepsTheOneKeySessionAndOpensHome() throws Exception {
        String phone = "13900002801";
        // Creates the server-side session whose token, customer id and user id go into the one-key
        // result.
        RespLogin login = ServerSession.login(phone);
        // Clearing the local session means only the agreement page can restore the token checked
        // later.
        UserSession.getInstance().clearUserData();
        JsonObject result = new JsonObject();
        result.addProperty("mobile", phone);
        result.addProperty("token", login.getToken());
        result.addProperty("customerId", login.getCustomerId());
        result.addProperty("userId", login.getUserId());
        // "0" is the not-yet-agreed state that makes the page ask for agreement.
        result.addProperty("havePrivacyAgree", "0");

        ARouter.getInstance().build("/main/loginagreement").withString("OnekeyLoginSuccess", result.toString()).navigation();
        assertTrue(host.until(LoginAgreementActivity.class, 3000));
        // Registered after the page opens and before the tap, so only events caused by agreeing
        // are counted.
        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        host.tap(R.id.btn_agree);
        assertTrue(host.until(MainActivity.class, 5000));
        assertEquals(login.getToken(), UserSession.getInstance().getToken());
        ReqLogin ask = new ReqLogin();
        ask.setMobile(phone);
        // Polls the server until it records the agreement, so the event count is read after the
        // agreement has been reported.
        ServerSession.await(() -> ApiProvider.loginSystemApi().loginSendVCode(ask).execute().body().getData().getHavePrivacyAgree() == 1);
        // Gives late posts time to arrive before the subscriber is removed.
        host.settle(500);
        EventBus.getDefault().unregister(events);
        assertEquals(1, events.count);
    }

    /** Counts the login events that reach it. */
    public static class LoginEvents {
        /**
         * Incremented from onLogin; EventBus's default POSTING mode runs it on the posting thread.
         */
        int count;

        @Subscribe
        public void onLogin(LoginSuccessEvent event) {
            count++;
        }
    }
}
