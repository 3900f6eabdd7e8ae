/*
 * Copies the route arguments "smsCode", "type" and "mobile" into the matching
 * UnBundleDeviceSubmitFragment fields when ARouter's inject is called on it; a key the arguments
 * lack leaves its field null.
 */
package com.solvano.account.unbundledevice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UnBundleDeviceSubmitFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UnBundleDeviceSubmitFragment substitute = (UnBundleDeviceSubmitFragment)target;
    substitute.mSmsCode = substitute.getArguments().getString("smsCode");
    substitute.mSmsCodeType = substitute.getArguments().getString("type");
    substitute.mMobile = substitute.getArguments().getString("mobile");
  }
}
