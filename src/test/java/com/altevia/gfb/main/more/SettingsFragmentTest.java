package com.altevia.gfb.main.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.altevia.gfb.R;
import com.altevia.gfb.entities.ReservedResult;
import com.altevia.gfb.main.feedback.FeedbackActivity;
import com.altevia.gfb.main.mine.PwdManagerActivity;
import com.altevia.gfb.main.mine.SettingActivity;
import com.altevia.gfb.main.reserved.ReservedCacheManager;
import com.jc.bzsh.Host;
import com.jc.bzsh.server.AppServer;
import com.solvano.ServerSession;
import com.solvano.account.data.ApiProvider;
import com.solvano.account.data.LoginSystemApi;
import com.solvano.account.data.req.ReqGetVerifyCode;
import com.solvano.account.data.req.ReqLogin;
import com.solvano.account.data.req.ReqResetPassword;
import com.solvano.account.data.req.ReqValicateSms;
import com.solvano.account.login.LoginActivity;
import com.solvano.account.loginpwd.ResetPwdActivity;
import com.solvano.lib.UserSession;
import com.solvano.lib.view.SelectableItemView;
import com.solvano.web.WebAppActivity;
import com.solvano.web.plugin.AppModelPlugin;
import com.solvano.weex.ui.WeexCommonActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings screen (M2) and the jobs its rows and title bar start: the web pages (M4), the
 * login password (L9), logout with the reserved cache (L14, R2), account cancellation (M5) and
 * the title bar's overflow menu (M9), and unbinding the device (L13, L7).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host(null);

    @Before
    public void openSettings() throws Exception {
        ServerSession.login("13900002901");
        host.start(new Intent(app, SettingActivity.class));
    }

    @After
    public void closeScreens() {
        host.closeAll();
    }

    /** Taps the item of the list that shows this text, laid out as on a 1080-wide screen. */
    private static void tapItem(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View item = list.findContainingItemView(ServerSession.withText(list, text));
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapRow(String title) {
        assertTrue(host.until(SettingActivity.class, 3000));
        tapItem(host.find(R.id.rv_settings), title);
    }

    @Test
    public void cacheRowEmptiesTheCache() throws Exception {
        File cached = new File(app.getCacheDir(), "page.bin");
        assertTrue(cached.createNewFile());
        tapRow("清除缓存");
        assertFalse(cached.exists());
        RecyclerView rows = host.find(R.id.rv_settings);
        rows.layout(0, 0, 1080, 4000);
        assertEquals("0M", ((SelectableItemView) rows.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.tv_setting)).getSubText());
    }

    /** M4: the rows of the about, safety and privacy pages open them. */
    @Test
    public void aboutSafetyAndPrivacyRowsOpenTheirPages() {
        for (String title : new String[]{"关于我们", "安全保障", "隐私政策"}) {
            tapRow(title);
            assertTrue(host.until(WebAppActivity.class, 3000));
            assertEquals(title, host.top().getIntent().getStringExtra("title"));
            host.closeAll();
            host.start(new Intent(app, SettingActivity.class));
        }
    }

    /** L9: after the old password checks out, the new one replaces it on the server. */
    @Test
    public void loginPasswordIsChangedAfterTheOldOneChecksOut() throws Exception {
        String phone = UserSession.getInstance().getPhone();
        LoginSystemApi api = ApiProvider.loginSystemApi();
        api.getVerifyCode(new ReqGetVerifyCode(phone, "reset", "BZSH")).execute();
        ReqValicateSms sms = new ReqValicateSms();
        sms.setMobile(phone);
        sms.setSmsType("reset");
        sms.setCode(AppServer.get().store().lastSms(phone));
        api.validateSms(sms).execute();
        ReqResetPassword first = new ReqResetPassword();
        first.setUsername(phone);
        first.setNewPassword("abc12345");
        first.setSmsType("reset");
        api.resetPassword(first).execute();

        tapRow("密码管理");
        assertTrue(host.until(PwdManagerActivity.class, 3000));
        host.tap(R.id.login_pwd_manager);
        host.settle(300);
        host.type(R.id.et_old_pwd, "abc12345");
        host.tap(R.id.btn_sure);
        assertTrue(host.until(ResetPwdActivity.class, 5000));
        host.type(R.id.et_phone, "xyz67890");
        host.type(R.id.et_pwd, "xyz67890");
        host.tap(R.id.btn_sure);
        assertTrue(host.until(PwdManagerActivity.class, 5000));
        assertTrue(api.login(new ReqLogin(phone, "xyz67890")).execute().body().getData().isOperationResult());
        assertFalse(api.login(new ReqLogin(phone, "abc12345")).execute().body().getData().isOperationResult());
    }

    /** L14, R2: a confirmed logout ends the session, drops the reserved-fund cache and shows login. */
    @Test
    public void logoutEndsTheSessionAndDropsTheReservedCache() {
        ReservedResult fund = new ReservedResult();
        fund.setQueryDate("2024-05-01");
        fund.setTotalAmount(12800);
        ReservedCacheManager.getInstance().saveReservedResult(fund);

        tapRow("安全退出");
        ServerSession.clickInLatestDialog("确定");
        assertTrue(host.until(LoginActivity.class, 5000));
        assertFalse(UserSession.getInstance().hasToken());
        assertNull(ReservedCacheManager.getInstance().getReservedResult());
    }

    /** M5: when the cancellation page reports success, the session ends and login shows. */
    @Test
    public void cancelledAccountEndsTheSession() {
        tapRow("注销账号");
        assertTrue(host.until(WebAppActivity.class, 3000));
        WebView page = ((WebAppActivity) host.top()).getWebView();
        ((AppModelPlugin) shadowOf(page).getJavascriptInterface("appModel")).cancellaAccountSuccess();
        assertTrue(host.until(LoginActivity.class, 5000));
        assertFalse(UserSession.getInstance().hasToken());
    }

    /** M9: the title bar's menu opens the message centre and feedback. */
    @Test
    public void titleBarMenuOpensMessagesAndFeedback() {
        tapMenuEntry("我的消息");
        assertTrue(host.until(WeexCommonActivity.class, 3000));
        assertEquals("router_notificationCenter", host.top().getIntent().getStringExtra("url"));
        host.back();

        assertTrue(host.until(SettingActivity.class, 3000));
        tapMenuEntry("意见反馈");
        assertTrue(host.until(FeedbackActivity.class, 3000));
    }

    /**
     * L13, L7: 解绑设备 on a bound device opens the SMS verification dialog, which texts a code and
     * says where; that code resets the binding and the dialog shows its success page.
     */
    @Test
    public void unbindingTheDeviceTakesTheTextedCode() {
        tapRow("解绑设备");
        assertTrue(host.until(a -> host.find(R.id.tv_title) != null
                && "验证码已发送至139****2901".equals(((TextView) host.find(R.id.tv_title)).getText().toString()), 5000));
        host.type(R.id.et_code, AppServer.get().store().lastSms("13900002901"));
        host.tap(R.id.btn_submit);
        assertTrue(host.until(a -> host.find(R.id.btn_re_login) != null, 5000));
    }

    /** Opens the title bar's menu and taps its entry with this text. */
    private void tapMenuEntry(String text) {
        host.tap(R.id.title_right);
        ViewGroup menu = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        tapItem((RecyclerView) menu.getChildAt(0), text);
    }
}
