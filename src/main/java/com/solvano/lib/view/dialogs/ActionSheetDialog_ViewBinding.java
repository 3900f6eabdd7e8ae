/*
 * Connects ActionSheetDialog to its inflated view. The constructor looks up the item container and
 * the cancel button, stores the container in the dialog's field, and routes cancel clicks through
 * a debounced listener to cancelDialog. unbind detaches both and throws if it is called a second
 * time.
 */
package com.solvano.lib.view.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.lib.R;

public class ActionSheetDialog_ViewBinding implements Unbinder {
  private ActionSheetDialog target;

  /**
   * Kept so that unbind can remove its click listener.
   */
  private View btnCancelView;

  @UiThread
  public ActionSheetDialog_ViewBinding(final ActionSheetDialog target, View source) {
    this.target = target;

    View view;
    target.itemParent = Utils.findRequiredViewAsType(source, R.id.ll_item_parent, "field 'itemParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelDialog'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelDialog(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionSheetDialog target = this.target;
    // target doubles as the bound flag; setting it to null makes any later unbind call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemParent = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
