/*
 * Shows a row of weeks in a RecyclerView. The week flagged as current gets a pulsing card, and
 * every other week gets a state icon. For the current week, whether its status is 1 decides the
 * card image and whether the "+1" count shows. Taps on the current week's card go to the click
 * listener, while the secondary listener is called during binding itself. Non-current weeks pick
 * one of three state icons from their status and take no taps.
 */
package com.altevia.gfb.main.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvano.lib.utils.AppUiUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;
import com.altevia.gfb.main.home.bean.TxWeekBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TxWeekAdapter extends RecyclerView.Adapter {

    private OnItemClickListener clickListener;
    private OnItemClickListener secondaryClickListener;
    private Activity activity;
    /**
     * Replaced by the constructor argument; a null list yields zero rows.
     */
    private List<TxWeekBean> weeks = new ArrayList<>();

    public TxWeekAdapter(Activity activity,List<TxWeekBean> weeks){
        this.activity = activity;
        this.weeks = weeks;
    }

    @Override
    public int getItemCount() {
        return weeks == null ? 0 : weeks.size();
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder always returns an ItemViewHolder.
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @NotNull
    public ItemViewHolder createItemViewHolder(@NotNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(activity).inflate(R.layout.item_tx_week, parent, false);
        return new ItemViewHolder(view);
    }

    public void bindItemViewHolder(@NotNull final ItemViewHolder holder, final int position){
        final TxWeekBean bean = weeks.get(position);
        if (bean != null){
            String weekName = bean.getWeekName();
            // An empty name clears the text, since a recycled holder may still show an earlier
            // week.
            if (!TextUtils.isEmpty(weekName)) {
                holder.weekView.setText(weekName);
            } else {
                holder.weekView.setText("");
            }

            int status = bean.getStatus();

            // Stops any pulse left from an earlier bind, so a holder reused for a non-current week
            // does not keep animating; the current-week branch starts a new pulse.
            holder.currentCardLayout.clearAnimation();
            if (bean.getIsCurrent() == 1){
                holder.weekView.setTextColor(activity.getResources().getColor(R.color.font_ff333333));
                // Status 1 shows one card image with the "+1" count; any other status shows
                // another image and hides the count.
                if (status == 1){
                    holder.cardIconView.setImageResource(R.mipmap.img_cash_tx_state2);
                    holder.currentNumView.setVisibility(View.VISIBLE);
                }else{
                    holder.cardIconView.setImageResource(R.mipmap.img_cash_tx_state4);
                    holder.currentNumView.setVisibility(View.GONE);
                }
                holder.stateIconView.setVisibility(View.GONE);
                holder.currentCardLayout.setVisibility(View.VISIBLE);
                holder.currentNumView.setText("+1机会");

                // The pulse restarts on every bind of the current week, which is why the animation
                // is cleared first.
                AppUiUtils.startPulseAnimation(activity, holder.currentCardLayout, 500);
                // Fires on every bind of the current week, not on a tap, so rebinding or scrolling
                // it back into view calls the secondary listener again.
                if (secondaryClickListener != null){
                    secondaryClickListener.onItemClick(bean, holder.getLayoutPosition());
                }

                // Both the state icon and the card report the captured bean, and the position read
                // at tap time, to the click listener.
                holder.stateIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(bean, holder.getLayoutPosition());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                holder.cardIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(bean, holder.getLayoutPosition());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }else{
                // Non-current weeks get a different text colour and show the state icon, with its
                // click listener removed and no card.
                holder.weekView.setTextColor(activity.getResources().getColor(R.color.font_66333333));
                holder.stateIconView.setVisibility(View.VISIBLE);
                // Clearing the listener stops a holder recycled from the current week from still
                // sending taps through its state icon.
                holder.stateIconView.setOnClickListener(null);
                holder.currentCardLayout.setVisibility(View.GONE);
                // Status -1 and status 3 each have their own icon; every other value shares a
                // third.
                if (status == -1) {
                    holder.stateIconView.setImageResource(R.mipmap.img_cash_tx_state1);
                }else if (status == 3){
                    holder.stateIconView.setImageResource(R.mipmap.img_cash_tx_state5);
                }else{
                    holder.stateIconView.setImageResource(R.mipmap.img_cash_tx_state3);
                }
            }
        }
    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(TxWeekBean weekBean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setSecondaryClickListener(OnItemClickListener listener) {
        this.secondaryClickListener = listener;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView weekView;
        private ImageView stateIconView;//状态icon
        private RelativeLayout currentCardLayout;//当前周
        private ImageView cardIconView;//卡片
        private TextView currentNumView;//当前周获得机会

        /**
         * Finds the row's views once per holder, so binds only update them.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            weekView = (TextView) itemView.findViewById(R.id.tv_name);
            stateIconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            currentCardLayout = (RelativeLayout) itemView.findViewById(R.id.rl_curCard);
            cardIconView = (ImageView) itemView.findViewById(R.id.iv_card);
            currentNumView = (TextView) itemView.findViewById(R.id.tv_curNum);
        }
    }

}
