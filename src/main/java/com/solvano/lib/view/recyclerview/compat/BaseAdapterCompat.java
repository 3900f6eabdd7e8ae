/*
 * Adapts a list of Item objects of mixed classes, using each item's layout resource id as its view
 * type. registerViewType maps an item class to a layout and keys the Converter and click listener
 * by that same layout id. getItemViewType looks up the layout by the item's exact class,
 * onCreateViewHolder inflates that id, and onBindViewHolder hands the item to the matching
 * Converter. Mutators change the list and send the matching fine-grained or full notification.
 */
package com.solvano.lib.view.recyclerview.compat;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseAdapterCompat extends RecyclerView.Adapter<BaseViewHolderCompat> {

    /**
     * This field is public and is handed out by getDataSource, so changes made through it directly
     * bypass the notifications the mutators send.
     */
    public List<Item> itemList = new ArrayList<>();
    private SparseArrayCompat<Converter<Item>> mConverters = new SparseArrayCompat<>();  // 转换器
    private SparseArrayCompat<OnItemClickListener<Item>> mOnItemClickListeners = new SparseArrayCompat<>();
    /**
     * Maps item class to layout id; lookups use getClass(), so a subclass needs its own
     * registration.
     */
    private Map<Class<? extends Item>, Integer> mItemViewTypes = new ArrayMap<>();
    private LayoutInflater mInflater;

    /**
     * 创建 {@link BaseViewHolderCompat}
     *
     * @param parent 父容器 {@link RecyclerView}
     * @param viewType 视图类型（即 item 布局文件）
     */
    @Override
    public BaseViewHolderCompat onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created lazily from the first parent's context, since this adapter takes
        // no Context.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        // viewType is the registered layout id, so inflating it directly yields the row layout.
        return new BaseViewHolderCompat(mInflater.inflate(viewType, parent, false));
    }

    /**
     * 移除 {@code viewType} 相关内容
     */
    public void removeItemType(int viewType) {
        // 移除转换器
        if (mConverters != null) {
            mConverters.remove(viewType);
        }
        // 移除其他相关
        if (mItemViewTypes != null) {
            // If several classes share the layout, only the first one the iteration reaches is
            // unmapped.
            Class<? extends Item> deleteItemClazz = null;
            Set<Map.Entry<Class<? extends Item>, Integer>> entrySet = mItemViewTypes.entrySet();
            for (Map.Entry<Class<? extends Item>, Integer> entry : entrySet) {
                Class<? extends Item> clazz = entry.getKey();
                int itemViewType = entry.getValue();
                if (viewType == itemViewType) {
                    deleteItemClazz = clazz;
                    break;
                }
            }
            if (deleteItemClazz != null) {
                mItemViewTypes.remove(deleteItemClazz);
            }
        }
        if (mOnItemClickListeners != null) {
            mOnItemClickListeners.remove(viewType);
        }
    }

    /**
     * 绑定数据
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final BaseViewHolderCompat holder, final int position) {
        // A view type with no converter still binds, leaving the inflated layout as it is.
        Converter converter = mConverters.get(getItemViewType(position));
        final Item itemModel = getItemModel(position);
        if (converter != null) {
            converter.convert(this, holder, itemModel, position);
        }

        if (mOnItemClickListeners != null) {
            // The callback gets the item captured at this bind and the position read at click
            // time.
            final OnItemClickListener<Item> onItemClickListener = mOnItemClickListeners.get(getItemViewType(position));
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(BaseAdapterCompat.this, itemModel, holder.getAdapterPosition());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolderCompat holder, int position, List<Object> payloads) {
        Converter converter = mConverters.get(getItemViewType(position));
        Item itemModel = getItemModel(position);
        // Non-empty payloads, for example from update(item, 3, payload), go only to
        // convertWithPayloads and keep the click listener from the earlier full bind. Empty
        // payloads reach the two-argument onBindViewHolder through the superclass.
        if (converter != null && !payloads.isEmpty()) {
            converter.convertWithPayloads(this, holder, itemModel, position, payloads);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return itemList != null ? itemList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for an empty list; otherwise the position must be in range and the item's
        // class must be registered.
        if (itemList != null && !itemList.isEmpty()) {
            return getItemViewTypeInternal(itemList.get(position));
        } else {
            return 0;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolderCompat holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public SparseArrayCompat<Converter<Item>> getDataBinders() {
        return mConverters;
    }

    public Map<Class<? extends Item>, Integer> getItemViewTypes() {
        return mItemViewTypes;
    }

    public SparseArrayCompat<OnItemClickListener<Item>> getOnItemClickListeners() {
        return mOnItemClickListeners;
    }

    /**
     * Returns the live list, cast unchecked to the caller's element type; a wrong type argument
     * only fails when an element is read.
     */
    public <T extends Item> List<T> getDataSource() {
        return (List<T>) itemList;
    }

    public <T extends Item> void set(List<T> itemList) {
        // Copies the elements into the existing list, so the caller's list object is not kept by
        // the adapter.
        this.itemList.clear();
        this.itemList.addAll(itemList);
        notifyDataSetChanged();
    }

    public <T extends Item> void add(T item) {
        add(item, null);
    }

    public <T extends Item> void add(T item, Object payload) {
        itemList.add(item);
        // The new row is reported as inserted, so it gets a full bind through convert; an insert
        // carries no payload.
        notifyItemInserted(itemList.size() - 1);
    }

    public <T extends Item> void add(T item, int positon) {
        add(item, positon, null);
    }

    /**
     * The position may equal the size to append; anything outside 0 to size throws from the list.
     */
    public <T extends Item> void add(T item, int position, Object payload) {
        itemList.add(position, item);
        notifyItemInserted(position);
    }

    public <T extends Item> void addAll(List<T> itemList) {
        this.itemList.addAll(itemList);
        notifyDataSetChanged();
    }

    public <T extends Item> void update(T item, int position) {
        update(item, position, null);
    }

    public <T extends Item> void update(T item, int position, Object payload) {
        // On an empty list update does nothing; otherwise the payload is passed on so
        // onBindViewHolder can route it to convertWithPayloads.
        if (itemList != null && !itemList.isEmpty()) {
            this.itemList.set(position, item);
            notifyItemChanged(position, payload);
        }
    }

    public void remove(int position) {
        if (itemList != null && !itemList.isEmpty()) {
            itemList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void removeAll(List<Item> itemList) {
        if (this.itemList != null && !this.itemList.isEmpty()) {
            // Removes every element equal to one in the argument, then redraws all rows because
            // the removed positions are not tracked.
            this.itemList.removeAll(itemList);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        itemList.clear();
    }

    @Nullable
    public <T extends Item> T getItemModel(int position) {
        // This is an unchecked cast to the caller's type; a wrong type fails at the caller's
        // assignment.
        return (T) itemList.get(position);
    }

    /**
     * 注册 RecyclerView ItemType
     *
     * @param itemLayout item 布局文件
     * @param clazz {@code Item} 数据集
     * @param converter 绑定回调
     * @param onItemClickListener 触摸回调
     */
    public void registerViewType(@LayoutRes int itemLayout,
                                 Class<? extends Item> clazz,
                                 Converter<? extends Item> converter,
                                 OnItemClickListener<? extends Item> onItemClickListener) {
        // Registering a layout again overwrites its converter and listener. A null listener, which
        // the three-argument overload passes, removes click handling for that layout.
        mItemViewTypes.put(clazz, itemLayout);
        mConverters.put(itemLayout, (Converter<Item>) converter);
        mOnItemClickListeners.put(itemLayout, (OnItemClickListener<Item>) onItemClickListener);
    }

    /**
     * 注册 RecyclerView ItemType
     *
     * @param itemLayout item 布局文件
     * @param clazz {@code Item} 数据集
     * @param converter 绑定回调
     * @param <T> 泛型
     */
    public <T extends Item> void registerViewType(@LayoutRes int itemLayout,
                                                  Class<T> clazz,
                                                  Converter<T> converter) {
        registerViewType(itemLayout, clazz, converter, null);
    }

    /**
     * 添加转换器
     */
    @Deprecated
    public <T extends Item> void addDataBinder(int viewType, Converter<T> dataBinder) {
        // Keyed by viewType only: without a class mapped to the same number, getItemViewType never
        // returns it and this converter is not used.
        mConverters.put(viewType, (Converter<Item>) dataBinder);
    }

    /**
     * 添加 Item 触摸效果器
     *
     * @param viewType 视图类型
     * @param <T> 泛型
     */
    @Deprecated
    public <T extends Item> void addOnItemClickListener(int viewType, OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListeners.put(viewType, (OnItemClickListener<Item>) onItemClickListener);
    }

    @Deprecated
    public void registerViewType(@LayoutRes int itemLayout, Class<? extends Item> clazz) {
        // Maps the class without a converter, so its rows inflate but bind nothing.
        mItemViewTypes.put(clazz, itemLayout);
    }

    private int getItemViewTypeInternal(Item itemModel) {
        Integer viewType = mItemViewTypes.get(itemModel.getClass());
        // Rejects an unregistered class, or a mapped value of 0 or less, with an
        // IllegalArgumentException naming the class.
        if (viewType == null || viewType <= 0) {
            throw new IllegalArgumentException(String.format("没有注册 Item 类型 '%s' 对应的布局文件，必须先调用 BaseAdapterCompat#registerViewType(int itemLayout, " +
                    "Class<? extents Item> clazz) 方法注册", itemModel.getClass().getName()));
        }
        return viewType;
    }
}
