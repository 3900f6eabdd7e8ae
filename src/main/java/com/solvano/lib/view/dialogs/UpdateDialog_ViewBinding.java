/*
 * Connects the UpdateDialog's view fields to views in its layout and clears them again in unbind.
 * Each field is looked up by resource id under a root view and cast to its declared type. The
 * field-name strings label the error raised when a view is absent or of another type.
 */
package com.solvano.lib.view.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvano.lib.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'mContentView'", TextView.class);
    target.mNegativeBtn = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mNegativeBtn'", Button.class);
    target.mPositiveBtn = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'mPositiveBtn'", CardView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mBottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    // A second unbind throws rather than repeating; target is cleared first, then each view field
    // is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mContentView = null;
    target.mNegativeBtn = null;
    target.mPositiveBtn = null;
    target.mBottomLayout = null;

  }
}
