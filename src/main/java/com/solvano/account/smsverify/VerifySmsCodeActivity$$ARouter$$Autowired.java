/*
 * Copies the route extras from the activity's launching Intent into its autowired fields, using
 * the same keys that VerifySmsCodeActivity.start writes; it runs when ARouter.inject is called on
 * the activity.
 */
package com.solvano.account.smsverify;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VerifySmsCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VerifySmsCodeActivity substitute = (VerifySmsCodeActivity)target;
    // String and Bundle extras that are absent leave their fields null.
    substitute.mCallbackRoute = substitute.getIntent().getStringExtra("callbackRoute");
    substitute.mExtra = (Bundle) substitute.getIntent().getParcelableExtra("extra");
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
    substitute.mType = substitute.getIntent().getStringExtra("type");
    substitute.mMobile = substitute.getIntent().getStringExtra("mobile");
    // The field's current value is the fallback, so a missing needVerify extra keeps the field's
    // initial false instead of overwriting it.
    substitute.mNeedVerify = substitute.getIntent().getBooleanExtra("needVerify", substitute.mNeedVerify);

  }
}
