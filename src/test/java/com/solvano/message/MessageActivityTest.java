package com.solvano.message;

import static com.solvano.ServerSession.await;
import static com.solvano.ServerSession.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jc.bzsh.server.AppServer;
import com.solvano.ServerSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The message centre's fragment stack: a new intent (a push opened while the centre is up) goes to
 * the MessageFragment on top (single top), which queries again instead of stacking a second one;
 * back then leaves the centre.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void newIntentRequeriesTheFragmentOnTopAndBackLeaves() throws Exception {
        ServerSession.login("13900001901");
        AppServer.get().backOffice().push("13900001901", "活动通知", "周末满减");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("messageType", MessageActivity.MSG_TYPE_SYSTEM);
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class, intent);
        final MessageActivity screen = ServerSession.start(controller);
        final View root = screen.getWindow().getDecorView();
        await(() -> withText(root, "活动通知") != null);
        Object first = screen.getTopFragment();

        AppServer.get().backOffice().push("13900001901", "物流通知", "包裹已发出");
        controller.newIntent(intent);
        await(() -> withText(root, "物流通知") != null);
        assertSame(first, screen.getTopFragment());
        assertEquals(1, screen.getSupportFragmentManager().getFragments().size());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
