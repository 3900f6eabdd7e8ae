/*
 * Adapter for a single-choice text list. getView binds each text into a reused CheckedTextView
 * row, checked when its position equals currentPosition. A row click updates currentPosition,
 * refreshes all rows and calls the listener.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Single-choice list of texts: the row at the current position shows checked, and a tap on a row
 * makes it the current one and reports it.
 */
public class RadioListAdapter extends BaseAdapter {

    public interface OnCheckedListener {
        void onChecked(int position, String item);
    }

    private final Context context;
    private final List<String> datas;
    /**
     * -1, or any position outside the list, checks no row.
     */
    private int currentPosition = -1;
    private OnCheckedListener onCheckedListener;

    public RadioListAdapter(Context context, List<String> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public String getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows come from this same layout, whose root is a CheckedTextView, so the cast
        // holds.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        row.setText(getItem(position));
        row.setChecked(position == currentPosition);
        // The click listener is set again on every bind, so it reports the position the row shows
        // now.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new position is stored and rows redrawn before the listener runs.
                setCurrentPosition(position);
                if (onCheckedListener != null) {
                    onCheckedListener.onChecked(position, getItem(position));
                }
            }
        });
        return row;
    }
}
