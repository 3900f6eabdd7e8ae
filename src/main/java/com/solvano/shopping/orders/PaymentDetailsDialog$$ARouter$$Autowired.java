/*
 * Fills PaymentDetailsDialog's autowired field by reading the parcelable under "orderDetailsInfo"
 * from the fragment's arguments and storing it on the target.
 */
package com.solvano.shopping.orders;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.shopping.data.resp.RespOrderDetailsInfo;

public class PaymentDetailsDialog$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The SerializationService is looked up on each inject through the ARouter singleton. ARouter
    // must be initialized before this line runs.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaymentDetailsDialog substitute = (PaymentDetailsDialog)target;
    // The target must be a PaymentDetailsDialog, or the cast throws ClassCastException. Its
    // arguments must be set, or getArguments() returns null and the call throws
    // NullPointerException.
    substitute.mOrderDetailsInfo = (com.solvano.shopping.data.resp.RespOrderDetailsInfo) substitute.getArguments().getParcelable("orderDetailsInfo");
  }
}
