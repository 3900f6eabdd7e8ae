/*
 * Callback receiving a clicked RecyclerView holder and its position.
 */
package com.solvano.lib.view.dialogs.imp;

import android.support.v7.widget.RecyclerView;

public interface OnItemClickListener {
    void onItemClick(RecyclerView.ViewHolder holder, int position);
}
