/*
 * ListView adapter base built on a view-holder pattern. getView creates a holder through
 * onCreateViewHolder when no view is recycled, or reads it back from the recycled view's tag. It
 * then calls both onBindViewHolder overloads and returns the holder's item view. ViewHolder tags
 * its item view with itself when constructed, which is what makes that recycling work, and caches
 * child views by id.
 */
package com.solvano.lib.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * ListView
 */
public abstract class AbsBaseAdapter<T, VH extends AbsBaseAdapter.ViewHolder> extends BaseAdapter {

    protected Context context;
    protected List<T> data;
    /**
     * Last holder returned by getHelper; overwritten on every getView call.
     */
    protected VH helper;

    public AbsBaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data != null ? data.size() : 0;
    }

    @Override
    public T getItem(int i) {
        // A null list or an out-of-range position yields null instead of throwing.
        if (data == null || i < 0 || i >= data.size()) {
            return null;
        }
        return data.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }


    protected VH getHelper(View convertView, ViewGroup parent, int viewType) {
        if (convertView == null) {
            helper = onCreateViewHolder(convertView, parent, viewType);
        } else {
            // Relies on the ViewHolder constructor having stored itself as the view's tag; the
            // cast is unchecked.
            helper = (VH) convertView.getTag();
        }
        return helper;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder = getHelper(convertView, parent, getItemViewType(position));
        // The four-argument overload runs first and does nothing unless overridden, then the
        // abstract three-argument one runs.
        onBindViewHolder(holder, getItem(position), position, parent);
        onBindViewHolder(holder, getItem(position), position);
        return holder.getItemView();
    }

    public abstract VH onCreateViewHolder(View view, ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, T data, int position);

    public void onBindViewHolder(VH holder, T data, int position, ViewGroup parent){}

    public static class ViewHolder {
        View itemView;
        /**
         * Child views keyed by resource id, filled lazily by findView.
         */
        SparseArray<View> views = new SparseArray<>();
        /**
         * Kept apart from the item view's own tag, which holds this holder.
         */
        Object tag;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            this.itemView.setTag(this);
        }

        public View getItemView() {
            return itemView;
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag){
            this.tag = tag;
        }

        public <T extends View> T findView(@IdRes int resId) {
            View view = views.get(resId);
            // An id not found in the layout stores null, so each later call searches again.
            if (view == null) {
                view = itemView.findViewById(resId);
                views.put(resId, view);
            }
            return (T) view;
        }

        public TextView setText(@IdRes int resId, String value) {
            TextView textView = findView(resId);
            textView.setText(value);
            return textView;
        }

        public <T extends View> T setVisibility(@IdRes int resId, int visibility){
            View view = findView(resId);
            view.setVisibility(visibility);
            return (T)view;
        }

    }


}
