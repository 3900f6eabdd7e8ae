/*
 * Connects UserExitActivity to its views. The constructor requires R.id.layout_exit to exist in
 * source and forwards its clicks to the activity's onClick. The one-argument constructor uses the
 * window's decor view as source. unbind removes the listener and clears its references.
 */
package com.altevia.gfb.main.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class UserExitActivity_ViewBinding implements Unbinder {
  private UserExitActivity target;

  private View exitView;

  @UiThread
  public UserExitActivity_ViewBinding(UserExitActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public UserExitActivity_ViewBinding(final UserExitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_exit, "method 'onClick'");
    exitView = view;
    // DebouncingOnClickListener drops extra clicks that arrive right after one is handled, so a
    // double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener is removed so the view no longer holds a reference back to the activity.
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
