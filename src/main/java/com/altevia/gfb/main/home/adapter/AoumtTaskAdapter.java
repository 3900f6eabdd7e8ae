/*
 * Shows a list of tasks in a RecyclerView, with one inflated row per task bean. Each row shows the
 * task's name, detail and button text, plus an icon loaded through Glide. When the task's total is
 * positive, the row also shows a progress bar and a count. A tap on the row's button sends the
 * bean and its current position to the listener set through setOnItemClickListener.
 */
package com.altevia.gfb.main.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;
import com.altevia.gfb.main.home.bean.AoumtTaskBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 任务列表adapter
 */
public class AoumtTaskAdapter extends RecyclerView.Adapter {

    /**
     * Receives taps on a row's button. It may be null, in which case taps are only tracked.
     */
    private OnItemClickListener clickListener;
    private OnItemClickListener secondaryClickListener;
    private Activity activity;
    /**
     * Replaced by the constructor argument, which may be null; getItemCount then reports zero
     * rows.
     */
    private List<AoumtTaskBean> tasks = new ArrayList<>();

    public AoumtTaskAdapter(Activity activity, List<AoumtTaskBean> tasks){
        this.activity = activity;
        this.tasks = tasks;
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder, the only holder factory here, always builds
        // an ItemViewHolder; viewType is not used.
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @NotNull
    public ItemViewHolder createItemViewHolder(@NotNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(activity).inflate(R.layout.item_aoumt_task, parent, false);
        return new ItemViewHolder(view);
    }

    public void bindItemViewHolder(@NotNull final ItemViewHolder holder, final int position){
        final AoumtTaskBean bean = tasks.get(position);
        if (bean != null){
            String name = bean.getName();
            // An empty name or detail clears the text the view already holds.
            if (!TextUtils.isEmpty(name)) {
                holder.nameView.setText(name);
            } else {
                holder.nameView.setText("");
            }

            if (!TextUtils.isEmpty(bean.getDetail())){
                holder.descView.setText(bean.getDetail());
            } else {
                holder.descView.setText("");
            }

            holder.receiveButton.setText(bean.getButtionDesc());

            // A total of zero or less hides the progress area, which also keeps the division below
            // from dividing by zero. With 3 of 7 done, integer math gives 300 / 7 = 42 percent and
            // the text "3/7".
            if (bean.getTotalNum() > 0) {
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(bean.getCompletedNum() * 100 / bean.getTotalNum());
                holder.progressText.setText(String.valueOf(bean.getCompletedNum() + "/" + bean.getTotalNum()));
            } else {
                holder.progressLayout.setVisibility(View.GONE);
            }

            // Icons use Glide's automatic disk caching, and their loads are tied to the activity's
            // lifecycle.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(activity).applyDefaultRequestOptions(options).load(bean.getImgUrl()).into(holder.iconView);

            //领取
            holder.receiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(bean, holder.getLayoutPosition());
                    }
                    // The analytics click event is recorded whether or not a listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(AoumtTaskBean mountTask, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setSecondaryClickListener(OnItemClickListener listener) {
        this.secondaryClickListener = listener;
    }

    /**
     * Looks up each row's views once, when the holder is created, so binding only sets values.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView iconView;//icon
        private TextView descView;
        private ProgressBar progressBar;//进度条
        private TextView receiveButton;//领取
        private LinearLayout progressLayout;//进度布局
        private TextView progressText;//进度

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            progressLayout = (LinearLayout) itemView.findViewById(R.id.ll_progress);
            progressText = (TextView) itemView.findViewById(R.id.tv_progress);
            receiveButton = (TextView) itemView.findViewById(R.id.tv_receBtn);
        }
    }


}
