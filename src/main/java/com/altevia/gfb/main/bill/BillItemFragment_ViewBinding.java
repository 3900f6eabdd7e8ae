/*
 * Binds BillItemFragment's list view field from the given root view, and findRequiredViewAsType
 * throws if that view is missing or of another type. unbind clears the field and works once; a
 * second call throws IllegalStateException because target is already null.
 */
package com.altevia.gfb.main.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class BillItemFragment_ViewBinding implements Unbinder {
  private BillItemFragment target;

  @UiThread
  public BillItemFragment_ViewBinding(BillItemFragment target, View source) {
    this.target = target;

    target.lvBillDetails = Utils.findRequiredViewAsType(source, R.id.lv_bill_details, "field 'lvBillDetails'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBillDetails = null;
  }
}
