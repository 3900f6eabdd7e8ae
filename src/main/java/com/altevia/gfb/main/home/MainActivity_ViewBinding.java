/*
 * Binds MainActivity's tab group and tab image views to its fields by resource id, and clears them
 * again on unbind.
 */
package com.altevia.gfb.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvano.lib.view.ExRadioGroup;
import com.altevia.gfb.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, so the layout
    // must contain every one of these views.
    target.mRbTabGroup = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'mRbTabGroup'", ExRadioGroup.class);
    target.mTabShop = Utils.findRequiredView(source, R.id.tab_shop, "field 'mTabShop'");
    target.mIvHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'mIvHome'", ImageView.class);
    target.mIvCash = Utils.findRequiredViewAsType(source, R.id.iv_cash, "field 'mIvCash'", ImageView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mIvMall = Utils.findRequiredViewAsType(source, R.id.iv_mall, "field 'mIvMall'", ImageView.class);
    target.mIvPerson = Utils.findRequiredViewAsType(source, R.id.iv_person, "field 'mIvPerson'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbTabGroup = null;
    target.mTabShop = null;
    target.mIvHome = null;
    target.mIvCash = null;
    target.mIvVip = null;
    target.mIvMall = null;
    target.mIvPerson = null;
  }
}
