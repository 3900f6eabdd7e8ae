/*
 * Exercises GotoTbkFragment, fetched through ARouter by its route path and attached without a view
 * to a plain AppCompatActivity while a user is logged in. An unresolvable link is sent first and
 * must end in a toast with no activity started. A resolvable link must then show the countdown
 * dialog as a child fragment, start WebAppActivity with the resolved goods URL, and remove the
 * dialog.
 */
package com.solvano.shopping.activity;

import static com.solvano.ServerSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.ServerSession;
import com.solvano.lib.services.IGotoTbkHelper;
import com.solvano.web.WebAppActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GotoTbkFragmentTest {

    /**
     * H9: the head-less helper the home screen attaches (/shopping/gotoTbk) takes a goods link
     * (an "openByUrl" link, as MainActivity hands it on): the server resolves it, the countdown
     * dialog shows, and then the resolved JD page opens; a link the server can't resolve is
     * refused with its word and nothing opens.
     */
    @Test
    public void goodsLinkIsResolvedAndItsPageOpensAfterTheCountdown() throws Exception {
        ServerSession.login("13900002302");
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // Set on the activity before setup() creates it, so the theme is in place when its views
        // are built.
        controller.get().setTheme(com.solvano.lib.R.style.AppTheme);
        AppCompatActivity home = controller.setup().get();
        final GotoTbkFragment helper = (GotoTbkFragment) ARouter.getInstance().build(IGotoTbkHelper.TBK_ROUTE_PATH).navigation();
        helper.newPresenter();
        // commitNow attaches the helper synchronously, so it is added before the first link is
        // checked.
        home.getSupportFragmentManager().beginTransaction().add(helper, "gotoTaobao").commitNow();

        helper.checkTaobaoJumpGoodsUrl("https://u.jd.example/item?id=nothing", "JD");
        await(() -> "未找到该商品".equals(ShadowToast.getTextOfLatestToast()));
        // Two seconds of looper time let any delayed navigation run, so the null check below shows
        // that nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());

        helper.checkTaobaoJumpGoodsUrl("https://u.jd.example/item?id=tb1001", "JD");
        await(() -> helper.getChildFragmentManager().findFragmentByTag(GotoTbkDialogFragment.class.getSimpleName()) != null);
        // The assertions below require the countdown to run out and the page to start within this
        // one second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebAppActivity.class.getName(), page.getComponent().getClassName());
        // The link's id tb1001 appears again as goodsId in the resolved page URL.
        assertEquals("https://card.example/#/goods?goodsId=tb1001", page.getStringExtra("url"));
        assertNull(helper.getChildFragmentManager().findFragmentByTag(GotoTbkDialogFragment.class.getSimpleName()));
    }
}
