package com.solvano.shopping.address.manager;

import static com.solvano.ServerSession.await;
import static com.solvano.ServerSession.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.ServerSession;
import com.solvano.lib.UserSession;
import com.solvano.lib.view.GFBEditText;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * P11, P12: the address book against the server. The form saves only once every field is filled,
 * the region comes from the picker level by level, and the list shows what the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressManageTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /**
     * An address the presenter adds is listed as the default; editing it through the list's form
     * keeps letters and Chinese alone in the name, asks for a detail of five characters or more,
     * takes the region from the picker, and the list shows the server's new record.
     */
    @Test
    public void addedAddressIsListedAndItsEditIsValidatedAndSaved() throws Exception {
        ServerSession.login("13900001101");
        ARouter.init(RuntimeEnvironment.getApplication());
        Map<String, Object[]> calls = new HashMap<>();
        new AddressManagePresenter(ServerSession.recorder(AddressManageContract.View.class, calls), ApiProvider.shopApi(),
                UserSession.getInstance()).addAddress("北京", "北京市", "朝阳区", "建外街道", "建国路88号", "0", "张三", "13900001102", "0");
        await(() -> calls.containsKey("destroyView"));

        final AddressManage screen = ServerSession.start(Robolectric.buildActivity(AddressManage.class,
                AddressManage.createLoadIntent(RuntimeEnvironment.getApplication(), AddressManage.LOAD_MANAGE)));
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_shopsite);
        await(() -> list.getAdapter().getItemCount() == 1);
        idle();
        View row = list.getChildAt(0);
        assertEquals("北京北京市朝阳区建外街道建国路88号", ((TextView) row.findViewById(R.id.tv_addressDetails)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_nameAndphone)).getText().toString().startsWith("张三"));
        assertNotNull(withText(row, "默认地址"));

        row.findViewById(R.id.tv_edit).performClick();
        idle();
        View save = screen.findViewById(R.id.btn_save);
        EditText detail = (EditText) screen.findViewById(R.id.xt_login_pwd);
        assertEquals("建国路88号", detail.getText().toString());
        EditText consignee = ((GFBEditText) screen.findViewById(R.id.et_consignee)).getEtText();
        consignee.setText("王五 No.5");
        assertEquals("王五No", consignee.getText().toString());
        ((GFBEditText) screen.findViewById(R.id.et_site)).getEtText().performClick();
        for (String level : new String[]{"北京", "北京市", "海淀区", "中关村街道"}) {
            await(() -> picker(screen) != null && withText(picker(screen), level) != null);
            withText(picker(screen), level).performClick();
            idle();
        }
        await(() -> picker(screen) == null);
        detail.setText("中关村");
        assertFalse(save.isEnabled());
        detail.setText("中关村大街1号");
        assertTrue(save.isEnabled());

        save.performClick();
        await(() -> screen.findViewById(R.id.btn_save) == null || !screen.findViewById(R.id.btn_save).isShown());
        await(() -> list.getChildCount() == 1 && ((TextView) list.getChildAt(0).findViewById(R.id.tv_addressDetails))
                .getText().toString().equals("北京北京市海淀区中关村街道中关村大街1号"));
    }

    /** A new address (the order's "add address") opens the empty form, which can't be saved yet. */
    @Test
    public void newAddressOpensAnEmptyForm() throws Exception {
        ServerSession.login("13900001103");
        ARouter.init(RuntimeEnvironment.getApplication());
        AddressManage screen = ServerSession.start(Robolectric.buildActivity(AddressManage.class,
                AddressManage.createLoadIntent(RuntimeEnvironment.getApplication(), AddressManage.LOAD_NEW_SITE)));
        idle();
        assertTrue(screen.findViewById(R.id.btn_save).isShown());
        assertFalse(screen.findViewById(R.id.btn_save).isEnabled());
        assertEquals("", ((EditText) screen.findViewById(R.id.xt_login_pwd)).getText().toString());
    }

    /** The region picker's view while it is showing. */
    private static View picker(AddressManage screen) {
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof DialogFragment && child.getView() != null) {
                    return child.getView();
                }
            }
        }
        return null;
    }
}
