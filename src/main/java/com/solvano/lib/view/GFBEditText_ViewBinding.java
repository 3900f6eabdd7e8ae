/*
 * Connects GFBEditText's @BindView fields and right-button click to the views found in a source
 * view, and undoes that on unbind. The constructor looks up each id and fails, naming the quoted
 * field, when a view is missing or of the wrong type. The right button's view is kept so unbind
 * can remove its listener. unbind works once; a second call throws IllegalStateException.
 */
package com.solvano.lib.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.lib.R;

public class GFBEditText_ViewBinding implements Unbinder {
  private GFBEditText target;

  private View rightButtonView;

  @UiThread
  public GFBEditText_ViewBinding(GFBEditText target) {
    // Searches the target's own view tree.
    this(target, target);
  }

  @UiThread
  public GFBEditText_ViewBinding(final GFBEditText target, View source) {
    this.target = target;

    target.mIvEditTitleIcon = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'mIvEditTitleIcon'", ImageView.class);
    target.mTvEditTitle = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvEditTitle'", TextView.class);
    target.mEtText = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtText'", EditText.class);
    target.mIvRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'mIvRightIcon'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right_button, "field 'mTvRightButton' and method 'clickRightButton'");
    target.mTvRightButton = Utils.castView(view, R.id.tv_right_button, "field 'mTvRightButton'", TextView.class);
    rightButtonView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to clickRightButton.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickRightButton(clicked);
      }
    });
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_verify_code, "field 'mPbLoading'", ProgressBar.class);
    target.mIvVerifyCode = Utils.findRequiredViewAsType(source, R.id.iv_verify_code, "field 'mIvVerifyCode'", ImageView.class);
    target.mFlRightLayout = Utils.findRequiredViewAsType(source, R.id.fl_right_layout, "field 'mFlRightLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GFBEditText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind fails the check above.
    this.target = null;

    target.mIvEditTitleIcon = null;
    target.mTvEditTitle = null;
    target.mEtText = null;
    target.mIvRightIcon = null;
    target.mTvRightButton = null;
    target.mPbLoading = null;
    target.mIvVerifyCode = null;
    target.mFlRightLayout = null;

    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
