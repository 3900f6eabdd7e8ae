/*
 * Shows an account screen whose exit row asks for confirmation and then signs the user out.
 * Confirming clears the reserved cache and the user session, closes all activities, and then
 * starts MainActivity on the shopping tab. The title bar set up in initTitleBar is kept so
 * onDestroy can unregister its message receiver.
 */
package com.altevia.gfb.main.more;

import android.content.DialogInterface;
import android.view.View;

import butterknife.OnClick;

import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.utils.DialogUtils;
import com.solvano.lib.view.TitleBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.gfb.main.reserved.ReservedCacheManager;

/**
 * 账户管理
 */
public class UserExitActivity extends AbsActivity {

    private TitleBuilder titleBuilder;

    @Override
    protected int layout() {
        return R.layout.activity_user_exit;
    }

    @Override
    protected void initTitleBar() {
        titleBuilder = new TitleBuilder(this,R.id.title_bar)
                .withBackIcon()
                .setMiddleTitleText("账号管理")
                .withHeadMsg();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void dataBind() {

    }

    /**
     * Reached through the listener that UserExitActivity_ViewBinding sets on R.id.layout_exit. It
     * only shows the dialog, so nothing is cleared until the positive button is pressed.
     */
    @OnClick(R.id.layout_exit)
    @SensorsDataInstrumented
    public void onClick(View view) {
        /* 退出登录 */
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                ReservedCacheManager.getInstance().clearReservedCache();
                UserSession.getInstance().clearUserData();
                // All activities are finished before the new one starts, so MainActivity opens on
                // the shopping tab as the new screen.
                ActivityStackManager.getInstance().finishAllActivities();
                startActivity(MainActivity.newIntent(UserExitActivity.this, R.id.tab_shopping));
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        };

        DialogUtils.showConfirmDialog(getActivityContext(), String.format("您将安全退出%s是否确认退出?", getString(R.string.app_lable)), clickListener);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Assumes initTitleBar has set titleBuilder.
        titleBuilder.unregisterMessageReceiver();
    }
}
