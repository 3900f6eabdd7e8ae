/*
 * Butterknife binding that assigns the identity-verification activity's three text fields and
 * confirm button when it is constructed, and undoes this in unbind. The button view is kept in
 * btnSureView so unbind can detach its click listener. unbind works only once, because a second
 * call finds target null and throws.
 */
package com.altevia.gfb.main.login.tradepwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class VrifyIdentityAct_ViewBinding implements Unbinder {
  private VrifyIdentityAct target;

  private View btnSureView;

  @UiThread
  public VrifyIdentityAct_ViewBinding(VrifyIdentityAct target) {
    // When only the activity is given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VrifyIdentityAct_ViewBinding(final VrifyIdentityAct target, View source) {
    this.target = target;

    View view;
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.userIdentity = Utils.findRequiredViewAsType(source, R.id.user_identity, "field 'userIdentity'", EditText.class);
    target.bankCard = Utils.findRequiredViewAsType(source, R.id.bank_card, "field 'bankCard'", EditText.class);
    // The lookup fails at bind time if the layout lacks the view, and the description string names
    // the field and method in the error.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    // The debouncing listener drops rapid repeated clicks before it calls the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VrifyIdentityAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what makes a second unbind call throw.
    this.target = null;

    target.userName = null;
    target.userIdentity = null;
    target.bankCard = null;
    target.btnSure = null;

    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
