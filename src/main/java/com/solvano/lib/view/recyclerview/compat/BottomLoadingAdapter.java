/*
 * Keeps a footer item as the last element of the inherited itemList and overrides the list
 * mutators so rows are inserted, updated and removed before it. The no-argument constructor uses a
 * FooterProgressItem bound to item_footer_progress, whose converter shows a spinner, a message, an
 * empty-state block or a retry target depending on its state. setFooterState changes that footer
 * and rebinds only its row. The mutators here rely on the footer being present, since their index
 * arithmetic subtracts one from the size.
 */
package com.solvano.lib.view.recyclerview.compat;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvano.lib.R;
import com.solvano.lib.base.RetryFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * <p><i>当 {@code RecyclerView} 拥有 "触底" {@code item} 的时候，建议使用这个进行封装 {@code Adapter}</i>.</p>
 */

public class BottomLoadingAdapter extends PlaceHolderAdapter {

    private List<Item> mPendingRemoved = new ArrayList<>();

    public BottomLoadingAdapter(int layoutId, Item item, Converter converter) {
        // Replaces any inherited list so the given item starts as the only element and acts as the
        // footer.
        itemList = new ArrayList<>();
        itemList.add(item);
        registerViewType(layoutId, item.getClass(), converter);
    }

    public BottomLoadingAdapter() {
        itemList = new ArrayList<>();
        FooterProgressItem footer = new FooterProgressItem();
        footer.state = FooterProgressItem.DEFAULT;
        itemList.add(footer);
        registerViewType(R.layout.item_footer_progress, FooterProgressItem.class,
                new SimpleConverter<FooterProgressItem>() {
                    @Override
                    public void convert(BaseAdapterCompat adapterCompat, BaseViewHolderCompat holder, final FooterProgressItem item, int position) {
                        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.pb_progress);
                        TextView tvMessage = (TextView) holder.getView(R.id.tv_progress_text);
                        tvMessage.setText(item.message);
                        View llProgress = holder.getView(R.id.ll_progress);
                        View llEmptyGoods = holder.getView(R.id.ll_goods_empty);
                        holder.itemView.setVisibility(View.VISIBLE);
                        // The whole row is made visible first so a holder hidden for an earlier
                        // state shows again. DEFAULT and any unlisted state hide it, because
                        // default matches only unlabeled values wherever it sits.
                        switch (item.state) {
                            case FooterProgressItem.COMPLATE:{
                                llProgress.setVisibility(View.VISIBLE);
                                llEmptyGoods.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                break;
                            }
                            case FooterProgressItem.LOADINMG:{
                                llProgress.setVisibility(View.VISIBLE);
                                llEmptyGoods.setVisibility(View.GONE);
                                progressBar.setVisibility(View.VISIBLE);
                                break;
                            }
                            case FooterProgressItem.ERROR:{
                                llProgress.setVisibility(View.VISIBLE);
                                tvMessage.setVisibility(View.VISIBLE);
                                llEmptyGoods.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                // The retry callback is read from the item at click time, so with
                                // a null retry a tap only reaches the tracking call.
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        if (item.retry != null) {
                                            item.retry.onRetry();
                                        }
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                                break;
                            }
                            default:{
                                holder.itemView.setVisibility(View.GONE);
                                break;
                            }
                            case FooterProgressItem.EMPTY:{
                                llProgress.setVisibility(View.GONE);
                                llEmptyGoods.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                });
    }

    @Override
    public <T extends Item> void set(List<T> itemList) {
        // Example: three rows plus the footer give index 3. The three rows are collected and
        // removed, start is 3 - 3 = 0, and the new rows go in before the footer.
        int index = this.itemList.size() - 1;
        mPendingRemoved.addAll(this.itemList.subList(0, index));
        this.itemList.removeAll(mPendingRemoved);
        int start = index - mPendingRemoved.size();
        this.itemList.addAll(start, itemList);
        notifyDataSetChanged();
        mPendingRemoved.clear();
    }

    @Override
    public <T extends Item> void add(T item, Object payload) {
        // Inserting at size - 1 pushes the footer one place down. With only the footer, the row
        // lands at 0 and the size becomes 2, so size - 2 is the row's position.
        itemList.add(itemList.size() - 1, item);
        notifyItemInserted(itemList.size() - 2);
    }

    @Override
    public <T extends Item> void add(T item) {
        add(item, null);
    }

    @Override
    public <T extends Item> void add(T item, int positon, Object payload) {
        // An append position equal to the size is moved to size - 1 so the row still goes before
        // the footer; smaller positions are used as given.
        positon = positon == itemList.size() ? positon - 1 : positon;
        itemList.add(positon, item);
        notifyItemInserted(positon);
    }

    @Override
    public <T extends Item> void add(T item, int positon) {
        add(item, positon, null);
    }

    @Override
    public <T extends Item> void addAll(List<T> itemList) {
        this.itemList.addAll(this.itemList.size() - 1, itemList);
        // Example: the footer alone plus three added rows gives size 4, so positions 0 to 2, the
        // new rows, are reported as inserted.
        notifyItemRangeInserted(this.itemList.size() - 1 - itemList.size(), itemList.size());
    }

    @Override
    public <T extends Item> void update(T item, int position) {
        // A position pointing at the footer is redirected to the row before it: with three rows
        // plus the footer, update(item, 3) replaces row 2.
        position = position == itemList.size() - 1 ? position - 1 : position;
        super.update(item, position);
    }

    @Override
    public void remove(int position) {
        // The same redirection applies, so remove(size - 1) deletes the last real row rather than
        // the footer.
        position = position == itemList.size() - 1 ? position - 1 : position;
        super.remove(position);
    }

    @Override
    public void clear() {
        // Removes every element but the last one, leaving only the footer.
        itemList.subList(0, itemList.size() - 1).clear();
    }

    public void setFooterState(int state, CharSequence message, RetryFragment.Retry retry) {
        int position = itemList.size() - 1;
        // The last element must be a FooterProgressItem, which holds for the no-argument
        // constructor; any other class there throws ClassCastException.
        FooterProgressItem footer = (FooterProgressItem) itemList.get(position);
        footer.state = state;
        footer.message = message;
        footer.retry = retry;
        itemList.set(position, footer);
        // No payload is given, so the row gets a full bind through the converter above.
        notifyItemChanged(position);
    }

    public void setFooterState(int state, CharSequence message) {
        setFooterState(state, message, null);
    }
}
