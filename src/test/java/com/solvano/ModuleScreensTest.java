package com.solvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.account.pop.LoginAgreementDialogFragment;
import com.solvano.account.unbundledevice.UnBundleDeviceSuccessDialog;
import com.solvano.lib.UserSession;
import com.solvano.lib.utils.AppContextHolder;
import com.solvano.lib.utils.SpUtils;
import com.solvano.web.dialog.AmountDialog;
import com.solvano.web.dialog.WithdrawTipsDialog;
import com.solvano.weex.extend.view.WxCommissionCardView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The screens of the shopping, account, message, web and Weex modules inflate their layouts and
 * find the views their code looks up.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleScreensTest {

    private Activity activity;
    private FragmentActivity host;
    private FragmentManager fragments;

    @Before
    public void openHost() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragments = host.getSupportFragmentManager();
        // The dialogs ignore a second show within a second of the last one.
        idle(2);
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
        fragments.executePendingTransactions();
    }

    private View shownView(String tag) {
        DialogFragment dialog = (DialogFragment) fragments.findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog.getView();
    }

    /**
     * S3: declining the privacy agreement asks again; agreeing from there brings the agreement
     * back, and agreeing to it is remembered.
     */
    @Test
    public void privacyAgreementAsksAgainThenRemembersConsent() {
        SpUtils.getDefault().putBoolean("isAgreeProtocol", false, true);
        LoginAgreementDialogFragment.get("1").show(fragments, "LoginAgreement");
        idle(2);
        TextView content = (TextView) shownView("LoginAgreement").findViewById(com.solvano.account.R.id.tv_agreement_content);
        assertTrue(content.getText().toString().contains("《"));
        shownView("LoginAgreement").findViewById(com.solvano.account.R.id.btn_cancel).performClick();
        idle(2);
        shownView("LoginAgreementConfirm").findViewById(com.solvano.account.R.id.btn_confirm_agree).performClick();
        idle(2);
        shownView("LoginAgreement").findViewById(com.solvano.account.R.id.btn_agree).performClick();
        idle(0);
        assertTrue(SpUtils.getDefault().getBoolean("isAgreeProtocol", false));
    }

    /** L13: after a device is unbound, "log in again" closes the notice and ends the session. */
    @Test
    public void unbindSuccessLogsOut() {
        ARouter.init(RuntimeEnvironment.getApplication());
        UserSession.getInstance().setToken("token-1");
        new UnBundleDeviceSuccessDialog().show(fragments, "unbind");
        idle(0);
        shownView("unbind").findViewById(com.solvano.account.R.id.btn_re_login).performClick();
        idle(0);
        assertNull(fragments.findFragmentByTag("unbind"));
        assertTrue(TextUtils.isEmpty(UserSession.getInstance().getToken()));
    }

    /** W1: leaving a loan page asks first; "go on" keeps the page, "give up" closes it. */
    @Test
    public void amountDialogKeepsOrLeavesTheWebPage() {
        AmountDialog dialog = new AmountDialog(activity, com.solvano.lib.R.style.Dialog);
        dialog.show();
        dialog.findViewById(com.solvano.web.R.id.web_amount_btn_goon).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog.show();
        dialog.findViewById(com.solvano.web.R.id.web_amount_btn_giveup).performClick();
        assertTrue(activity.isFinishing());
    }

    /** W1: the withdrawal tip after a loan application closes with its button. */
    @Test
    public void withdrawTipsDialogCloses() {
        WithdrawTipsDialog dialog = new WithdrawTipsDialog(activity, com.solvano.lib.R.style.Dialog);
        dialog.show();
        dialog.findViewById(com.solvano.web.R.id.web_btn_close).performClick();
        assertFalse(dialog.isShowing());
    }

    /** X1: a commission card of the Weex commission component shows its title and text. */
    @Test
    public void commissionCardShowsTitleAndContent() {
        WxCommissionCardView card = new WxCommissionCardView(activity);
        card.setTitle("佣金");
        card.setContent("分期返佣");
        assertEquals("佣金", ((TextView) card.findViewById(com.solvano.weex.R.id.tv_title)).getText().toString());
        assertEquals("分期返佣", ((TextView) card.findViewById(com.solvano.weex.R.id.tv_content)).getText().toString());
    }
}
