/*
 * Logs a new phone in on the server replacement, starts the gesture login screen and works its
 * password popup as a user would; the test passes once the server's reply shows as the latest
 * toast, which ServerSession.await polls while it runs the main looper.
 */
package com.solvano.account.gesturepwd;

import static com.solvano.ServerSession.await;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.solvano.ServerSession;
import com.solvano.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * L11: the gesture screen's password popup, opened from the phone number, sends the typed
 * password to the server and shows its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLoginAcitivityTest {

    @Test
    public void passwordPopupSendsThePasswordAndShowsTheAnswer() throws Exception {
        ServerSession.login("13900002201");
        GestureLoginAcitivity screen = ServerSession.start(Robolectric.buildActivity(GestureLoginAcitivity.class));
        // ServerSession.click idles the main looper after the click, so the popup the click opens
        // is already the application's latest one on the next line.
        ServerSession.click(screen.findViewById(R.id.user_phone));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_login_password)).setText("abc12345");
        popup.findViewById(R.id.btn_login).performClick();
        // The phone has only logged in with a code, so the server answers that no login password
        // is set yet.
        await(() -> "尚未设置登录密码，请使用验证码登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
