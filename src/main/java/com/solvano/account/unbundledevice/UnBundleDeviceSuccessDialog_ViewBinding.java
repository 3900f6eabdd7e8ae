/*
 * Connects the dialog's re-login button to its dismiss method. The constructor finds the view and
 * attaches a debouncing click listener, and unbind detaches the listener and drops both
 * references.
 */
package com.solvano.account.unbundledevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.account.R;

public class UnBundleDeviceSuccessDialog_ViewBinding implements Unbinder {
  private UnBundleDeviceSuccessDialog target;

  private View btnReLogin;

  @UiThread
  public UnBundleDeviceSuccessDialog_ViewBinding(final UnBundleDeviceSuccessDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the text names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.btn_re_login, "method 'dismiss'");
    btnReLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails here rather than touching the already-cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnReLogin.setOnClickListener(null);
    btnReLogin = null;
  }
}
