package com.altevia.gfb.main.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altevia.gfb.R;
import com.altevia.gfb.main.mine.SettingActivity;
import com.jc.bzsh.Host;
import com.jc.bzsh.server.AppServer;
import com.solvano.ServerSession;
import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.utils.AppContextHolder;
import com.solvano.lib.view.SelectableItemView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * M1: the settings rows of settings.json run the actions they name: "关于我们" opens its web app,
 * "清除缓存" (the row the code counts as the cache row) empties the cache; L13: "解绑设备".
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void rowsRunTheActionsTheyName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityStackManager.setApplication(app);
        AppContextHolder.init(app);
        ARouter.init(app);
        File cached = new File(app.getCacheDir(), "page.bin");
        assertTrue(cached.createNewFile());

        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class);
        controller.get().setTheme(com.solvano.lib.R.style.AppTheme);
        SettingActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = rows(activity);

        row(rows, "关于我们").performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("关于我们", started.getData().getQueryParameter("title"));

        View cacheRow = rows.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("清除缓存", ((SelectableItemView) cacheRow.findViewById(R.id.tv_setting)).getText().toString());
        cacheRow.performClick();
        assertFalse(cached.exists());
        rows.layout(0, 0, 1080, 4000);
        assertEquals("0M", ((SelectableItemView) rows.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.tv_setting)).getSubText());
    }

    /**
     * L13, L7: 解绑设备 on a bound device opens the SMS verification dialog, which texts a code and
     * says where; that code resets the binding and the dialog shows its success page.
     */
    @Test
    public void unbindingTheDeviceTakesTheTextedCode() throws Exception {
        String phone = "13900002201";
        ServerSession.login(phone);
        Host host = new Host(null);
        Activity settings = host.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        host.settle(100);
        row(rows(settings), "解绑设备").performClick();
        assertTrue(host.until(a -> host.find(R.id.tv_title) != null
                && "验证码已发送至139****2201".equals(((TextView) host.find(R.id.tv_title)).getText().toString()), 5000));
        host.type(R.id.et_code, AppServer.get().store().lastSms(phone));
        host.tap(R.id.btn_submit);
        assertTrue(host.until(a -> host.find(R.id.btn_re_login) != null, 5000));
        host.closeAll();
    }

    private static RecyclerView rows(Activity activity) {
        RecyclerView rows = activity.findViewById(R.id.rv_settings);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    private static View row(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            View text = row.findViewById(R.id.tv_setting);
            if (text != null && title.equals(((SelectableItemView) text).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
