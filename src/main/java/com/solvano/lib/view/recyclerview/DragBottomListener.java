/*
 * Reports when scrolling comes to rest with the last adapter item fully visible. onScrolled
 * records that flag, and onScrollStateChanged calls onBottom on the next idle state, so subclasses
 * overriding either method must call super.
 */
package com.solvano.lib.view.recyclerview;

import android.support.annotation.CallSuper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solvano.lib.utils.ConvertUtils;

public abstract class DragBottomListener extends RecyclerView.OnScrollListener {

    private boolean mIsBottom;
    private boolean mIsHideLastItem;

    @CallSuper
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = ConvertUtils.castTo(layoutManager, LinearLayoutManager.class);
            int lastItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            // With a linear layout, 20 items and index 19 fully visible, the flag is set. With no
            // items, NO_POSITION (-1) equals 0 - 1, so an empty list also counts as bottom. Other
            // layout managers leave the flag unchanged.
            mIsBottom = lastItemPosition == linearLayoutManager.getItemCount() - 1;
        }
    }

    @CallSuper
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && mIsBottom) {
            onBottom(recyclerView);
        }
    }

    /**
     * 触底回调函数
     */
    protected abstract void onBottom(RecyclerView recyclerView);

    public void setHideLastItem() {
        mIsHideLastItem = true;
    }
}
