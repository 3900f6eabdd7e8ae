/*
 * A headless fragment, added without a container, starts the device-unbinding flow for a phone
 * number and routes the user onward. When the host activity is created, the fragment asks its
 * presenter whether the number has a bound device. The presenter then calls back one of the View
 * methods here: startAuth opens the identity and bank-card screen, startSmsCodeAuthForWindow shows
 * an SMS dialog, and unBundle adds the submit fragment straight away. The mobile, SMS code and
 * type fields are filled from route arguments in createPresenter, before any of these callbacks
 * can use them.
 */
package com.solvano.account.unbundledevice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.account.smsverify.VerifySmsCodeActivity;
import com.solvano.account.smsverify.VerifySmsCodeDialog;
import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.services.IUnBindDeviceInit;

@Route(path = "/account/unBindDeviceProxy")
public class UnBindDeviceInitFragment extends AbsFragment<UnBundleDevicesContract.InitPresenter> implements UnBundleDevicesContract.View, IUnBindDeviceInit {

    /**
     * Returns 0 as the layout id; start adds this fragment by tag only, with no container view.
     */
    @Override
    protected int layout() {
        return 0;
    }

    /**
     * Builds a fresh instance through ARouter carrying only "mobile", then looks for an instance
     * already attached under the class-name tag. If one exists, it is reused: its number is
     * replaced and the device check is re-run. Otherwise the new instance is added, and its own
     * check runs from onActivityCreated.
     */
    public static void start(FragmentActivity activity, String mobile) {
        UnBindDeviceInitFragment fragment = (UnBindDeviceInitFragment) ARouter.getInstance()
                .build("/account/unBindDeviceProxy")
                .withString("mobile", mobile)
                .navigation();
        String tag = fragment.getClass().getName();
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment dependFragment = fm.findFragmentByTag(tag);
        if (dependFragment instanceof UnBindDeviceInitFragment) {
            ((UnBindDeviceInitFragment) dependFragment).mMobile = mobile;
            ((UnBindDeviceInitFragment) dependFragment).presenter.checkHaveDeviceNo(mobile);
        } else {
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state; in that case the transaction may be lost if the activity is later
            // restored.
            fm.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        }
    }

    /**
     * Only "mobile" is supplied by start, so mSmsCode and mSmsCodeType stay null unless the route
     * arguments carry them; unBundle passes them on as they are.
     */
    @Autowired(name = "mobile")
    String mMobile;
    @Autowired(name = "smsCode")
    String mSmsCode;
    @Autowired(name = "type")
    String mSmsCodeType;

    @Override
    protected UnBundleDevicesContract.InitPresenter createPresenter() {
        // Injection has to happen here, before the presenter exists and before onActivityCreated
        // reads mMobile.
        ARouter.getInstance().inject(this);
        return new UnBundleDeviceIdPresenterImplContract.UnBundleInitPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void dataBind() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity exists, using the number injected from the arguments.
        presenter.checkHaveDeviceNo(mMobile);
    }

    @Override
    public void startAuth(String identityNo, String cardNo) {
        // Closes any open SMS-verification activity before opening the card-check screen, so that
        // screen does not stay on the stack behind it.
        ActivityStackManager.getInstance().finishActivityOfClass(VerifySmsCodeActivity.class);
        UnBundleDeviceActivity.start(getActivityContext(), mMobile, identityNo, cardNo);
    }

    @Override
    public void startSmsCodeAuthForWindow(String mobile) {
        // The dialog is given the submit fragment's route and the "resetDevice" type, the same
        // route and type that UnBundleDeviceActivity.submit uses for signed-in users.
        VerifySmsCodeDialog dialog = VerifySmsCodeDialog.newDialog(mobile,
                "resetDevice",
                UnBundleDeviceSubmitFragment.PATH,
                true,
                null);
        dialog.show(getFragmentManager(), dialog.getClass().getName());
    }

    @Override
    public void startSmsCodeAuth(String mobile) {
        // Opens the full-screen SMS check with this fragment's own route, which is the route start
        // builds.
        VerifySmsCodeActivity.start(getActivityContext(),
                "/account/unBindDeviceProxy",
                "安全认证",
                "resetDevice",
                mobile,
                true,
                null);
    }

    @Override
    public void unBundle() {
        // Hands the stored code, type and number to the submit fragment, which sends the reset
        // request as soon as its activity is created.
        UnBundleDeviceSubmitFragment fragment = UnBundleDeviceSubmitFragment.newFragment(mSmsCode, mSmsCodeType, mMobile);
        getFragmentManager().beginTransaction().add(fragment, fragment.getClass().getName()).commit();
    }

    @Override
    public void haveDeviceNo(String mobile) {
        // Stores the new number before re-running the check, so later callbacks such as startAuth
        // use it.
        mMobile = mobile;
        presenter.checkHaveDeviceNo(mobile);
    }
}
