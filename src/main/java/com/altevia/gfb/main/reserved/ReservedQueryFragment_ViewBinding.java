/*
 * Looks up ReservedQueryFragment's annotated view fields by id in the source view and casts each
 * to its type. Clicks on the next-step and change-city views are wired to doQueryReserved and
 * toSelectCity. unbind reverses this by clearing the fields and listeners, and it may run only
 * once.
 */
package com.altevia.gfb.main.reserved;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.lib.view.WithClickTextCheckBox;
import com.altevia.gfb.R;

/**
 * 公积金查询
 */
public class ReservedQueryFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as cleared.
   */
  private ReservedQueryFragment target;

  /**
   * Both click views are kept so unbind can remove their listeners.
   */
  private View viewNextStep;

  private View viewChangeCity;

  @UiThread
  public ReservedQueryFragment_ViewBinding(final ReservedQueryFragment target, View source) {
    this.target = target;

    View view;
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mLvInputs = Utils.findRequiredViewAsType(source, R.id.lv_reserved_inputs, "field 'mLvInputs'", ListView.class);
    // The next-step view is both a field and a click target, so it is found once and then cast to
    // TextView on its own.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'mBtnSubmit' and method 'doQueryReserved'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_next_step, "field 'mBtnSubmit'", TextView.class);
    viewNextStep = view;
    // DebouncingOnClickListener ignores further clicks that arrive in the same burst, so a double
    // tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doQueryReserved();
      }
    });
    target.mSvContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mSvContent'", ScrollView.class);
    target.mTcbContract = Utils.findRequiredViewAsType(source, R.id.tcb_contract, "field 'mTcbContract'", WithClickTextCheckBox.class);
    view = Utils.findRequiredView(source, R.id.change_city, "method 'toSelectCity'");
    viewChangeCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSelectCity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservedQueryFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddress = null;
    target.mLvInputs = null;
    target.mBtnSubmit = null;
    target.mSvContent = null;
    target.mTcbContract = null;

    // Removing the listeners drops their anonymous classes' references to the fragment.
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewChangeCity.setOnClickListener(null);
    viewChangeCity = null;
  }
}
