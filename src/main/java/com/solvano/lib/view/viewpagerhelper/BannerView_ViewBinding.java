/*
 * ButterKnife binder that fills BannerView's mVpBanner and mIndicator from a source view by id,
 * and throws if either view is missing or has the wrong type. unbind clears both fields and the
 * stored target, so a second unbind throws IllegalStateException.
 */
package com.solvano.lib.view.viewpagerhelper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvano.lib.R;
import com.solvano.lib.view.IndicatorView;

public class BannerView_ViewBinding implements Unbinder {
  private BannerView target;

  @UiThread
  public BannerView_ViewBinding(BannerView target) {
    // The target view itself is the source that is searched.
    this(target, target);
  }

  @UiThread
  public BannerView_ViewBinding(BannerView target, View source) {
    this.target = target;

    target.mVpBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mVpBanner'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", IndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpBanner = null;
    target.mIndicator = null;
  }
}
