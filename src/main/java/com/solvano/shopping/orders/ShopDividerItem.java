/*
 * Draws the theme's list divider drawable between RecyclerView items, either as horizontal lines
 * below items or as vertical lines to their right. getItemOffsets reserves the drawable's
 * intrinsic height or width after every item, and onDraw paints the drawable into that reserved
 * space according to the orientation.
 */
package com.solvano.shopping.orders;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ShopDividerItem extends RecyclerView.ItemDecoration {

	public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;

	public static final int VERTICAL = LinearLayoutManager.VERTICAL;

	private static final int[] ATTRS = new int[]{
			android.R.attr.listDivider
	};

	private Drawable divider;

	private int orientation;


	public ShopDividerItem(Context context, int orientation) {
		// Reads android:listDivider from the context's theme; the drawable is taken before the
		// TypedArray is recycled.
		final TypedArray a = context.obtainStyledAttributes(ATTRS);
		divider = a.getDrawable(0);
		a.recycle();
		setOrientation(orientation);
	}

	public void setOrientation(int orientation) {
		// Only the two LinearLayoutManager orientations are accepted, so the constructor also
		// throws for any other value.
		if (orientation != HORIZONTAL && orientation != VERTICAL) {
			throw new IllegalArgumentException("invalid orientation");
		}
		this.orientation = orientation;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent) {
		if (orientation == VERTICAL) {    //垂直方向
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}
	}


	public void setDivider(Drawable divider) {
		this.divider = divider;
	}

	/**
	 * 垂直分隔线
	 */
	public void drawVertical(Canvas c, RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();
		final int childCount = parent.getChildCount();
		// The loop stops before the last attached child, so no line is drawn under it, although
		// its offset is still reserved.
		for (int i = 0; i < childCount - 1; i++) {
			final View child = parent.getChildAt(i);
			RecyclerView v = new RecyclerView(parent.getContext());
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The line starts just below the child's bottom margin and is as tall as the drawable;
			// with bottom 300, margin 4 and height 2 it covers 304 to 306 across the parent's
			// padded width.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + divider.getIntrinsicHeight();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	/**
	 * 水平（垂直于水平线）
	 */
	public void drawHorizontal(Canvas c, RecyclerView parent) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();
		final int childCount = parent.getChildCount();
		// A line is drawn after every attached child here, the last one included.
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
					.getLayoutParams();
			final int left = child.getRight() + params.rightMargin;
			final int right = left + divider.getIntrinsicWidth();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {

		if (orientation == VERTICAL) {    //垂直方向
			// Space goes below each item for vertical lists and to the right for horizontal ones,
			// matching where the draw methods paint.
			outRect.set(0, 0, 0, divider.getIntrinsicHeight());
		} else {
			outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
		}
	}
}
