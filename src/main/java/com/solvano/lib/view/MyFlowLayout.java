/*
 * Flow layout in two passes. onMeasure measures the visible children, groups them into lines that
 * fit the width and stores each line with its height. onLayout then places each line's children
 * left to right from those stored lists. Both lists are rebuilt on every measure, so layout uses
 * the grouping of the latest measure.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit.
 * Children keep their measured sizes and margins.
 */
public class MyFlowLayout extends ViewGroup {

    /** The children of each line, filled by onMeasure and used by onLayout. */
    private final List<List<View>> lines = new ArrayList<>();
    /**
     * Height of each line, margins included, at the same index as its list in lines.
     */
    private final List<Integer> lineHeights = new ArrayList<>();

    public MyFlowLayout(Context context) {
        super(context);
    }

    public MyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Forgets the lines worked out for the current children; the next measure builds them again.
     */
    public void clearList() {
        lines.clear();
        lineHeights.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every child goes on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        clearList();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the parent's full spec, not the width left on the
            // current line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The emptiness test puts a child wider than the whole line on a line of its own
            // instead of leaving an empty line. Example: a maximum of 300 and widths 120, 120, 100
            // give 240, then 340 > 300, so the lines are [120, 120] and [100].
            if (!line.isEmpty() && lineWidth + childWidth > maxLineWidth) {
                lines.add(line);
                lineHeights.add(lineHeight);
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight;
                line = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last line is closed only here, as no later child overflows it.
        if (!line.isEmpty()) {
            lines.add(line);
            lineHeights.add(lineHeight);
            usedWidth = Math.max(usedWidth, lineWidth);
            usedHeight += lineHeight;
        }
        // Unless the width is exact, it is the widest line plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        // Children are top-aligned in their line; GONE children are in no line and are not laid
        // out.
        for (int i = 0; i < lines.size(); i++) {
            int left = getPaddingLeft();
            for (View child : lines.get(i)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            top += lineHeights.get(i);
        }
    }

    /**
     * These layout-params overrides make every child carry MarginLayoutParams, which the casts in
     * onMeasure and onLayout need.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
