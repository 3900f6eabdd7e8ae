/*
 * Shows the privacy policy and reports one of three user actions through ArgreeProtocalSuccess:
 * agreed, rejected, or details clicked.
 */
package com.solvano.lib.services;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPrivacyPolicyHelper extends IProvider {

    void showPrivacyPolicy(ArgreeProtocalSuccess argreeProtocalSuccess);


    interface ArgreeProtocalSuccess {
        void onPolicyAgreed();

        void onPolicyRejected();

        void onPolicyDetailClicked();
    }
}
