/*
 * Shows shipment tracking for an order. newFragment stores the order id and a hide-header flag in
 * the arguments, initData sets up the trace list and adapter and asks the presenter to load
 * logistics, and showLogistics fills the header views, appends the traces and notifies the
 * adapter. With the header hidden, the header, title and dividers are hidden, the phone line shows
 * the tracking code in black, and tapping it does nothing. Otherwise the phone line shows the
 * service phone in colour, and tapping it opens the dialer once the CALL_PHONE permission is
 * granted. Traces appear in a timeline with the first row emphasised.
 */
package com.solvano.shopping.orders;

import android.Manifest;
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
import com.solvano.shopping.R2;
import com.solvano.shopping.entites.LogisticsInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class LogisticsDetailsFragment extends AbsFragment<LogisticsContract.Presenter> implements LogisticsContract.View {

    /**
     * Shared with the adapter. showLogistics appends to it, so repeated calls add traces rather
     * than replacing them.
     */
    private List<LogisticsInfo.Traces> datas;
    private TitleBuilder mTitleBuilder;
    private LogisticsAdapter adapter;
    /**
     * Stays null until showLogistics copies the service phone from the loaded logistics.
     */
    private String mServiceTel;
    /**
     * Set from the arguments in dataBind; both callServiceTel and showLogistics read it.
     */
    private boolean isHideHeader;

    @BindView(R2.id.iv_goods_img)
    ImageView mIvOrdersLogo;
    @BindView(R2.id.tv_ship_name)
    TextView mTvLogisticsName;
    @BindView(R2.id.tv_ship_number)
    TextView mTvLogisticsNo;
    @BindView(R2.id.tv_service_phone)
    TextView mTvLogisticsServicePhone;
    @BindView(R2.id.rv_logistics)
    RecyclerView mRvLogistics;
    @BindView(R2.id.tv_not_has_logistics_info)
    TextView mTvNotHasLogisticsInfo;
    @BindView(R2.id.tv_state)
    TextView mTvState;
    @BindView(R2.id.tv_ship)
    TextView tvShop;

    @BindView(R2.id.rl_layout_logistics_header)
    RelativeLayout mRlLogisticsHeader;
    @BindView(R2.id.divider_top)
    View mDividerTop;
    @BindView(R2.id.divider_bottom)
    View mDividerBottom;

    /**
     * These keys must match the ones read in initData ("ordersId") and dataBind ("isHideHeader").
     */
    public static LogisticsDetailsFragment newFragment(String ordersId,boolean isHideHeader){
        Bundle bundle = new Bundle();
        bundle.putString("ordersId",ordersId);
        bundle.putBoolean("isHideHeader",isHideHeader);
        LogisticsDetailsFragment fragment = new LogisticsDetailsFragment();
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
        adapter = new LogisticsAdapter(getActivityContext(), datas);
        mRvLogistics.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
        mRvLogistics.setAdapter(adapter);
        // The loaded result arrives in showLogistics, or in showNotHasLogisticsInfo when there is
        // nothing to show.
        String ordersId = getArguments().getString("ordersId");
        presenter.loadLogistics(ordersId);
    }

    @Override
    protected void initTitleBar() {
        // Built from the fragment's root view, so getView() must already be non-null when this
        // runs.
        mTitleBuilder = new TitleBuilder(getView()).withBackIcon().withHeadMsg().setMiddleTitleText("查看物流");
    }

    @Override
    protected void dataBind() {
        // Uses mTitleBuilder, so it depends on initTitleBar having run first.
        isHideHeader = getArguments().getBoolean("isHideHeader");
        if(isHideHeader){
            mRlLogisticsHeader.setVisibility(View.GONE);
            mTitleBuilder.getTitleView().setVisibility(View.GONE);
            mDividerTop.setVisibility(View.GONE);
            mDividerBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the title builder's message receiver; mTitleBuilder must have been created by
        // then.
        mTitleBuilder.unregisterMessageReceiver();
    }

    @OnClick(R2.id.tv_service_phone)
    @SuppressWarnings("unused")
    void callServiceTel(View view){
        // In hidden-header mode the text shows the tracking code rather than a phone number, so
        // the tap is ignored.
        if(isHideHeader)return;
        PermissionManager.getInstance().setPermissions(new String[]{Manifest.permission.CALL_PHONE}).setListener(new PermissionListenerAdapter() {
            @Override
            public void onAllowed() {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + mServiceTel));
                startActivity(intent);
            }
        }).request(getActivityContext());
    }

    @Override
    public void showNotHasLogisticsInfo() {
        // Only swaps visibility between the empty message and the list; the header views keep
        // whatever they held.
        mTvNotHasLogisticsInfo.setVisibility(View.VISIBLE);
        mRvLogistics.setVisibility(View.GONE);
    }

    @Override
    public void showLogistics(LogisticsInfo logistics) {
        // Traces are appended first, and the adapter is notified at the end, after every view has
        // been updated.
        datas.addAll(logistics.tracesList);
        Glide.with(this).load(logistics.goodsLogo).placeholder(R.drawable.place_holder_card).transform(new ImageTransformation(getActivityContext(), 3, false)).into(mIvOrdersLogo);
        tvShop.setText("共" + logistics.goodsNum + "件");
        mTvState.setText(logistics.state);
        mTvLogisticsName.setText(logistics.logisticsMerchant);
        mTvLogisticsNo.setText(logistics.logisticCode);
        mServiceTel = logistics.servicesPhone;
        // For example, with isHideHeader false the line becomes the merchant name followed by the
        // service phone in #00A0E9, built as an HTML font tag and parsed by Html.fromHtml.
        String color = isHideHeader ? "#000000" : "#00A0E9";
        String phoneOrCode = isHideHeader ? logistics.logisticCode :logistics.servicesPhone;
        Spanned spanned = Html.fromHtml(String.format("%s<font color=%s>%s</font>",
                logistics.logisticsMerchant,color, phoneOrCode));
        mTvLogisticsServicePhone.setText(spanned);

        adapter.notifyDataSetChanged();
    }

    /**
     * Holds the same list reference as datas, so changes made by the fragment show up after
     * notifyDataSetChanged.
     */
    private static class LogisticsAdapter extends RecyclerView.Adapter<ViewHolder> {

        private List<LogisticsInfo.Traces>traces;
        private Context context;

        public LogisticsAdapter(Context context, List<LogisticsInfo.Traces> mTraces) {
            this.context = context;
            this.traces = mTraces;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        /**
         * The view type is forwarded to the holder, which uses it to set up the timeline line for
         * that row.
         */
        public ViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.shopping_item_recyclerview_loglist, parent, false);
            return new ViewHolder(v, viewType);
        }

        /**
         * The emphasis goes to whatever trace sits at index 0, with a marker of 30 against 15 for
         * the others, so it depends on the order in which the list arrives.
         */
        public void bindHolder(ViewHolder holder, int position) {
            // the latest trace is highlighted
            if(position==0){
                holder.timeline.setMarkerSize(30);
                holder.timeline.setMarker(ContextCompat.getDrawable(context, R.mipmap.logistics_green_point));
            }else{
                holder.timeline.setMarkerSize(15);
                holder.timeline.setMarker(ContextCompat.getDrawable(context, R.mipmap.logistics_point));
            }
            holder.desc.setText(traces.get(position).station);
            holder.time.setText(traces.get(position).time);
            // The description and time share one colour test, so a row is either fully highlighted
            // or fully grey.
            holder.desc.setTextColor(context.getResources().getColor(position == 0 ? R.color.font_orange_fa9 : R.color.font_gray_b6));
            holder.time.setTextColor(context.getResources().getColor(position == 0 ? R.color.font_orange_fa9 : R.color.font_gray_b6));
        }

        @Override
        public int getItemViewType(int position) {
            // TimelineView computes the type from the position and the item count; the result
            // later reaches initLine through the holder.
            return TimelineView.getTimeLineViewType(position, getItemCount());
        }

        @Override
        public int getItemCount() {
            return traces.size();
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.desc)
        TextView desc;
        @BindView(R2.id.time)
        TextView time;
        @BindView(R2.id.time_marker)
        TimelineView timeline;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // Binding has to come before initLine, because timeline is only assigned by
            // ButterKnife.bind.
            ButterKnife.bind(this, itemView);
            timeline.initLine(viewType);
        }
    }
}
