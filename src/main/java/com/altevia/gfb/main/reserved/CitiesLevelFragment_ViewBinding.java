/*
 * Finds the ListView with id lv_city in the given root and assigns it to mLvCitys of
 * CitiesLevelFragment, failing if it is missing or not a ListView; unbind clears that field and
 * the target, and throws if called twice.
 */
package com.altevia.gfb.main.reserved;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class CitiesLevelFragment_ViewBinding implements Unbinder {
  private CitiesLevelFragment target;

  @UiThread
  public CitiesLevelFragment_ViewBinding(CitiesLevelFragment target, View source) {
    this.target = target;

    target.mLvCitys = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'mLvCitys'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitiesLevelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCitys = null;
  }
}
