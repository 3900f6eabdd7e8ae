/*
 * Attaches a click listener to btn_sure in the given view that calls startQuery on the fragment;
 * unbind removes it and may run only once.
 */
package com.altevia.gfb.main.reserved;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

/**
 * 公积金查询开始
 * */
public class ReservedQueryStartFragment_ViewBinding implements Unbinder {
  private ReservedQueryStartFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View viewSure;

  @UiThread
  public ReservedQueryStartFragment_ViewBinding(final ReservedQueryStartFragment target,
      View view) {
    this.target = target;

    View view1;
    view1 = Utils.findRequiredView(view, R.id.btn_sure, "method 'startQuery'");
    viewSure = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startQuery();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws IllegalStateException, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
