/*
 * Connects AddImageView's annotated fields to views looked up by id, and routes clicks on the
 * clear icon to clearImage; unbind reverses all of this. Lookups of required views throw if an id
 * is missing or if the view has the wrong type.
 */
package com.solvano.lib.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.lib.R;

public class AddImageView_ViewBinding implements Unbinder {
  private AddImageView target;

  private View clearView;

  @UiThread
  public AddImageView_ViewBinding(AddImageView target) {
    // Uses the view itself as the root to search, which fits a custom view that inflates its own
    // children.
    this(target, target);
  }

  @UiThread
  public AddImageView_ViewBinding(final AddImageView target, View source) {
    this.target = target;

    target.mImageview = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImageview'", ImageView.class );
    View view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mClearview' and method 'clearImage'");
    target.mClearview = Utils.castView(view, R.id.iv_clear, "field 'mClearview'", ImageView.class );
    clearView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the first one is handled,
    // so a quick double tap runs clearImage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearImage();
      }
    });
    target.mAddText = Utils.findRequiredViewAsType(source, R.id.tv_add_image, "field 'mAddText'", TextView.class );
  }

  @Override
  @CallSuper
  public void unbind() {
    AddImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageview = null;
    target.mClearview = null;
    target.mAddText = null;

    clearView.setOnClickListener(null);
    clearView = null;
  }
}
