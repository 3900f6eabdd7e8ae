/*
 * Fills a ScanHandlerFragment's injected fields when ARouter injects it: scanResult comes from the
 * fragment's arguments, and mAliPayHelper is resolved from the /shopping/aliPay route. The
 * fragment must have arguments set, because getArguments() is read directly.
 */
package com.altevia.gfb.main.commission;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.services.IAlipayHelper;

public class ScanHandlerFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScanHandlerFragment substitute = (ScanHandlerFragment)target;
    substitute.scanResult = substitute.getArguments().getString("scanResult");
    substitute.mAliPayHelper = (com.solvano.lib.services.IAlipayHelper) ARouter.getInstance().build("/shopping/aliPay").navigation();
  }
}
