/*
 * Shows an array of strings as a single-choice RecyclerView list, each row holding a text and a
 * checked or unchecked checkbox image. The constructor finds the initially selected row. Click
 * handlers set in onCreateViewHolder move the selection and redraw every row, and onBindViewHolder
 * draws each checkbox from that shared index. Callers read the result through getSelectPosition or
 * react through the item click listener.
 */
package com.solvano.lib.view.dialogs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvano.lib.R;
import com.solvano.lib.view.dialogs.imp.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

    private String[] datas;
    private LayoutInflater inflater;
    /**
     * Index of the selected row, -1 when none; the first match wins, so with {"a","b","a"} and "a"
     * selected it is 0.
     */
    private int curIndex = -1;
    private OnItemClickListener mOnItemClickListener;


    public ListAdapter(Context context, String[] datas, String selectItem) {

        this.datas = datas;
        inflater = LayoutInflater.from(context);

        if (!TextUtils.isEmpty(selectItem)) {
            int len = datas.length;
            for (int i = 0; i < len; i++) {
                if (TextUtils.equals(datas[i], selectItem)) {
                    curIndex = i;
                    break;
                }
            }
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.item_recyclerview_list, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                // Clicking the row that is already selected only records the analytics event.
                // Otherwise the whole list is refreshed so the old row loses its check, and then
                // the listener receives the new position.
                if (curIndex != holder.getLayoutPosition()) {
                    curIndex = position;
                    notifyDataSetChanged();

                    if(mOnItemClickListener != null) mOnItemClickListener.onItemClick(holder, position);

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(datas[position]);
        holder.imageView.setImageResource(curIndex == position ? R.mipmap.checkbox_true : R.mipmap.checkbox_false);
    }

    @Override
    public int getItemCount() {
        return datas.length;
    }

    public int getSelectPosition(){
        // Falls back to row 0 when nothing is selected: selectItem "c" with datas {"a","b"}
        // returns 0, the same as a real choice of the first row.
        return curIndex == -1 ? 0 : curIndex;
    }


    protected static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageview);
            textView = (TextView) view.findViewById(R.id.textview);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

}
