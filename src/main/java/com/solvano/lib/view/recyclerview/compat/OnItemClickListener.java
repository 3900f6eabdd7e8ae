package com.solvano.lib.view.recyclerview.compat;

/**
 * <p><i>If you want to visit item data when an item is clicked, this interface is what you need.</i><p/>
 */
public interface OnItemClickListener<T extends Item> {

    /**
     * Called when an item of the {@code RecyclerView} is clicked.
     *
     * @param adapter {@code RecyclerView.Adapter} object
     * @param item {@code Item}
     * @param position {@code RecyclerView} item position
     */
    void onItemClick(BaseAdapterCompat adapter, T item, int position);
}
