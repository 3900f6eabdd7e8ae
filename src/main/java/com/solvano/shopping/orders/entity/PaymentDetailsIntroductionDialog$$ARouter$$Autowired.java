/*
 * Injects the route argument into PaymentDetailsIntroductionDialog. inject casts the target to
 * that dialog and copies the parcelable stored under "orderDetailsInfo" in its arguments bundle
 * into mOrderDetailsInfo, so it must run after the arguments are set.
 */
package com.solvano.shopping.orders.entity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.shopping.data.resp.RespOrderDetailsInfo;

public class PaymentDetailsIntroductionDialog$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaymentDetailsIntroductionDialog substitute = (PaymentDetailsIntroductionDialog) target;
    substitute.mOrderDetailsInfo = (com.solvano.shopping.data.resp.RespOrderDetailsInfo) substitute.getArguments().getParcelable("orderDetailsInfo");
  }
}
