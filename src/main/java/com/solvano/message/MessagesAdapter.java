/*
 * Binds RespMessage entries to swipeable list rows that show a title, date and read icon, and
 * expand one at a time to show the content. expandedPosition records the single expanded row;
 * title clicks move or clear it, tell the expansion listener and refresh the list, while add,
 * remove and replace keep it consistent. One SwipeStateListener is shared by every row, remembers
 * the last row opened or dragged, and closes it when a new touch lands outside its delete view.
 * Expanding the last visible row scrolls the list, briefly raising the ListView's private item
 * count by reflection when that row is the final item.
 */
package com.solvano.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvano.lib.base.AbsBaseAdapter;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.view.SwipeLayout;
import com.solvano.message.data.RespMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.util.List;

public class MessagesAdapter extends AbsBaseAdapter {

    private final LayoutInflater inflater;
    /**
     * One instance serves every row, so swipe state is list-wide: only the most recently opened or
     * dragged row is tracked.
     */
    private SwipeStateListener swipeListener;
    private OnExpansionListener expansionListener;
    private OnDeleteClickListener deleteClickListener;
    /**
     * 已展开的条目位置
     * 初始值为-1，列表中没有被展开的条目
     */
    private int expandedPosition = -1;
    /**
     * 条目数量
     */
    private int itemCount;

    /**
     * The one-argument constructor passes null here; removeMessage and addMessage call into data
     * directly, so they need the non-null list later supplied by setMessages.
     */
    public MessagesAdapter(Context context, List messages) {
        super(context, messages);
        inflater = LayoutInflater.from(context);
        swipeListener = new SwipeStateListener();
    }

    /**
     * 设置点击监听
     *
     * 在MessageFragment中实现OnExpansionListener中onExpansion方法
     */
    public void setOnExpansionListener(OnExpansionListener listener) {
        this.expansionListener = listener;
    }

