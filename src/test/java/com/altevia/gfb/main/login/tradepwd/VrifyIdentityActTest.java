package com.altevia.gfb.main.login.tradepwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altevia.gfb.R;
import com.jc.bzsh.Host;
import com.jc.bzsh.server.AppServer;
import com.solvano.ServerSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * L15: the identity check before a trade password is set compares the identity number and bank
 * card with the ones the back office recorded for the account: another card is refused, the
 * recorded one opens the trade password screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VrifyIdentityActTest {

    @Test
    public void theRecordedIdentityAndCardPass() throws Exception {
        String phone = "13900002201";
        ServerSession.login(phone);
        ARouter.init(RuntimeEnvironment.getApplication());
        AppServer.get().backOffice().identity(phone, "张三", "11010519491231002X", "北京市朝阳区建国路88号");
        AppServer.get().backOffice().bankCard(phone, "ICBC", "中国工商银行", "6222021234567890");
        Host host = new Host(null);
        host.start(new Intent(RuntimeEnvironment.getApplication(), VrifyIdentityAct.class)
                .putExtra("realName", "张三").putExtra("cardNoStr", "7890"));

        host.type(R.id.user_identity, "11010519491231002X");
        host.type(R.id.bank_card, "6222021234560000");
        host.tap(R.id.btn_sure);
        assertTrue(host.until(a -> "身份信息与绑定银行卡不一致".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(VrifyIdentityAct.class, host.top().getClass());

        host.type(R.id.bank_card, "6222021234567890");
        host.tap(R.id.btn_sure);
        assertTrue(host.until(TradePwdSetAct.class, 10000));
        host.back();
        assertTrue(host.top().isFinishing());
        host.closeAll();
    }
}
