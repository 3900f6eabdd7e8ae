/*
 * Groups the presenter and view interfaces for unbundling a device. One pair checks the phone and
 * starts authorization; the other submits the unbundle and reports completion.
 */
package com.solvano.account.unbundledevice;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;

public interface UnBundleDevicesContract {
    interface InitPresenter extends IPresenter {
        void checkHaveDeviceNo(String phone);
        void loadIdAndBankCardNo(String phone);
    }

    /**
     * Each view is tied to its matching presenter through IView's type parameter.
     */
    interface View extends IView<InitPresenter> {
        void startAuth(String instapassUid, String sandBoxCode);

        void startSmsCodeAuth(String sandBoxCode);

        void startSmsCodeAuthForWindow(String sandBoxCode);

        void unBundle();
    }

    interface SubmitUnBundlePresenter extends IPresenter {
        void submitUnBundle(String phone, String smsCode, String bxOrderNo);
    }

    interface UnBundleView extends IView<SubmitUnBundlePresenter> {
        void unBundleComplete();
    }
}
