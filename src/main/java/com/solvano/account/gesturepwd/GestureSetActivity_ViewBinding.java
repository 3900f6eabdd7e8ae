/*
 * Binds the phone label and pattern view of GestureSetActivity. The constructor finds both
 * required views under the given root, or under the window's decor view by default, and stores
 * them in the activity fields. Unbind sets those fields to null and may run only once.
 */
package com.solvano.account.gesturepwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvano.account.R;
import com.solvano.lib.view.gestureView.LockPatternView;

public class GestureSetActivity_ViewBinding implements Unbinder {
  private GestureSetActivity target;

  @UiThread
  public GestureSetActivity_ViewBinding(GestureSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureSetActivity_ViewBinding(GestureSetActivity target, View source) {
    this.target = target;

    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.mLockPatternView = Utils.findRequiredViewAsType(source, R.id.lpv_lock_pattern, "field 'mLockPatternView'", LockPatternView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureSetActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.mLockPatternView = null;
  }
}
