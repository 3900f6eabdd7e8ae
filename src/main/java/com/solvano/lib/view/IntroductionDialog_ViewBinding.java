/*
 * Binds IntroductionDialog's two text view fields from an inflated view and clears them again on
 * unbind.
 */
package com.solvano.lib.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvano.lib.R;

public class IntroductionDialog_ViewBinding implements Unbinder {
  private IntroductionDialog target;

  @UiThread
  public IntroductionDialog_ViewBinding(IntroductionDialog target, View source) {
    this.target = target;

    // Optional lookups: a missing id leaves the field null instead of throwing, which is why the
    // dialog checks both fields for null.
    target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.tv_introduction_title, "field 'mTvTitle'", TextView.class);
    target.mTvIntroduction = Utils.findOptionalViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroductionDialog target = this.target;
    // Rejects a second unbind. The target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvIntroduction = null;
  }
}
