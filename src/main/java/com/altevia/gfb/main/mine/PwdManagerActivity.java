/*
 * Shows the password-management screen routed at "/main/passwordmanger". AbsActivity is given
 * activity_pwd_manager as the layout, initTitleBar builds a title bar with a back icon, and
 * tapping login_pwd_manager navigates to "/account/verifypassword". The title builder is kept in a
 * field so onDestroy can unregister its message receiver.
 */
package com.altevia.gfb.main.mine;

import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.view.TitleBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;

@Route(path = "/main/passwordmanger")
public class PwdManagerActivity extends AbsActivity {

    private TitleBuilder titleBuilder;

    @Override
    protected int layout() {
        return R.layout.activity_pwd_manager;
    }

    @Override
    protected void initTitleBar() {
        titleBuilder = new TitleBuilder(this, R.id.iconfont_titlebar)
                .withBackIcon()
                .setMiddleTitleText("密码管理")
                .withHeadMsg();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void dataBind() {

    }

    /**
     * The generated PwdManagerActivity_ViewBinding attaches this handler through a debounced
     * listener.
     */
    @OnClick(R.id.login_pwd_manager)
    @SensorsDataInstrumented
    public void onClick(View view) {
        ARouter.getInstance().build("/account/verifypassword").navigation(this);
        // Reports the click to Sensors Data analytics after navigation has been started.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // titleBuilder is assigned in initTitleBar, so this call relies on that method having run.
        titleBuilder.unregisterMessageReceiver();
    }
}
