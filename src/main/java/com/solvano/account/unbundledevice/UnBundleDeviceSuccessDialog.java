/*
 * Shows a square, non-cancelable dialog after a device is unbundled. Its only action, the re-login
 * button, runs dismiss. onCreateDialog applies a transparent no-title style and a centered 260dp
 * window, onCreateView inflates the layout, and onViewCreated binds the button through the
 * generated binding. dismiss then clears the reserved cache and the user session, finishes every
 * tracked activity and starts one-key login. The other overrides pass resume and visibility
 * changes to Sensors Data tracking.
 */
package com.solvano.account.unbundledevice;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.account.R;
import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.UserSession;
import com.solvano.lib.sdk.onekeylogin.OneKeyLoginHelper;
import com.solvano.lib.services.IReservedCacheManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UnBundleDeviceSuccessDialog extends DialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog builds the dialog, because that call
        // reads the theme; set afterwards it would not apply.
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialogTheme);

        Dialog result = super.onCreateDialog(savedInstanceState);
        result.setCanceledOnTouchOutside(false);

        Window window = result.getWindow();
        if (window != null) {
            // 260dp is converted to pixels for the current density, for example 780px at density
            // 3, and the result is used for both width and height.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260f, getResources().getDisplayMetrics());
            window.setLayout(size, size);
            window.setGravity(Gravity.CENTER);
        }
        return result;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.account_dialog_un_bundle_device_success, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Together with setCanceledOnTouchOutside(false), this also ignores the back key, so the
        // re-login button is the only way to leave the dialog.
        setCancelable(false);

        ButterKnife.bind(this, view);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    /**
     * Every dismiss runs the logout sequence below, not only a click on the button.
     */
    @OnClick(R.id.btn_re_login)
    @Override
    public void dismiss() {
        super.dismiss();

        // The service is looked up by route; if the route yields nothing that implements the cache
        // interface, clearing is skipped.
        Object reserveCacheService = ARouter.getInstance().build("/reserved/manager").navigation();

        if (reserveCacheService instanceof IReservedCacheManager) {
            ((IReservedCacheManager) reserveCacheService).clearReservedCache();
        }

        UserSession.getInstance().clearUserData();
        // Activities are finished before login starts, so the login screen is not finished along
        // with them.
        ActivityStackManager.getInstance().finishAllActivities();
        final Object oneKeyLoginHelper = ARouter.getInstance().build("/main/onekeylogin").navigation();
        if (oneKeyLoginHelper instanceof OneKeyLoginHelper) {
            ((OneKeyLoginHelper) oneKeyLoginHelper).startOneKeyLogin(getContext(), null, null, null);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
