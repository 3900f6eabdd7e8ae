package com.altevia.gfb.main.wallet.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altevia.gfb.R;
import com.altevia.gfb.main.home.entity.InitCoreInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CanWithdrawCashFragmentTest {

    /**
     * O1: a limit status page built through its route with the home info as JSON (as the wallet
     * builds it) has the info injected as an object as soon as it is created (its @Autowired
     * injector finds /service/json by type), and shows the state it holds.
     */
    @Test
    public void homeInfoIsInjectedAsAnObjectThroughTheJsonService() {
        ARouter.init(RuntimeEnvironment.getApplication());
        InitCoreInfo info = new InitCoreInfo();
        info.page = InitCoreInfo.PAGE_ACTIVATION;
        info.expireDate = "2026-12-31";
        CanWithdrawCashFragment status = CanWithdrawCashFragment.newInstance(info);

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity wallet = controller.create().get();
        wallet.getSupportFragmentManager().beginTransaction().add(android.R.id.content, status).commitNow();
        // created, with no view yet: the object comes from the injection alone
        assertEquals(InitCoreInfo.PAGE_ACTIVATION, status.mInitCoreInfo.page);
        assertEquals("2026-12-31", status.mInitCoreInfo.expireDate);

        controller.start().resume().visible();
        Button button = (Button) wallet.findViewById(R.id.btn);
        assertEquals("激活中...", button.getText().toString());
        assertFalse(button.isEnabled());
    }
}
