/*
 * Binds AdvertisementActivity's picture and skip label and routes their clicks to imageClick and
 * skip. The constructor finds each view under the source root, stores it in the activity's field
 * and keeps its own reference so unbind can later remove the listener. unbind may run only once:
 * it clears both activity fields and detaches both listeners.
 */
package com.altevia.gfb.main.launch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class AdvertisementActivity_ViewBinding implements Unbinder {
  private AdvertisementActivity target;

  private View viewImageview;

  private View viewTvSkip;

  @UiThread
  public AdvertisementActivity_ViewBinding(AdvertisementActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertisementActivity_ViewBinding(final AdvertisementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found, and the description string goes into the
    // error message.
    view = Utils.findRequiredView(source, R.id.imageview, "field 'mImageView' and method 'imageClick'");
    target.mImageView = Utils.castView(view, R.id.imageview, "field 'mImageView'", ImageView.class);
    viewImageview = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls imageClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTextView' and method 'skip'");
    target.mTextView = Utils.castView(view, R.id.tv_skip, "field 'mTextView'", TextView.class);
    viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisementActivity target = this.target;
    // A second call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;

    // Detaching the listeners stops later clicks from calling into a released activity.
    viewImageview.setOnClickListener(null);
    viewImageview = null;
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
  }
}
