/*
 * Copies the dialog's route arguments, set by newDialog through ARouter, from the fragment's
 * argument bundle into its autowired fields; VerifySmsCodeDialog calls it through ARouter.inject
 * in onCreateDialog.
 */
package com.solvano.account.smsverify;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VerifySmsCodeDialog$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VerifySmsCodeDialog substitute = (VerifySmsCodeDialog)target;
    // getArguments() is dereferenced directly, so the dialog must carry an argument bundle before
    // inject runs.
    substitute.mMobile = substitute.getArguments().getString("mobile");
    substitute.mType = substitute.getArguments().getString("type");
    substitute.mCallbackRoute = substitute.getArguments().getString("callbackRoute");
    // A missing needVerify reads as false here, regardless of the field's prior value.
    substitute.mNeedVerify = substitute.getArguments().getBoolean("needVerify");
    substitute.mExtra = (Bundle) substitute.getArguments().getParcelable("extra");
  }
}
