/*
 * Binds the activity's mWebContainer and mProgressBar fields to the fl_content and progress views,
 * using ButterKnife's required lookups. The single-argument constructor searches the window's
 * decor view. unbind clears both fields and forgets the target, so a second unbind throws
 * IllegalStateException.
 */
package com.solvano.weex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvano.weex.R;

public class WeexZhiMaCookieActivity_ViewBinding implements Unbinder {
  private WeexZhiMaCookieActivity target;

  @UiThread
  public WeexZhiMaCookieActivity_ViewBinding(WeexZhiMaCookieActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeexZhiMaCookieActivity_ViewBinding(WeexZhiMaCookieActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing or wrongly typed view makes construction fail.
    target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mWebContainer'", FrameLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeexZhiMaCookieActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the unbind that follows this one sees null and
    // throws.
    this.target = null;

    target.mWebContainer = null;
    target.mProgressBar = null;
  }
}
