/*
 * Shows the unbundle-success page as a fragment. Its re-login button clears the reserved cache and
 * user data, then asks one-key login to start with a finishAll flag instead of finishing
 * activities here. initData makes a DialogFragment parent non-cancelable, so the user must press
 * the button.
 */
package com.solvano.account.unbundledevice;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.account.R;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.sdk.onekeylogin.OneKeyLoginHelper;
import com.solvano.lib.services.IReservedCacheManager;
import com.solvano.lib.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class UnBundleDeviceSuccessFragment extends AbsFragment {

    @Override
    protected int layout() {
        return R.layout.account_fragment_un_bundle_success;
    }

    @Override
    protected void dataBind() {

    }

    @Override
    protected void initData() {
        final Fragment parentFragment = getParentFragment();

        CommonUtils.log(getClass(), String.format("parent fragment %s", parentFragment.getClass().getName()));

        // A parent of any other type is only logged and left unchanged.
        if (parentFragment instanceof DialogFragment) {
            final DialogFragment dialogFragment = (DialogFragment) parentFragment;
            dialogFragment.setCancelable(false);
        }
    }

    @OnClick(R.id.btn_re_login)
    void login() {
        // Skipped when the route yields nothing that implements the cache interface.
        final Object reserveCacheService = ARouter.getInstance().build("/reserved/manager").navigation();

        if (reserveCacheService instanceof IReservedCacheManager) {
            ((IReservedCacheManager) reserveCacheService).clearReservedCache();
        }

        UserSession.getInstance().clearUserData();

        final Object oneKeyLoginHelper = ARouter.getInstance().build("/main/onekeylogin").navigation();
        if (oneKeyLoginHelper instanceof OneKeyLoginHelper) {
            // The dialog version finishes all activities itself; this path instead passes
            // finishAll as true in the params map and leaves finishing to the helper.
            Map<String, Object> params = new HashMap<>();
            params.put("finishAll", true);
            ((OneKeyLoginHelper) oneKeyLoginHelper).startOneKeyLogin(getActivityContext(), params, null, null);
        }
    }
}
