/*
 * Shows the shipping trace for one order. newFragment stores the order id and a hide-header flag
 * as arguments. initData connects a RecyclerView to the shared datas list and asks
 * LogisticsPresenter to load, and the presenter answers through showLogistics or
 * showNotHasLogisticsInfo. showLogistics fills the header, appends traces to datas and notifies
 * TraceAdapter, which draws each trace as a timeline row. With the header hidden, the title bar,
 * header and dividers disappear, the phone line shows the tracking number in black, and tapping it
 * does nothing.
 */
package com.solvano.shopping.orders;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.permission.PermissionManager;
import com.solvano.lib.permission.callback.PermissionListenerAdapter;
import com.solvano.lib.utils.ImageTransformation;
import com.solvano.lib.view.TitleBuilder;
import com.solvano.lib.view.timeline.TimelineView;
import com.solvano.shopping.R;
import com.solvano.shopping.entites.LogisticsInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：物流信息
 */

public class LogisticsDetailsFrag extends AbsFragment<LogisticsContract.Presenter>
        implements LogisticsContract.View {
    @BindView(R.id.rl_logistics_header) RelativeLayout mRlLogisticsHeader;
    @BindView(R.id.iv_orders_logo) ImageView mIvOrdersLogo;
    @BindView(R.id.tv_shop) TextView tvShop;
    @BindView(R.id.tv_state) TextView mTvState;
    @BindView(R.id.view_divider_top) View mDividerTop;
    @BindView(R.id.view_divider_bottom) View mDividerBottom;
    @BindView(R.id.tv_logistics_name) TextView mTvLogisticsName;
    @BindView(R.id.tv_logistics_no) TextView mTvLogisticsNo;
    @BindView(R.id.tv_logistics_service_phone) TextView mTvLogisticsServicePhone;
    @BindView(R.id.rv_logistics) RecyclerView mRvLogistics;
    @BindView(R.id.tv_not_has_logistics_info) TextView mTvNotHasLogisticsInfo;

    private TitleBuilder mTitleBuilder;
    private TraceAdapter adapter;
    /**
     * The adapter reads this same list instance, so new traces reach the screen by appending here
     * and calling notifyDataSetChanged.
     */
    private List<LogisticsInfo.Traces> datas;
    /**
     * Read from the arguments in dataBind; it also changes what showLogistics writes and whether
     * callServiceTel dials.
     */
    private boolean isHideHeader;

    /**
     * Phone number from the last showLogistics call; callServiceTel dials it.
     */
    private String mServiceTel;

    /**
     * These argument keys must match the reads in initData and dataBind.
     */
    public static LogisticsDetailsFrag newFragment(String ordersId, boolean isHideHeader) {
        Bundle bundle = new Bundle();
        bundle.putString("ordersId", ordersId);
        bundle.putBoolean("isHideHeader", isHideHeader);
        LogisticsDetailsFrag fragment = new LogisticsDetailsFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.shopping_fragment_logistics_details;
    }

    @Override
    protected LogisticsContract.Presenter createPresenter() {
        return new LogisticsPresenter(this);
    }

    @Override
    protected void initData() {
        datas = new ArrayList<>();
        adapter = new TraceAdapter(getActivityContext(), datas);
        mRvLogistics.setLayoutManager(new LinearLayoutManager(getActivityContext(),
                LinearLayoutManager.VERTICAL, false));

        mRvLogistics.setAdapter(adapter);
        // The list and adapter are set up before the load request, because showLogistics writes
        // into both.
        String orderId = getArguments().getString("ordersId");
        presenter.loadLogistics(orderId);
    }

    @Override
    protected void initTitleBar() {
        // Built on the fragment's root view; onDestroy unregisters this builder's message
        // receiver.
        mTitleBuilder = new TitleBuilder(getView())
                .withBackIcon()
                .withHeadMsg()
                .setMiddleTitleText("查看物流");
    }

    @Override
    protected void dataBind() {
        // Uses mTitleBuilder, so initTitleBar must have run first.
        isHideHeader = getArguments().getBoolean("isHideHeader");
        if (isHideHeader) {
            mRlLogisticsHeader.setVisibility(View.GONE);
            mTitleBuilder.getTitleView().setVisibility(View.GONE);
            mDividerTop.setVisibility(View.GONE);
            mDividerBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTitleBuilder.unregisterMessageReceiver();
    }

    @OnClick(R.id.tv_logistics_service_phone)
    void callServiceTel(View view) {
        // In hidden-header mode this text shows the tracking number instead of a phone number, so
        // the tap is ignored.
        if (isHideHeader) return;
        // The dial intent starts only from onAllowed, after CALL_PHONE is granted.
        PermissionManager.getInstance().setPermissions(new String[]{"android.permission.CALL_PHONE"})
                .setListener(new PermissionListenerAdapter() {
                    @Override
                    public void onAllowed() {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mServiceTel));
                        startActivity(intent);
                    }
                }).request(getActivityContext());
    }

    @Override
    public void showNotHasLogisticsInfo() {
        // Replaces the trace list with the empty-state text and leaves the header views as they
        // are.
        mTvNotHasLogisticsInfo.setVisibility(View.VISIBLE);
        mRvLogistics.setVisibility(View.GONE);
    }

    @Override
    public void showLogistics(LogisticsInfo logisticsInfo) {
        // Traces are appended to the list the adapter already holds, and the notifyDataSetChanged
        // at the end redraws it.
        datas.addAll(logisticsInfo.tracesList);
        ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(logisticsInfo.goodsLogo).placeholder(R.drawable.place_holder_card))
                .transform(new ImageTransformation(this.getActivityContext(), 3, false))).into(mIvOrdersLogo);
        // Shows the item count; for example, goodsNum 2 gives "共2件".
        tvShop.setText("共" + logisticsInfo.goodsNum + "件");
        mTvState.setText(logisticsInfo.state);
        mTvLogisticsName.setText(logisticsInfo.logisticsMerchant);
        mTvLogisticsNo.setText(logisticsInfo.logisticCode);
        mServiceTel = logisticsInfo.servicesPhone;
        // Normally the phone line shows the service phone in the accent color, while hidden-header
        // mode swaps in the tracking number in black.
        String fontColor = "#00A0E9";
        String number = logisticsInfo.servicesPhone;
        if (isHideHeader) {
            fontColor = "#000000";
            number = logisticsInfo.logisticCode;
        }
        // Builds the merchant name followed by a colored number; for example, merchant "Express"
        // and number "123" give "Express<font color=#00A0E9>123</font>".
        Spanned service = Html.fromHtml(String.format("%s<font color=%s>%s</font>", logisticsInfo.logisticsMerchant,
                fontColor, number));
        mTvLogisticsServicePhone.setText(service);
        adapter.notifyDataSetChanged();
    }

    /**
     * Draws each trace as a timeline row, holding the fragment's datas list by reference rather
     * than a copy.
     */
    private static class TraceAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<LogisticsInfo.Traces> traces;

        public TraceAdapter(Context context, List<LogisticsInfo.Traces> traces) {
            this.context = context;
            this.traces = traces;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Always returns a ViewHolder, so onBindViewHolder can cast without a check.
            return createItemHolder(parent, viewType);
        }

        public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.shopping_item_recyclerview_loglist, parent, false),
                    viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((ViewHolder) holder, position);
        }

        public void bindItemHolder(ViewHolder holder, int position) {
            // Row 0 gets a size-30 green-point marker and orange text, and every other row gets a
            // size-15 marker and gray text, so with three traces only the first is orange.
            if (position == 0) {
                holder.timeline.setMarkerSize(30);
                holder.timeline.setMarker(ContextCompat.getDrawable(context, R.mipmap.logistics_green_point));
            } else {
                holder.timeline.setMarkerSize(15);
                holder.timeline.setMarker(ContextCompat.getDrawable(context, R.mipmap.logistics_point));
            }

            holder.desc.setText(traces.get(position).station);
            holder.time.setText(traces.get(position).time);

            // Both branches set marker and colors on every bind because recycled holders keep
            // whatever their previous row set.
            holder.desc.setTextColor(context.getResources().
                    getColor(position == 0 ? R.color.font_orange_fa9 : R.color.font_gray_b6));
            holder.time.setTextColor(context.getResources().
                    getColor(position == 0 ? R.color.font_orange_fa9 : R.color.font_gray_b6));

        }

        @Override
        public int getItemViewType(int position) {
            // The type is computed from the position and the list size, and it is handed to
            // initLine when a holder is created; RecyclerView only reuses a holder for rows of the
            // same type.
            return TimelineView.getTimeLineViewType(position, getItemCount());
        }

        @Override
        public int getItemCount() {
            return traces.size();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time_marker) TimelineView timeline;
        @BindView(R.id.desc) TextView desc;
        @BindView(R.id.time) TextView time;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // Binding must come first, since ButterKnife injects timeline and initLine is then
            // called on it.
            ButterKnife.bind(this, itemView);
            timeline.initLine(viewType);
        }
    }
}
