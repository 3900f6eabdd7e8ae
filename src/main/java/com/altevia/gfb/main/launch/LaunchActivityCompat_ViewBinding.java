/*
 * Binds five views of LaunchActivityCompat: a root view, the picture, the skip label, an
 * ADSplashLayout and a ConvenientBanner. Only the picture gets a click listener, which forwards to
 * imageClick; the other views are only looked up and cast. unbind clears all five fields, detaches
 * that one listener, and throws if called a second time.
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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.altevia.gfb.R;
import com.altevia.gfb.main.home.ad.ADSplashLayout;

public class LaunchActivityCompat_ViewBinding implements Unbinder {
  private LaunchActivityCompat target;

  private View viewImageview;

  @UiThread
  public LaunchActivityCompat_ViewBinding(LaunchActivityCompat target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchActivityCompat_ViewBinding(final LaunchActivityCompat target, View source) {
    this.target = target;

    View view;
    // Stored as a plain View, so no type check is made on the root.
    target.advRootView = Utils.findRequiredView(source, R.id.root, "field 'advRootView'");
    view = Utils.findRequiredView(source, R.id.imageview, "field 'mImageView' and method 'imageClick'");
    target.mImageView = Utils.castView(view, R.id.imageview, "field 'mImageView'", ImageView.class);
    viewImageview = view;
    // Repeat taps within the debounce window reach imageClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imageClick();
      }
    });
    // findRequiredViewAsType throws if the view is missing or is not of the given class. The skip
    // label gets no listener here, unlike in the advertisement screen's binding.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mTextView'", TextView.class);
    target.mADSplash = Utils.findRequiredViewAsType(source, R.id.ADSplash, "field 'mADSplash'", ADSplashLayout.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.splashguide, "field 'convenientBanner'", ConvenientBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchActivityCompat target = this.target;
    // Guards against a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advRootView = null;
    target.mImageView = null;
    target.mTextView = null;
    target.mADSplash = null;
    target.convenientBanner = null;

    // Only the picture's listener needs removing, because it is the only one this binding sets.
    viewImageview.setOnClickListener(null);
    viewImageview = null;
  }
}
