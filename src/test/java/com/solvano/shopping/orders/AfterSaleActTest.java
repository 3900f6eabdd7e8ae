/*
 * Logs a user in, has the server record a received order, and opens AfterSaleAct on it. Tapping
 * the return entry must show the return form for that order id. Picking the first entry of the
 * return-reason array from the dialog must then set that entry as the reason item's subtext.
 */
package com.solvano.shopping.orders;

import static com.solvano.ServerSession.clickInLatestDialog;
import static com.solvano.ServerSession.withText;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.ServerSession;
import com.solvano.lib.view.SelectableItemView;
import com.solvano.shopping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P7: on a received order's after-sale screen, 我要退货 opens the return form, which takes a reason. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleActTest {

    @Test
    public void returnFormOpensForTheOrderAndTakesAReason() throws Exception {
        ServerSession.login("13900002301");
        ARouter.init(RuntimeEnvironment.getApplication());
        // The returned id is what the form's order-number line must show after its label.
        String orderId = ServerSession.receivedOrder("30031", "SF1000002301");

        AfterSaleAct screen = ServerSession.start(Robolectric.buildActivity(AfterSaleAct.class,
                AfterSaleAct.createIntent(RuntimeEnvironment.getApplication(), ServerSession.order("D04"))));
        View root = screen.getWindow().getDecorView();
        ServerSession.click(withText(root, "我要退货"));
        SelectableItemView reason = (SelectableItemView) withText(root, "退货原因");
        assertEquals("订单编号：" + orderId, ((TextView) screen.findViewById(R.id.tv_order_id)).getText().toString());
        ServerSession.click(reason);
        // The expected reason is read from resources instead of being written out, so the check
        // follows whatever the array's first entry is.
        String first = screen.getResources().getStringArray(R.array.shopping_return_goods_reason_jd)[0];
        clickInLatestDialog(first);
        assertEquals(first, reason.getSubText());
    }
}
