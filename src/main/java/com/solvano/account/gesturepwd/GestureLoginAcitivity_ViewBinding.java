/*
 * Connects GestureLoginAcitivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields, and routes clicks on the phone label, the forget link and
 * the switch-account view to the activity's onClick. The three clicked views are also kept here so
 * unbind can detach their listeners and drop every reference; unbind may run only once.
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

public class GestureLoginAcitivity_ViewBinding implements Unbinder {
  private GestureLoginAcitivity target;

  private View userPhoneView;

  private View gestureForgetView;

  private View switchAccountView;

  @UiThread
  public GestureLoginAcitivity_ViewBinding(GestureLoginAcitivity target) {
    // Uses the window's decor view as the root, so views are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureLoginAcitivity_ViewBinding(final GestureLoginAcitivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // in the error message.
    view = Utils.findRequiredView(source, R.id.user_phone, "field 'userPhone' and method 'onClick'");
    target.userPhone = Utils.castView(view, R.id.user_phone, "field 'userPhone'", TextView.class);
    userPhoneView = view;
    // The debouncing listener filters rapid repeated clicks, then forwards the view to the
    // activity's shared onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gesture_forget, "field 'gestureForget' and method 'onClick'");
    target.gestureForget = Utils.castView(view, R.id.gesture_forget, "field 'gestureForget'", TextView.class);
    gestureForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'mTextTip'", TextView.class);
    target.mLockPatternView = Utils.findRequiredViewAsType(source, R.id.lpv_lock_pattern, "field 'mLockPatternView'", LockPatternView.class);
    // This view has no field in the activity and is kept here only so its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.gesture_swithc_account, "method 'onClick'");
    switchAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureLoginAcitivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPhone = null;
    target.gestureForget = null;
    target.mTextTip = null;
    target.mLockPatternView = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views
    // stop referencing it.
    userPhoneView.setOnClickListener(null);
    userPhoneView = null;
    gestureForgetView.setOnClickListener(null);
    gestureForgetView = null;
    switchAccountView.setOnClickListener(null);
    switchAccountView = null;
  }
}
