/*
 * Binds and unbinds the optional retry button of an AbsActivity by looking it up under btn_retry
 * in a source view. The one-argument constructor searches the window's decor view, and unbind
 * clears both the button field and the stored activity.
 */
package com.solvano.lib.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvano.lib.R;

public class AbsActivity_ViewBinding implements Unbinder {
  private AbsActivity activity;

  @UiThread
  public AbsActivity_ViewBinding(AbsActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AbsActivity_ViewBinding(AbsActivity activity, View source) {
    this.activity = activity;

    // Optional lookup, so the field is left null rather than failing when the layout has no such
    // button.
    activity.mBtnRetry = Utils.findOptionalViewAsType(source, R.id.btn_retry, "field 'mBtnRetry'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsActivity activity = this.activity;
    // A second unbind throws, because the first call nulled the activity reference.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mBtnRetry = null;
  }
}
