package com.solvano.lib.view.recyclerview.decration;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Per-item hook called from CommonItemDecoration.getItemOffsets. The drawables map is the
 * decoration's own and is never cleared there, so a position keeps its drawable until the
 * overrider removes it.
 */
public interface FinalOverrider {
  /**
   * Called after the default offsets for the given item have been set. Each field of
   * <code>outRect</code> specifies the number of pixels that the item view should be inset by,
   * similar to padding or margin.
   *
   * <p>
   * A drawable put into <code>drawables</code> at the item's adapter position replaces the
   * default divider for that item.
   *
   * @param outRect   Rect to receive the output.
   * @param view      The child view to decorate
   * @param parent    RecyclerView this ItemDecoration is decorating
   * @param state     The current state of RecyclerView.
   * @param drawables Per adapter position divider drawables.
   */
  void shouldOverrideDefaultItemDecoration(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state, @Nullable SparseArrayCompat<Drawable> drawables);
}
