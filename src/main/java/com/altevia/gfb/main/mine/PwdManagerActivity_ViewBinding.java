/*
 * Binds PwdManagerActivity's login_pwd_manager view to its onClick handler through a debounced
 * listener, and keeps the view so unbind can detach it. unbind clears the activity reference
 * first, so a second call throws.
 */
package com.altevia.gfb.main.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class PwdManagerActivity_ViewBinding implements Unbinder {
  private PwdManagerActivity target;

  private View viewLoginPwdManager;

  @UiThread
  public PwdManagerActivity_ViewBinding(PwdManagerActivity target) {
    // The single-argument form uses the window's decor view as the search root, so the activity's
    // content must already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdManagerActivity_ViewBinding(final PwdManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_pwd_manager, "method 'onClick'");
    viewLoginPwdManager = view;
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
    PwdManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewLoginPwdManager.setOnClickListener(null);
    viewLoginPwdManager = null;
  }
}
