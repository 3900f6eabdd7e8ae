/*
 * Binds UnBundleDeviceActivity's two input fields and submit button to views from its layout, and
 * routes clicks on the button to the activity's submit method through a debouncing listener.
 * unbind reverses both steps, and calling it twice throws.
 */
package com.solvano.account.unbundledevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.account.R;

public class UnBundleDeviceActivity_ViewBinding implements Unbinder {
  private UnBundleDeviceActivity target;

  private View submitView;

  @UiThread
  public UnBundleDeviceActivity_ViewBinding(UnBundleDeviceActivity target) {
    // With no source view given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnBundleDeviceActivity_ViewBinding(final UnBundleDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.et_input_id_card, "field 'mEtIdCard'", EditText.class);
    target.mEtBankCard = Utils.findRequiredViewAsType(source, R.id.et_input_bank_card, "field 'mEtBankCard'", EditText.class);
    // The button view is kept in submitView so unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'submit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    // DebouncingOnClickListener lets repeated rapid taps trigger submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnBundleDeviceActivity target = this.target;
    // A null target means unbind has already run; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtIdCard = null;
    target.mEtBankCard = null;
    target.mBtnSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
