/*
 * Binds three views of WebAppActivity into its fields and later clears them. The constructor finds
 * each view by id under the source view, and unbind nulls the fields, throwing if it is called a
 * second time.
 */
package com.solvano.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WebAppActivity_ViewBinding implements Unbinder {
  private WebAppActivity target;

  @UiThread
  public WebAppActivity_ViewBinding(WebAppActivity target) {
    // The activity's decor view is used as the root, so the activity's content must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebAppActivity_ViewBinding(WebAppActivity target, View source) {
    this.target = target;
    
    // Throws if the id is missing or the view is not of the given class; the string names the
    // field in that error.
    target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mFlRoot'", LinearLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.title_rlContainer = Utils.findRequiredViewAsType(source, R.id.title_rlContainer, "field 'title_rlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlRoot = null;
    target.mFlContent = null;
    target.title_rlContainer = null;
  }
}
