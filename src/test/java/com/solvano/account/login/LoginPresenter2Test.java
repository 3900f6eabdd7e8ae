package com.solvano.account.login;

import static com.solvano.ServerSession.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jc.bzsh.server.AppServer;
import com.solvano.ServerSession;
import com.solvano.account.data.ApiProvider;
import com.solvano.account.data.req.ReqLogin;
import com.solvano.account.data.req.ReqWXLogin;
import com.solvano.account.loginpwd.PasswordContract;
import com.solvano.account.loginpwd.PasswordPresenter;
import com.solvano.account.smsverify.VerifySmsCodeContract;
import com.solvano.account.smsverify.VerifySmsCodePresenter;
import com.solvano.lib.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * L3, L5, L6, L4, L7, L8: the login presenters against the server. The SMS login sends the code
 * the server texts and stores the session it answers; a wrong code is refused with the server's
 * word. WeChat: an openId bound to no phone goes to binding, the bind logs in, and the next
 * WeChat login is accepted. Passwords: a refused login shows why, a reset needs a verified code,
 * and the new password then logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenter2Test {

    private final Map<String, Object[]> calls = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        ServerSession.host();
        ARouter.init(RuntimeEnvironment.getApplication());
        UserSession.getInstance().clearUserData();
    }

    private LoginPresenter2 presenter() {
        return new LoginPresenter2(ApiProvider.loginSystemApi(), ServerSession.recorder(LoginContract.VCodeLoginView.class,
                calls, LoginContract.CheckWxView.class));
    }

    @Test
    public void smsCodeAndWeChatLogins() throws Exception {
        String phone = "13900001401";
        LoginPresenter2 presenter = presenter();
        presenter.sendVCode(phone);
        await(() -> calls.containsKey("showCountdown"));
        assertArrayEquals(new Object[]{0}, calls.get("showCountdown"));

        presenter.login(phone, "000000".equals(AppServer.get().store().lastSms(phone)) ? "111111" : "000000");
        await(() -> calls.containsKey("toast"));
        assertEquals("验证码错误或已失效", calls.get("toast")[0]);
        assertFalse(calls.containsKey("onLoginSuccess"));

        presenter.login(phone, AppServer.get().store().lastSms(phone));
        await(() -> calls.containsKey("onLoginSuccess"));
        assertEquals(phone, UserSession.getInstance().getPhone());
        assertTrue(UserSession.getInstance().hasToken());
        String firstToken = UserSession.getInstance().getToken();

        ReqWXLogin unbound = new ReqWXLogin();
        unbound.setOpenId("wx-open-1401");
        unbound.setAccessToken("access");
        presenter.wxLogin(unbound);
        await(() -> calls.containsKey("onWxNotBound"));

        calls.clear();
        presenter.sendVCode(phone);
        await(() -> calls.containsKey("showCountdown"));
        ReqLogin bind = new ReqLogin();
        bind.setMobile(phone);
        bind.setOtpCode(AppServer.get().store().lastSms(phone));
        bind.setOpenId("wx-open-1401");
        bind.setNickName("微信用户");
        presenter.loginWithReq(bind);
        await(() -> calls.containsKey("onLoginSuccess"));
        assertTrue(UserSession.getInstance().isWechatLogin());

        calls.clear();
        ReqWXLogin bound = new ReqWXLogin();
        bound.setOpenId("wx-open-1401");
        bound.setAccessToken("access");
        presenter.wxLogin(bound);
        await(() -> calls.containsKey("onLoginSuccess"));
        assertEquals(phone, UserSession.getInstance().getPhone());
        assertFalse(firstToken.equals(UserSession.getInstance().getToken()));
    }

    @Test
    public void passwordLoginAfterAResetByVerifiedCode() throws Exception {
        String phone = "13900001402";
        ServerSession.login(phone);
        UserSession.getInstance().clearUserData();
        PasswordPresenter passwords = new PasswordPresenter(ServerSession.recorder(PasswordContract.View.class, calls),
                ApiProvider.loginSystemApi());
        passwords.login(phone, "abc12345");
        await(() -> calls.containsKey("onLoginFinished"));
        assertEquals("尚未设置登录密码，请使用验证码登录", calls.get("toast")[0]);
        assertFalse(UserSession.getInstance().hasToken());

        calls.clear();
        passwords.resetPassword(phone, "abc12345", "abc12345", null);
        await(() -> calls.containsKey("toast"));
        assertEquals("请先完成短信验证", calls.get("toast")[0]);

        VerifySmsCodePresenter sms = new VerifySmsCodePresenter(ServerSession.recorder(VerifySmsCodeContract.View.class, calls));
        sms.sendSmsCode(phone, "reset");
        await(() -> calls.containsKey("getComplete"));
        String code = AppServer.get().store().lastSms(phone);
        sms.verifySmsCode(phone, "reset", code);
        await(() -> calls.containsKey("verifyComplete"));
        assertArrayEquals(new Object[]{true, phone, code, "reset"}, calls.get("verifyComplete"));
        passwords.resetPassword(phone, "abc12345", "abc12345", null);
        await(() -> calls.containsKey("onPasswordReset"));

        calls.clear();
        passwords.login(phone, "abc12345");
        await(() -> calls.containsKey("onLoginFinished"));
        assertFalse(calls.containsKey("toast"));
        assertTrue(UserSession.getInstance().hasToken());
        assertEquals(phone, UserSession.getInstance().getPhone());
    }
}
