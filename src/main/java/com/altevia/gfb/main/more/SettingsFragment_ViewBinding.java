/*
 * Connects SettingsFragment to its inflated view. The constructor looks up R.id.rv_settings in
 * source, requires it to be a RecyclerView and stores it in the fragment. unbind clears that field
 * again.
 */
package com.altevia.gfb.main.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    target.mRvSettings = Utils.findRequiredViewAsType(source, R.id.rv_settings, "field 'mRvSettings'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSettings = null;
  }
}
