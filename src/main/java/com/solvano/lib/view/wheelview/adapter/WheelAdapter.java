/*
 * Indexed item source for a wheel: item count, lookup by index, and reverse lookup.
 */
package com.solvano.lib.view.wheelview.adapter;

public interface WheelAdapter<T> {
    public int getItemsCount();
    public T getItem(int index);
    public int indexOf(T o);
}
