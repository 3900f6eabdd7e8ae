/*
 * Connects the fragment's re-login button to its package-private login method. The constructor
 * finds the view and sets a debouncing click listener, and unbind removes the listener and drops
 * both references.
 */
package com.solvano.account.unbundledevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.account.R;

public class UnBundleDeviceSuccessFragment_ViewBinding implements Unbinder {
  private UnBundleDeviceSuccessFragment target;

  private View btnReLogin;

  @UiThread
  public UnBundleDeviceSuccessFragment_ViewBinding(final UnBundleDeviceSuccessFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no btn_re_login view, naming the login method in the error.
    view = Utils.findRequiredView(source, R.id.btn_re_login, "method 'login'");
    btnReLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnReLogin.setOnClickListener(null);
    btnReLogin = null;
  }
}
