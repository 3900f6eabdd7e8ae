/*
 * Adapts a list of D to a RecyclerView where every row is inflated from one layout resource and
 * wrapped in a BaseRecyclerView.BaseViewHolder, and subclasses fill each row in bindView. The list
 * is held by reference and may be null, which reads as zero rows. Each bind attaches a click
 * handler that reports the row's current adapter position to the registered OnItemClickListener.
 * setData swaps the list without redrawing, while refreshData also calls notifyDataSetChanged.
 */
package com.solvano.lib.view.recyclerview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 简化 RecyclerView.Adapter 的使用，只需要使用者实现 {@link #bindView(RecyclerView.ViewHolder, int, Object)}
 * 方法
 *
 * @param <D> item 数据类型
 * @deprecated
 */
@Deprecated
public abstract class BaseAdapter<D> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "BaseAdapter";

    public static final int VIEW_TYPE_FOOTER = -2;
    protected static final int VIEW_TYPE_HEADER = -1;
    protected static final int VIEW_TYPE_ITEM = 0;

    protected OnItemClickListener onItemClickListener;
    protected Context mContext;
    private int mLayoutId;
    protected List<D> itemList;
    private LayoutInflater mInflater;

    /**
     * Keeps the given list itself, not a copy, so later changes to it show only after a notify
     * call.
     */
    public BaseAdapter(@NonNull Context context,
                       List<D> itemList,
                       @LayoutRes int layoutId) {
        this.mContext = context;
        this.itemList = itemList;
        this.mLayoutId = layoutId;
        mInflater = LayoutInflater.from(mContext);
    }

    public BaseAdapter(@NonNull Context context, @LayoutRes int layoutId) {
        this(context, null, layoutId);
    }

    public BaseAdapter(@NonNull Context context) {
        this(context, 0);
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout, so bindView can cast the holder to
        // BaseRecyclerView.BaseViewHolder to use its cached view lookups.
        return new BaseRecyclerView.BaseViewHolder(LayoutInflater.from(mContext)
                .inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final D data = itemList != null ? itemList.get(position) : null;
        // The listener is replaced on every bind and reads onItemClickListener only when clicked,
        // so a listener set after rows were bound still receives clicks. The position is read at
        // click time, so it follows moves but can be RecyclerView.NO_POSITION while the row is
        // being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(BaseAdapter.this, holder.getAdapterPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        bindView(holder, position, data);
    }

    /**
     * 根据位置获取 {@code D} 对象
     */
    public D getItemByPosition(int position) {
        return itemList != null ? itemList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return itemList != null ? itemList.size() : 0;
    }

    public abstract void bindView(RecyclerView.ViewHolder holder, int position, D item);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only swaps the reference; use refreshData when the view must redraw.
     */
    public void setData(List<D> newDatas) {
        this.itemList = newDatas;
    }

    public void refreshData(List<D> newDatas) {
        setData(newDatas);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {

        /**
         * 列表 item 点击事件回调
         *
         * @param adapter {@code BaseAdapter} 适配器
         * @param position 位置
         */
        void onItemClick(BaseAdapter<?> adapter, int position);
    }
}