    /**
     * 设置删除监听
     *
     *
     * 在MessageFragment中实现OnDeleteClickListener中onDelete方法
     */
    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteClickListener = listener;
    }

    interface OnExpansionListener {
        void onExpansion(RespMessage message, int position, boolean isExpand);
    }

    interface OnDeleteClickListener {
        void onDelete(RespMessage message, int position);
    }


    public MessagesAdapter(Context context) {
        this(context, null);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int viewType) {
        // A new row is inflated from message_item_msg on each call; convertView is not reused
        // here.
        View view = inflater.inflate(R.layout.message_item_msg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object data, int position) {
        // Row content is bound by the four-argument overload, which also receives the parent list.
        bindViewHolder(holder, (RespMessage) data, position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object data, final int position, ViewGroup parent) {
        bindItemView(holder, (RespMessage)data, position, parent);
    }

    /**
     * parent must be the ListView hosting this adapter, since it is cast for the click handler and
     * for scrolling.
     */
    public void bindItemView(ViewHolder holder, final RespMessage message, final int position, ViewGroup parent) {
        RelativeLayout rlTitle = (RelativeLayout) holder.findView(R.id.rl_title);
        ImageView ivExpansion = (ImageView) holder.findView(R.id.iv_tag_switch);
        ImageView ivMessageTag = (ImageView) holder.findView(R.id.iv_message_tag);
        TextView tvMessageTitle  = (TextView) holder.findView(R.id.tv_message_title);
        holder.setText(R.id.tv_message_date, message.getPushDate());
        TextView tvMessageDesc  = (TextView) holder.findView(R.id.tv_message_desc);
        View vDivider = holder.findView(R.id.v_divider);
        // The tag carries the bound position, which the title click handler reads back as the
        // row's current index.
        rlTitle.setTag(position);
        // Only the row at expandedPosition shows its divider, content and close icon; -1 matches
        // no row, so all rows are collapsed.
        boolean isExpanded = position == expandedPosition;
        vDivider.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        tvMessageDesc.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        ivExpansion.setImageResource(isExpanded ? R.mipmap.gesture_close : R.mipmap.gesture_open);
        SwipeLayout slRoot = (SwipeLayout) holder.findView(R.id.sl_item_root);
        View deleteButton = holder.findView(R.id.ll_message_delete);
        slRoot.setSwipeChangeListener(swipeListener);

        bindDeleteButton(message, position, deleteButton);
        bindItemClick(message, position, (ListView) parent, rlTitle);

        tvMessageTitle.setText(message.getMailTitle());
        tvMessageDesc.setText(message.getMailContent());
        ivMessageTag.setImageResource(message.markRead() ? R.mipmap.message_read : R.mipmap.message_unread);
        // Every bind clears swipeActive, so after a refresh onDisableTouch ignores taps until a
        // row reports open or dragging again; the remembered layout is kept.
        swipeListener.reset();
    }

    public boolean isSwipeDragging() {
        return swipeListener.isDragging();
    }

    public boolean isSwipeActive() {
        return swipeListener.isSwipeActive();
    }

    public void closeSwipe() {
        swipeListener.closeOpened();
    }

    public void setMessages(List<RespMessage> messages) {
        // Expansion is cleared because an old index may point at a different message in the new
        // list.
        data = messages;
        expandedPosition = -1;
        notifyDataSetChanged();
    }

    public void removeMessage(RespMessage message) {
        // Adjusting before removal keeps the expansion on the same message. Example: with 3
        // expanded, removing index 1 gives 2, removing index 3 gives -1, removing index 5 leaves
        // 3; a message not in the list (index -1) changes nothing.
        int index = data.indexOf(message);
        if (index >= 0 && index == expandedPosition) {
            expandedPosition = -1;
        } else if (index >= 0 && index < expandedPosition) {
            expandedPosition--;
        }
        data.remove(message);
        notifyDataSetChanged();
    }

    public void addMessage(RespMessage message) {
        // Inserting at 0 shifts every index by one, so expansion is cleared rather than shifted;
        // unlike removeMessage this does not call notifyDataSetChanged, so the caller refreshes
        // the list.
        expandedPosition = -1;
        data.add(0, message);
    }

    public void markAsRead(int position) {
        // Null or empty data is skipped; otherwise position must be in range or List.get throws
        // IndexOutOfBoundsException. The same object gets status "2" and is written back at its
        // index.
        if (data != null && !data.isEmpty()) {
            RespMessage msg = (RespMessage)data.get(position);
            msg.setStatus("2");
            data.set(position, msg);
        }
    }

    public void bindViewHolder(ViewHolder holder, RespMessage message, int position) {

    }

    private void bindDeleteButton(final RespMessage message, final int position, View button) {
        button.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override public void onClick(View v) {
                if (deleteClickListener != null) {
                    // The position passed is the one captured at bind time, not read from a tag.
                    deleteClickListener.onDelete(message, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    private void bindItemClick(final RespMessage message, final int position, final ListView parent, RelativeLayout rlTitle) {
        rlTitle.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override public void onClick(View v) {
                //tag记录Item位置
                int currentPosition = (Integer) v.getTag();
                // Clicking the expanded row collapses it; clicking any other row moves the
                // expansion there, so at most one row is open. Example: with 2 expanded, clicking
                // 2 gives -1 and clicking 4 gives 4.
                boolean expand = currentPosition != expandedPosition;
                if (expand) {
                    expandItem(currentPosition, parent);
                } else {
                    expandedPosition = -1;
                }
                if (expansionListener != null) {
                    expansionListener.onExpansion(message, position, expand);
                }
                // Refreshing rebinds all rows so the old row collapses and the new one shows its
                // content and close icon.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * 展开时，以额外编写的代码来保证Item能滚动到最下面
     */
    private void expandItem(int currentPosition, ListView parent) {
        expandedPosition = currentPosition;
        int lastVisiblePosition = parent.getLastVisiblePosition();
        boolean isLast = lastVisiblePosition == getCount() - 1;
        // Scrolling happens only when the newly expanded row is the last visible one, moving the
        // list by 350 pixels over 500 ms so its content can come into view. Example: rows 0 to 9
        // visible with 10 items, clicking row 9 makes isLast true, so the count is raised during
        // the scroll.
        if (expandedPosition == lastVisiblePosition) {
            if (isLast) {
                // The count is raised only around the smoothScrollBy call and restored right after
                // it; increase runs first so itemCount holds the value to restore.
                increaseItemCount(parent);
            }
            parent.smoothScrollBy(300 + 50, 500);
            if (isLast) {
                restoreItemCount(parent);
            }
        }
    }

    /**
     * 强行修改item count
     */
    private void increaseItemCount(AbsListView parent) {
        try {
            // Reads the private mItemCount field declared on AdapterView, saves it in itemCount
            // and writes it plus one; if the field is missing or inaccessible, the stack trace is
            // printed and the count is left unchanged.
            Field field = AdapterView.class.getDeclaredField("mItemCount");
            field.setAccessible(true);
            itemCount = (int) field.get(parent);
            CommonUtils.log(getClass(), String.format("mItemCount = %s", itemCount));
            field.set(parent, itemCount + 1);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void restoreItemCount(AbsListView lv) {
        try {
            Field f = AdapterView.class.getDeclaredField("mItemCount");
            f.setAccessible(true);
            // Writes back the count saved by increaseItemCount.
            f.set(lv, itemCount);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * 滑动删除的状态监听
     */
    private static class SwipeStateListener extends SwipeLayout.SimpleSwipeChangeListener {

        /**
         * Last layout reported as opened or dragging; it stays set after onClose, which clears
         * only swipeActive.
         */
        private SwipeLayout openedLayout;
        private boolean swipeActive;

        @Override
        public void onOpen(SwipeLayout layout) {
            swipeActive = true;
            openedLayout = layout;
        }

        @Override
        public void onClose(SwipeLayout layout) {
            swipeActive = false;
        }

        @Override
        public void onDraging(SwipeLayout layout) {
            swipeActive = true;
            openedLayout = layout;
        }

        @Override
        public boolean onDisableTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!isSwipeActive()) {
                    return false;
                }
                SwipeLayout swipeLayout = (SwipeLayout) view;
                // Child 0 of the touched SwipeLayout is taken as its delete view; touch
                // coordinates are relative to that layout, the same space as the child's bounds.
                // Example: delete view left 800, right 1000, top 0, bottom 120; a touch at (850,
                // 60) on an open row keeps it open, one at (300, 60) closes it.
                View deleteView = swipeLayout.getChildAt(0);
                float touchX = event.getX();
                float touchY = event.getY();
                logTouchPosition(deleteView, touchX, touchY);
                if (openedLayout != null &&
                        openedLayout.getStatus() == SwipeLayout.Status.OPEN &&
                        touchX >= deleteView.getLeft() && touchY >= deleteView.getTop() &&
                        touchX <= deleteView.getRight() && touchY <= deleteView.getBottom()) {
                    return false;
                }
                closeOpened();
            }
            return false;
        }

        public boolean isDragging() {
            // True only while the remembered layout is mid-drag, in status DRAGING.
            return openedLayout != null && openedLayout.getStatus() == SwipeLayout.Status.DRAGING;
        }

        private void logTouchPosition(View deleteView, float touchX, float touchY) {
            CommonUtils.log(MessagesAdapter.class, String.format("touchX = %s, touchY = %s", touchX, touchY));
            CommonUtils.log(MessagesAdapter.class, String.format("deleteView top = %s, left = %s, right = %s, bottom = %s",
                    deleteView.getTop(), deleteView.getLeft(), deleteView.getRight(), deleteView.getBottom()));
        }

        public boolean isSwipeActive() {
            return swipeActive;
        }

        public void closeOpened() {
            if (openedLayout != null) {
                openedLayout.close();
            }
        }

        public void reset() {
            swipeActive = false;
        }
    }

}
