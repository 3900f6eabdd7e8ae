/*
 * Fills NotLimitFragment's mInitCoreInfo by parsing the JSON under its "coreInfo" argument as
 * InitCoreInfo, using the SerializationService that ARouter resolves.
 */
package com.altevia.gfb.main.wallet.status;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.altevia.gfb.main.home.entity.InitCoreInfo;

public class NotLimitFragment$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NotLimitFragment substitute = (NotLimitFragment)target;
    // With no service registered, the field is not touched and only an error is logged.
    if (null != serializationService) {
      substitute.mInitCoreInfo = serializationService.parseObject(substitute.getArguments().getString("coreInfo"), new TypeWrapper<InitCoreInfo>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mInitCoreInfo' in class 'NotLimitFragment' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
