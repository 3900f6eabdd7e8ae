/*
 * A headless fragment that sends the device-reset request as soon as its activity is created, then
 * shows a success screen. Its code, type and number arrive as route arguments through newFragment
 * or the route in PATH, and they are injected in createPresenter. Whether a user token exists
 * decides two things: whether the SMS code is sent, and whether success shows as a child fragment
 * or as a dialog.
 */
package com.solvano.account.unbundledevice;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.account.R;
import com.solvano.account.smsverify.SmsCodeTimeManager;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsFragment;

@Route(path = UnBundleDeviceSubmitFragment.PATH)
public class UnBundleDeviceSubmitFragment extends AbsFragment<UnBundleDevicesContract.SubmitUnBundlePresenter> implements UnBundleDevicesContract.UnBundleView {

    /**
     * This route is also handed to VerifySmsCodeDialog by the activity and the init fragment.
     */
    public static final String PATH = "/account/unBundleDeviceSubmitFragment";

    @Autowired(name = "smsCode")
    String mSmsCode;
    @Autowired(name = "type")
    String mSmsCodeType;
    @Autowired(name = "mobile")
    String mMobile;

    @Override
    protected int layout() {
        return 0;
    }

    /**
     * Creates the fragment through ARouter so the three values travel as arguments and are read
     * back by the injector.
     */
    public static UnBundleDeviceSubmitFragment newFragment(String smsCode, String smsType, String mobile) {
        return (UnBundleDeviceSubmitFragment) ARouter.getInstance().build(PATH)
                .withString("smsCode", smsCode)
                .withString("type", smsType)
                .withString("mobile", mobile)
                .navigation();
    }

    @Override
    protected UnBundleDevicesContract.SubmitUnBundlePresenter createPresenter() {
        ARouter.getInstance().inject(this);
        return new UnBundleDeviceIdPresenterImplContract.UnBundleSubmitPresenter(this);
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
        // With no token, null is sent for the code and type even if arguments carry values.
        if (UserSession.getInstance().hasToken()) {
            presenter.submitUnBundle(mMobile, mSmsCode, mSmsCodeType);
        } else {
            presenter.submitUnBundle(mMobile, null, null);
        }
    }

    @Override
    public void unBundleComplete() {
        // Clears the stored SMS send time for "resetDevice" and this number, which the
        // SMS-verification screens track through SmsCodeTimeManager.
        SmsCodeTimeManager.getInstance().clearSendTime("resetDevice", mMobile);
        if (UserSession.getInstance().hasToken()) {
            UnBundleDeviceSuccessFragment fragment = new UnBundleDeviceSuccessFragment();
            // A signed-in user gets the success screen in the parent fragment's container
            // account_common_containerId, so this fragment must be nested in a parent that holds
            // that container.
            getParentFragment().getChildFragmentManager().beginTransaction()
                    .add(R.id.account_common_containerId, fragment, fragment.getClass().getName())
                    .commit();
        } else {
            new UnBundleDeviceSuccessDialog().show(getFragmentManager(), UnBundleDeviceSuccessDialog.class.getName());
        }
    }
}
