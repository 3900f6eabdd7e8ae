/*
 * Copies the launching Intent's extras into a WebAppActivity's fields, one field per @Autowired
 * key, when ARouter injects that activity; onNewIntent calls setIntent first so a second injection
 * reads the new extras.
 */
package com.solvano.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebAppActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast fails with a ClassCastException if target is not a WebAppActivity.
    WebAppActivity substitute = (WebAppActivity)target;
    substitute.mBody = substitute.getIntent().getStringExtra("body");
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
    substitute.mPluginTag = substitute.getIntent().getStringExtra("pluginTag");
    substitute.mUrl = substitute.getIntent().getStringExtra("url");
    // Boolean reads fall back to the field's current value, so a missing extra keeps it, such as
    // isShowTitle's initial true. String reads give null for a missing extra, which replaces
    // initializers such as fixTopView's empty string.
    substitute.mIsShowMessageIcon = substitute.getIntent().getBooleanExtra("showMessageIcon", substitute.mIsShowMessageIcon);
    substitute.env = substitute.getIntent().getStringExtra("env");
    substitute.products = substitute.getIntent().getStringExtra("products");
    substitute.fixedTitle = substitute.getIntent().getBooleanExtra("fixedTitle", substitute.fixedTitle);
    substitute.haveXym = substitute.getIntent().getStringExtra("haveXym");
    substitute.mErrTooManyRedirects = substitute.getIntent().getBooleanExtra("errTooManyRedirects", substitute.mErrTooManyRedirects);
    substitute.isShowTitle = substitute.getIntent().getBooleanExtra("isShowTitle", substitute.isShowTitle);
    substitute.fixTopView = substitute.getIntent().getStringExtra("fixTopView");
    substitute.isTransfer = substitute.getIntent().getBooleanExtra("isTransfer", substitute.isTransfer);
  }
}
