/*
 * Connects GoodsBannerView's pager and indicator fields to the views with ids banner and indicator
 * inside a source view, and fails if either view is absent or has another type. unbind sets both
 * fields and the target to null, so a second call throws IllegalStateException.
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

public class GoodsBannerView_ViewBinding implements Unbinder {
  private GoodsBannerView target;

  @UiThread
  public GoodsBannerView_ViewBinding(GoodsBannerView target) {
    // The view itself is the place searched.
    this(target, target);
  }

  @UiThread
  public GoodsBannerView_ViewBinding(GoodsBannerView target, View source) {
    this.target = target;

    target.mVpBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mVpBanner'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", IndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsBannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpBanner = null;
    target.mIndicator = null;
  }
}
