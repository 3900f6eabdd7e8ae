/*
 * Reserves space on one side of every RecyclerView item and draws a divider into that space.
 * getItemOffsets sizes the gap from the divider's intrinsic height (vertical) or width
 * (horizontal) on the side given by the gravity. onDraw paints the divider at that same edge of
 * each child's decorated bounds. An optional FinalOverrider, called from getItemOffsets, can put
 * drawables into mDrawables keyed by adapter position, and both methods then use that drawable and
 * its size for the item instead of the default divider.
 */
package com.solvano.lib.view.recyclerview.decration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * This can be useful for applying even spacing between items in a {@link RecyclerView}.
 *
 * {@link RecyclerView.ItemDecoration}该类用于给RecyclerView item添加边距,
 *
 * 需要注意的是添加边距的实现方式是添加偏移，
 * 在添加的边距中绘制一个水平的或者垂直的Drawable（默认使用主题系统自带的分割线）。
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {
  /**
   * Theme attribute read in the constructor to get the platform list divider.
   */
  private static final int[] ATTRS = new int[] { android.R.attr.listDivider };
  public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
  public static final int VERTICAL = LinearLayoutManager.VERTICAL;
  private Drawable mDivider;
  private int mOrientation;
  /**
   * BOTTOM or TOP for vertical, LEFT or RIGHT for horizontal, as checked by setDividerGravity.
   */
  private int mGravity;
  /**
   * Reused for each child's bounds while drawing and read by getTopAndBottom, so it must be filled
   * just before that call.
   */
  private final Rect mBounds = new Rect();
  /**
   * Per-position drawables written by the overrider; nothing in this class removes entries.
   */
  private final SparseArrayCompat<Drawable> mDrawables = new SparseArrayCompat<>();
  private FinalOverrider mFinalOverrider;

  /**
   * Default divider will be used
   */
  public CommonItemDecoration(Context context, int orientation) {
    final TypedArray a = context.obtainStyledAttributes(ATTRS);
    mDivider = a.getDrawable(0);
    a.recycle();
    // Orientation must be set first, because setDividerGravity validates against mOrientation.
    setOrientation(orientation);
    if (orientation == VERTICAL) {
      setDividerGravity(Gravity.BOTTOM);
    } else if (orientation == HORIZONTAL) {
      setDividerGravity(Gravity.RIGHT);
    }
  }

  public void setOverrider(FinalOverrider overrider) {
    mFinalOverrider = overrider;
  }

  /**
   * Sets the orientation for this divider. This should be called if
   * {@link RecyclerView.LayoutManager} changes orientation.
   *
   * @param orientation {@link #HORIZONTAL} or {@link #VERTICAL}
   */
  public void setOrientation(int orientation) {
    if (orientation != HORIZONTAL && orientation != VERTICAL) {
      throw new IllegalArgumentException(
          "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
    }
    // mGravity is not touched here; setDividerGravity checks a gravity only against the
    // orientation stored when it is called.
    mOrientation = orientation;
  }

  /**
   * Set the divider's gravity based on the item's orientation. For vertical orientation
   * it could be {@link Gravity#BOTTOM} or {@link Gravity#TOP}, and for horizontal
   * orientation it could be {@link Gravity#LEFT} or {@link Gravity#RIGHT}.
   */
  public void setDividerGravity(int dividerGravity) {
    if (mOrientation == VERTICAL){
      if (dividerGravity != Gravity.BOTTOM && dividerGravity != Gravity.TOP) {
        throw new IllegalArgumentException(
            "Invalid gravity. It should be either BOTTOM or TOP");
      }
    } else if (dividerGravity != Gravity.LEFT && dividerGravity != Gravity.RIGHT) {
      throw new IllegalArgumentException(
          "Invalid gravity. It should be either LEFT or RIGHT");
    }

    mGravity = dividerGravity;
  }

  public int getDividerGravity() {
    return mGravity;
  }

  /**
   * Sets the {@link Drawable} for this divider.
   *
   * @param drawable Drawable used for the divider.
   */
  public void setDrawable(@NonNull Drawable drawable) {
    if (drawable == null) {
      throw new IllegalArgumentException("Drawable cannot be null.");
    }
    mDivider = drawable;
  }

  @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    if (parent.getLayoutManager() == null) {
      return;
    }
    if (mOrientation == VERTICAL) {
      drawVertical(c, parent);
    } else {
      drawHorizontal(c, parent);
    }
  }

  @SuppressLint("NewApi")
  private void drawVertical(Canvas canvas, RecyclerView parent) {
    // save and restore bracket the clipRect so the clip does not affect later drawing on the
    // canvas.
    canvas.save();
    final int left;
    // With clipToPadding the divider spans the content width and is clipped to the padded area;
    // otherwise it spans the full width unclipped.
    final int right;
    //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
    if (parent.getClipToPadding()) {
      left = parent.getPaddingLeft();
      right = parent.getWidth() - parent.getPaddingRight();
      canvas.clipRect(left, parent.getPaddingTop(), right,
          parent.getHeight() - parent.getPaddingBottom());
    } else {
      left = 0;
      right = parent.getWidth();
    }

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      parent.getDecoratedBoundsWithMargins(child, mBounds);
      // A position without an entry, including NO_POSITION unless the overrider stored one, falls
      // back to mDivider.
      final int adapterPosition = parent.getChildAdapterPosition(child);
      final Drawable drawable = mDrawables.get(adapterPosition);
      if (drawable != null){
        final int[] topAndBottom = getTopAndBottom(child, drawable);
        final int bottom = topAndBottom[1];
        final int top = topAndBottom[0];
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
      }else{
        final int[] topAndBottom = getTopAndBottom(child, mDivider);
        final int bottom = topAndBottom[1];
        final int top = topAndBottom[0];
        mDivider.setBounds(left, top, right, bottom);
        mDivider.draw(canvas);
      }
    }
    canvas.restore();
  }

  /**
   * Returns {top, bottom} of the divider: for BOTTOM it ends at the decorated bottom shifted by
   * translationY and is one intrinsic height tall, so bottom 200, translation 0 and height 2 give
   * 198 to 200; TOP starts at the decorated top instead. Any other gravity yields 0 and 0, an
   * empty rectangle.
   */
  private int[] getTopAndBottom(View child, Drawable drawable) {
    final int bottom;
    int top = 0;
    if (mGravity == Gravity.BOTTOM) {
      bottom = mBounds.bottom + Math.round(ViewCompat.getTranslationY(child));
      top = bottom - drawable.getIntrinsicHeight();
    }else if (mGravity == Gravity.TOP) {
      top = mBounds.top + Math.round(ViewCompat.getTranslationY(child));
      bottom = top + drawable.getIntrinsicHeight();
    }else{
      bottom = 0;
    }
    return new int[]{top, bottom};
  }

  @SuppressLint("NewApi")
  private void drawHorizontal(Canvas canvas, RecyclerView parent) {
    canvas.save();
    final int top;
    final int bottom;
    //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
    if (parent.getClipToPadding()) {
      // As in drawVertical, the divider spans the content height inside the padding clip, or the
      // full height without clipToPadding.
      top = parent.getPaddingTop();
      bottom = parent.getHeight() - parent.getPaddingBottom();
      canvas.clipRect(parent.getPaddingLeft(), top,
          parent.getWidth() - parent.getPaddingRight(), bottom);
    } else {
      top = 0;
      bottom = parent.getHeight();
    }

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      // The divider sits at the gravity edge (LEFT or RIGHT) of the decorated bounds, moved by the
      // child's horizontal translation, and its width is the drawable's intrinsic width.
      parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
      final int adapterPosition = parent.getChildAdapterPosition(child);
      final Drawable drawable = mDrawables.get(adapterPosition);
      if (drawable != null) {
        // For RIGHT the divider ends at the decorated right edge, so right 300, translation 0 and
        // width 4 give 296 to 300; for LEFT it starts at the decorated left edge.
        final int left = mGravity == Gravity.LEFT
            ? mBounds.left + Math.round(ViewCompat.getTranslationX(child))
            : mBounds.right + Math.round(ViewCompat.getTranslationX(child)) - drawable.getIntrinsicWidth();
        final int right = left + drawable.getIntrinsicWidth();
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
      } else {
        final int left = mGravity == Gravity.LEFT
            ? mBounds.left + Math.round(ViewCompat.getTranslationX(child))
            : mBounds.right + Math.round(ViewCompat.getTranslationX(child)) - mDivider.getIntrinsicWidth();
        final int right = left + mDivider.getIntrinsicWidth();
        mDivider.setBounds(left, top, right, bottom);
        mDivider.draw(canvas);
      }
    }
    canvas.restore();
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    // The default gap equals the divider's intrinsic size on the gravity side, where onDraw paints
    // it; a vertical list with BOTTOM and a 2-pixel divider gets a 2-pixel bottom inset.
    if (mOrientation == VERTICAL) {
      if (mGravity == Gravity.BOTTOM){
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
      }else{
        outRect.set(0, mDivider.getIntrinsicHeight(), 0, 0);
      }
    } else {
      if (mGravity == Gravity.RIGHT){
        outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
      }else{
        outRect.set(mDivider.getIntrinsicWidth(), 0, 0, 0);
      }
    }
    if (mFinalOverrider != null){
      // The overrider may change outRect and add or remove drawables for this item's position.
      mFinalOverrider.shouldOverrideDefaultItemDecoration(outRect, view, parent, state, mDrawables);
      final int adapterPosition = parent.getChildAdapterPosition(view);
      final Drawable drawable = mDrawables.get(adapterPosition);
      // A drawable at this position replaces the whole outRect with a gap sized to it, discarding
      // any other changes the overrider made to outRect.
      if (drawable != null){
        if (mOrientation == VERTICAL) {
          if (mGravity == Gravity.BOTTOM){
            outRect.set(0, 0, 0, drawable.getIntrinsicHeight());
          }else{
            outRect.set(0, drawable.getIntrinsicHeight(), 0, 0);
          }
        } else {
          if (mGravity == Gravity.RIGHT){
            outRect.set(0, 0, drawable.getIntrinsicWidth(), 0);
          }else{
            outRect.set(drawable.getIntrinsicWidth(), 0, 0, 0);
          }
        }
      }
    }
  }
}
