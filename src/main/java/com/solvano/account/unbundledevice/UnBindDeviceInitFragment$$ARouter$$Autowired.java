/*
 * Copies the route arguments "mobile", "smsCode" and "type" from the fragment's arguments Bundle
 * into the matching UnBindDeviceInitFragment fields when ARouter's inject is called on it, so a
 * key the Bundle lacks leaves its field null.
 */
package com.solvano.account.unbundledevice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UnBindDeviceInitFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UnBindDeviceInitFragment substitute = (UnBindDeviceInitFragment)target;
    substitute.mMobile = substitute.getArguments().getString("mobile");
    substitute.mSmsCode = substitute.getArguments().getString("smsCode");
    substitute.mSmsCodeType = substitute.getArguments().getString("type");
  }
}
