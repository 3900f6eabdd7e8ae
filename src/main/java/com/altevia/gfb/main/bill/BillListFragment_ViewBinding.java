/*
 * Finds BillListFragment's list view and empty-state layout in a given root view and stores them
 * in its fields; unbind clears them again. findRequiredViewAsType throws, naming the field, if a
 * view is missing or has another type.
 */
package com.altevia.gfb.main.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class BillListFragment_ViewBinding implements Unbinder {
  private BillListFragment target;

  @UiThread
  public BillListFragment_ViewBinding(BillListFragment target, View source) {
    this.target = target;

    target.lvBill = Utils.findRequiredViewAsType(source, R.id.lv_bill, "field 'lvBill'", ListView.class);
    target.layoutNone = Utils.findRequiredViewAsType(source, R.id.layout_none, "field 'layoutNone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillListFragment target = this.target;
    // A second unbind throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBill = null;
    target.layoutNone = null;
  }
}
