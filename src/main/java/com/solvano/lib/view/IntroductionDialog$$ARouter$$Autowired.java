/*
 * Copies the route arguments of an IntroductionDialog into its title and introduction fields when
 * ARouter injection runs on it.
 */
package com.solvano.lib.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IntroductionDialog$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IntroductionDialog substitute = (IntroductionDialog)target;
    // Needs the fragment's arguments bundle to be present. The keys match the names in the
    // dialog's Autowired annotations.
    substitute.mTitle = substitute.getArguments().getString("title");
    substitute.mIntroduction = substitute.getArguments().getString("introduction");
  }
}
