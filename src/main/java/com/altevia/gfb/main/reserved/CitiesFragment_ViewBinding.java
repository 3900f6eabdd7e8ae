/*
 * Finds the list, pinned header, letter dialog and side bar views of CitiesFragment in the given
 * root and assigns them to its fields, failing with the field name if a view is missing or of the
 * wrong type. unbind nulls those fields and the target.
 */
package com.altevia.gfb.main.reserved;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvano.lib.view.SideBar;
import com.altevia.gfb.R;

public class CitiesFragment_ViewBinding implements Unbinder {
  private CitiesFragment target;

  @UiThread
  public CitiesFragment_ViewBinding(CitiesFragment target, View source) {
    this.target = target;

    target.lvCity = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lvCity'", ListView.class);
    target.flagText = Utils.findRequiredViewAsType(source, R.id.flag_text, "field 'flagText'", TextView.class);
    target.sidedialog = Utils.findRequiredViewAsType(source, R.id.sidedialog, "field 'sidedialog'", TextView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitiesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes the check above reject a second unbind.
    this.target = null;

    target.lvCity = null;
    target.flagText = null;
    target.sidedialog = null;
    target.sidebar = null;
  }
}
