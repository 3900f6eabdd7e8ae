/*
 * Wires GestureVerifyAcitivity to its layout. The constructor finds five required views under the
 * given root, or under the decor view by default, and stores them in the activity fields. It also
 * forwards clicks on the forgot link to the activity's onClick. Unbind undoes this once: it sets
 * the fields to null and detaches the listener.
 */
package com.solvano.account.gesturepwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.account.R;
import com.solvano.lib.view.gestureView.LockPatternView;

public class GestureVerifyAcitivity_ViewBinding implements Unbinder {
  private GestureVerifyAcitivity target;

  /**
   * Kept separately because unbind sets the activity field to null but still has to remove the
   * listener from this view.
   */
  private View forgetPasswordView;

  @UiThread
  public GestureVerifyAcitivity_ViewBinding(GestureVerifyAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureVerifyAcitivity_ViewBinding(final GestureVerifyAcitivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, and castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.gesture_forget, "field 'mTvForgetPassword' and method 'onClick'");
    target.mTvForgetPassword = Utils.castView(view, R.id.gesture_forget, "field 'mTvForgetPassword'", TextView.class);
    forgetPasswordView = view;
    // The debouncing listener filters out rapid repeated clicks before forwarding to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.textReset = Utils.findRequiredViewAsType(source, R.id.text_reset, "field 'textReset'", TextView.class);
    target.textTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
    target.mLockPatternView = Utils.findRequiredViewAsType(source, R.id.lpv_lock_pattern, "field 'mLockPatternView'", LockPatternView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureVerifyAcitivity target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvForgetPassword = null;
    target.userPhone = null;
    target.textReset = null;
    target.textTip = null;
    target.mLockPatternView = null;

    // Detaching the listener drops the view's hold on a listener that captures the activity.
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
