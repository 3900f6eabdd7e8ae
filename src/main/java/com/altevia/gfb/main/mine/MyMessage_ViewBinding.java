/*
 * Butterknife binding for the profile screen. It assigns the header-photo TextView and the phone
 * and member item views to the activity, and routes clicks on the header photo and the
 * exclusive-code view to onClick and exclusiveCode. Both clickable views are kept so unbind can
 * remove their listeners. unbind clears everything and throws if it is called a second time.
 */
package com.altevia.gfb.main.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.lib.view.SelectableItemView;
import com.altevia.gfb.R;

public class MyMessage_ViewBinding implements Unbinder {
  private MyMessage target;

  private View photoView, exclusiveCodeView;

  @UiThread
  public MyMessage_ViewBinding(MyMessage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMessage_ViewBinding(final MyMessage target, View source) {
    this.target = target;

    View view;
    // The lookup fails at bind time if the layout lacks the view, and the message names both the
    // field and the click method.
    view = Utils.findRequiredView(source, R.id.tv_header_photo, "field 'mTvPhoto' and method 'onClick'");
    target.mTvPhoto = Utils.castView(view, R.id.tv_header_photo, "field 'mTvPhoto'", TextView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, matching MyMessage.onClick(View).
        target.onClick(v);
      }
    });
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", SelectableItemView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", SelectableItemView.class);
    // This view is bound only for its click and is not stored in any activity field, so unbind
    // only detaches its listener.
    view = Utils.findRequiredView(source, R.id.tv_exclusive_code, "method 'exclusiveCode'");
    exclusiveCodeView= view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exclusiveCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhoto = null;
    target.tvPhoneNum = null;
    target.tvMember = null;

    photoView.setOnClickListener(null);
    photoView = null;
    exclusiveCodeView.setOnClickListener(null);
    exclusiveCodeView = null;
  }
}
