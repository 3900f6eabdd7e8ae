/*
 * Describes a holder for a Dialog or PopupWindow, with typed view lookup and helpers that also
 * attach a click listener or set text.
 */
package com.solvano.lib.base;

import android.app.Dialog;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.PopupWindow;

public interface WindowViewHolder {

  Dialog getDialog();

  <T extends View> T findViewById(@IdRes int id);

  <T extends View> T findViewWithClick(@IdRes int id, View.OnClickListener listener);

  <T extends View> T findViewAndSetText(@IdRes int id, String text);

  PopupWindow getPopupWindow();
}
