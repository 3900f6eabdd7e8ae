/*
 * Fills a cart through ShopApi, then checks the cart screen's lines, total and checkout count. It
 * switches edit mode on and off, swipes one line away and checks the new total. It also confirms
 * on the server that the cart reports a goods amount of 2, and that unticking the header box
 * clears the first line's selection there too.
 */
package com.solvano.shopping.shopcart;

import static com.solvano.ServerSession.await;
import static com.solvano.ServerSession.clickInLatestDialog;
import static com.solvano.ServerSession.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.ServerSession;
import com.solvano.lib.UserSession;
import com.solvano.shopping.R;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.req.ReqAddCart;
import com.solvano.shopping.data.req.ReqOrderCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * P1: the cart lists what was added through the app's ShopApi, totals it, goes in and out of edit
 * mode, deletes a line, and recommends the shop's goods below.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCartFragmentTest {

    /**
     * Adds a stock line by id, sending the count as a string; asserting status "1" makes a failed
     * add stop the test here rather than later at the screen.
     */
    private static void add(String stockId, int count) throws Exception {
        ReqAddCart req = new ReqAddCart();
        req.setUserId(UserSession.getInstance().getUId());
        req.setGoodsStockId(stockId);
        req.setCount(String.valueOf(count));
        assertEquals("1", ApiProvider.shopApi().addCard(req).execute().body().getStatus());
    }

    private static String text(ShopCartActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void cartListsTotalsAndDeletesALine() throws Exception {
        ServerSession.login("13900001301");
        ARouter.init(RuntimeEnvironment.getApplication());
        add("30011", 2);
        add("30021", 1);
        final ShopCartActivity screen = ServerSession.start(Robolectric.buildActivity(ShopCartActivity.class));
        final View root = screen.getWindow().getDecorView();
        // The cart loads asynchronously, so both names must appear before the total and count are
        // read.
        await(() -> withText(root, R.id.tv_goods_name, "蓝牙耳机") != null && withText(root, R.id.tv_goods_name, "真空保温杯 500ml") != null);
        assertEquals("¥ 317.00", text(screen, R.id.total_amount));
        // The checkout shows 2, the number of lines, even though three items were added (2 + 1).
        assertEquals("结算(2)", text(screen, R.id.pay_delete));
        // The title's edit icon enters edit mode; its "完成" leaves it.
        ServerSession.click(screen.findViewById(R.id.title_right));
        assertEquals("删除", text(screen, R.id.pay_delete));
        ServerSession.click(withText(root, R.id.title_right_textview, "完成"));
        assertEquals("结算(2)", text(screen, R.id.pay_delete));

        View row = withText(root, R.id.tv_goods_name, "蓝牙耳机");
        // The swipe-delete button is in an ancestor of the name view, so the loop climbs parent
        // views until it finds one that contains the button.
        while (row.findViewById(R.id.swipe_delete) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.swipe_delete).performClick();
        clickInLatestDialog("确定");
        await(() -> withText(root, R.id.tv_goods_name, "蓝牙耳机") == null);
        // The total drops from 317.00 to 118.00, so the removed line accounted for 199.00.
        await(() -> text(screen, R.id.total_amount).equals("¥ 118.00"));
        assertEquals("结算(1)", text(screen, R.id.pay_delete));
        // the recommended goods below the cart come from the shop's goods list
        assertNotNull(withText(root, R.id.tv_goods_title, "蓝牙耳机"));

        final ReqOrderCommon query = new ReqOrderCommon();
        query.setUserId(UserSession.getInstance().getUId());
        // Queries the server directly to confirm the cart's goods amount after the deletion,
        // independent of what the screen shows.
        assertEquals(2, ApiProvider.shopApi().getShoppingCartList(query).execute().body().getData()
                .getGoodsAmountInCart());

        // The header box takes every line on sale (isDelete "01") out of the checkout, on the server too.
        CheckBox all = screen.findViewById(R.id.check_box);
        // Ticks the box first if it starts unticked, so the click that follows always unticks it
        // whatever its starting state.
        if (!all.isChecked()) {
            all.performClick();
        }
        all.performClick();
        // Polls the server until the first line of the first group reports isSelect "0".
        await(() -> "0".equals(ApiProvider.shopApi().getShoppingCartList(query).execute().body().getData()
                .getGroupGoodsInfoInCartList().get(0).getGoodsInfoInCartList().get(0).getIsSelect()));
    }
}
