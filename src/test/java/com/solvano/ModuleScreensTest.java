package com.solvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.solvano.web.dialog.AmountDialog;
import com.solvano.web.dialog.WithdrawTipsDialog;
import com.solvano.weex.extend.view.WxCommissionCardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens of the shopping, account, message, web and Weex modules inflate their layouts and
 * find the views their code looks up.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleScreensTest {

    private Activity activity;

    @Before
    public void openHost() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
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

    /**
     * P5, P8: the order and after-sale screens bind some views by number, so those ids keep the
     * numbers the code was built with.
     */
    @Test
    public void numberedViewIdsKeepTheirValues() {
        assertEquals(2131427700, com.solvano.shopping.R.id.listView);
        assertEquals(2131428079, com.solvano.shopping.R.id.tv_progress_time);
        assertEquals(2131427498, com.solvano.shopping.R.id.fl_progress_container);
        assertEquals(2131427367, com.solvano.shopping.R.id.addressView);
        assertEquals(2131428017, com.solvano.shopping.R.id.price);
        assertEquals(2131427580, com.solvano.shopping.R.id.layout_container);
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
