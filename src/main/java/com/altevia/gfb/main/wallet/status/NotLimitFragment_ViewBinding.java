/*
 * Binds NotLimitFragment's button into mBtn and routes its clicks to clickBtn through a debouncing
 * listener. unbind clears the field and detaches the listener.
 */
package com.altevia.gfb.main.wallet.status;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class NotLimitFragment_ViewBinding implements Unbinder {
  private NotLimitFragment target;

  private View btnView;

  @UiThread
  public NotLimitFragment_ViewBinding(final NotLimitFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id. The view is kept in btnView so that unbind
    // can remove the listener later.
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'clickBtn'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", Button.class);
    btnView = view;
    // The debouncing listener ignores clicks that arrive while an earlier click is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotLimitFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtn = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
