/*
 * Drives the account module's gesture screens through Host, with draw turning a string of cell
 * digits into one touch stroke on the top screen's lock view. Each test first logs a phone in
 * through ServerSession.login, which keeps the token in UserSession. serverTakes reads that same
 * session to ask the server whether a gesture matches the saved one, so results are checked on the
 * server as well as on screen.
 */
package com.solvano.account.gesturepwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altevia.gfb.main.home.MainActivity;
import com.jc.bzsh.Host;
import com.solvano.ServerSession;
import com.solvano.account.R;
import com.solvano.account.data.ApiProvider;
import com.solvano.account.data.req.ReqSetPwdCommon;
import com.solvano.account.login.LoginActivity;
import com.solvano.lib.UserSession;
import com.solvano.lib.utils.PopupDialogUtils;
import com.solvano.lib.view.gestureView.LockPatternView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * L10, L11: the gesture password drawn on the screens' lock view, cells numbered 1 to 9 row by
 * row: set twice alike and saved on the server; the saved one logs in, three wrong ones offer
 * recovery.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    private final Host host = new Host(null);

    @After
    public void closeScreens() {
        // Runs after each test, pass or fail, so no screen of one test is left open for the next.
        host.closeAll();
    }

    /** Draws the cells on the top screen's lock view as a finger does, lifting on the last. */
    private void draw(String cells) {
        LockPatternView view = host.find(R.id.lpv_lock_pattern);
        // Each cell is a third of the padded area: a width of 300 with no padding gives w = 100.
        float w = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float h = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long t = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < cells.length(); i++) {
            // The digit becomes a 0-based index, so '1' is 0 and '9' is 8.
            int cell = cells.charAt(i) - '1';
            // Column is index % 3 and row is index / 3, aimed at the cell's centre: '6' is index
            // 5, column 2 and row 1, so with w = h = 100 the touch lands at (250, 150).
            x = view.getPaddingLeft() + (cell % 3 + 0.5f) * w;
            y = view.getPaddingTop() + (cell / 3 + 0.5f) * h;
            // Event times rise by one per point; the first point is the DOWN and every later one a
            // MOVE, so the stroke passes through each listed cell in order.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The UP comes after the last MOVE at the same point and ends the stroke; with an empty
        // string it is a lone UP at (0, 0).
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + cells.length(), MotionEvent.ACTION_UP, x, y, 0));
        // Gives the lock view's callback time to run before the test reads the screen.
        host.settle(200);
    }

    private static boolean serverTakes(String gesture) throws Exception {
        ReqSetPwdCommon check = new ReqSetPwdCommon();
        check.setMobile(UserSession.getInstance().getPhone());
        check.setToken(UserSession.getInstance().getToken());
        check.setPassword(gesture);
        return ApiProvider.loginSystemApi().verifyGesturePwd(check).execute().body().getData();
    }

    /** L10, started as the password reset with flag 4 starts it: drawn twice alike, saved, home. */
    @Test
    public void aGestureDrawnTwiceAlikeIsSavedAndHomeOpens() throws Exception {
        ServerSession.login("13900002701");
        host.start(new Intent(RuntimeEnvironment.getApplication(), GestureSetActivity.class).putExtra("resetGesture", true));
        draw("1478");
        // A second drawing that differs from the first makes the screen ask for a new drawing,
        // which the next line checks.
        draw("1236");
        assertEquals("请绘制手势密码图案", ((TextView) host.find(R.id.text_reset)).getText().toString());
        draw("1478");
        draw("1478");
        assertTrue(host.until(MainActivity.class, 5000));
        // The screen's save went to the server: it now accepts 1478 for this session.
        assertTrue(serverTakes("1478"));
    }

    /** L11: the saved gesture opens home; three wrong ones offer to recover by logging in again. */
    @Test
    public void theSavedGestureLogsInAndThreeWrongOnesOfferRecovery() throws Exception {
        ServerSession.login("13900002702");
        ReqSetPwdCommon save = new ReqSetPwdCommon();
        save.setMobile(UserSession.getInstance().getPhone());
        save.setToken(UserSession.getInstance().getToken());
        save.setPassword("1235789");
        // Saves the gesture straight through the API, as a screen that sets it would, so the
        // gesture login screen has one to check.
        ApiProvider.loginSystemApi().updateGesturePwd(save).execute();
        Intent gestureLogin = new Intent(RuntimeEnvironment.getApplication(), GestureLoginAcitivity.class);

        host.start(gestureLogin);
        draw("1235789");
        assertTrue(host.until(MainActivity.class, 5000));

        host.closeAll();
        host.start(gestureLogin);
        for (int wrong = 1; wrong <= 3; wrong++) {
            draw("14789");
            // The wrong count is copied into a local so the lambda can capture it; each wrong
            // drawing should leave 2, then 1, then 0 tries.
            int left = 3 - wrong;
            // On the third try left is 0, so the wait ends at once and the recovery popup is
            // checked below instead of the tip.
            assertTrue(host.until(a -> left == 0 || ((TextView) host.find(R.id.text_tip)).getText().toString().contains(left + "次"), 3000));
        }
        PopupWindow recovery = PopupDialogUtils.getPopupWindow();
        assertTrue(recovery.isShowing());
        assertEquals("您已超过手势密码输入次数是否需要找回密码?",
                ((TextView) recovery.getContentView().findViewById(R.id.choose_content)).getText().toString());
        recovery.getContentView().findViewById(R.id.positive).performClick();
        assertTrue(host.until(LoginActivity.class, 5000));
        // Choosing to recover from the popup ends the session, so the saved token is gone.
        assertFalse(UserSession.getInstance().hasToken());
    }
}
