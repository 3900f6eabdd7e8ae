package com.solvano.lib.view.recyclerview.decration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing for a grid: every item is inset by the given space on all four sides, so items sit
 * twice that apart and that far from the edges.
 */
public class GridRecyclerSpace extends RecyclerView.ItemDecoration {

    private final int space;

    public GridRecyclerSpace(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
