/*
 * Fills RegisterSubmitFragment's mMobile, mExtra and mSmsCode from its arguments under the keys
 * "mobile", "extra" and "smsCode". These are the same keys newFragment hands to the router, and
 * the fragment triggers this through ARouter.getInstance().inject.
 */
package com.solvano.account.register;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RegisterSubmitFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RegisterSubmitFragment substitute = (RegisterSubmitFragment)target;
    substitute.mMobile = substitute.getArguments().getString("mobile");
    substitute.mExtra = (Bundle)substitute.getArguments().getParcelable("extra");
    substitute.mSmsCode = substitute.getArguments().getString("smsCode");
  }
}
