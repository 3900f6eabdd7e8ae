/*
 * Fills the fragment's routed fields from its argument Bundle when ARouter.inject is called on it,
 * reading each value under the key its @Autowired name gives.
 */
package com.solvano.account.smsverify;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VerifySmsCodeFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VerifySmsCodeFragment substitute = (VerifySmsCodeFragment)target;
    // getArguments() must be non-null here; a missing needVerify reads as false, and a missing
    // string or extra reads as null.
    substitute.mMobile = substitute.getArguments().getString("mobile");
    substitute.mType = substitute.getArguments().getString("type");
    substitute.mCallbackRoute = substitute.getArguments().getString("callbackRoute");
    substitute.mNeedVerify = substitute.getArguments().getBoolean("needVerify");
    substitute.mExtra = (android.os.Bundle) substitute.getArguments().getParcelable("extra");
  }
}
