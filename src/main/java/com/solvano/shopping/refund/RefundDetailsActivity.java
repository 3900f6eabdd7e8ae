/*
 * Shows the state of a refund for one order. initData sends the order id and current user id to
 * the presenter, which calls showRefundDetails with the result. That method picks a status
 * fragment, lists the goods and fills a summary line. onRefundSuccess posts an OrderRefresh for
 * OrderDetailsActivity and closes the screen. reloadRefundInfo repeats the request through the
 * presenter's reload call, using the saved orderId.
 */
package com.solvano.shopping.refund;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.IPresenter;
import com.solvano.lib.UserSession;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.view.TitleBuilder;
import com.solvano.shopping.R;
import com.solvano.shopping.R2;
import com.solvano.shopping.data.req.ReqRefundInfo;
import com.solvano.shopping.data.resp.RespMyShopOder.OrderDetailInfoListBean;
import com.solvano.shopping.data.resp.RespRefundDetailsInfo;
import com.solvano.shopping.entites.OrderRefresh;
import com.solvano.shopping.orders.ShopDividerItem;
import com.solvano.shopping.orders.entity.OrderDetailsActivity;
import com.solvano.shopping.refund.adapter.RefundApplyAdapter;
import com.solvano.shopping.refund.fragment.RefundAgreeFragment;
import com.solvano.shopping.refund.fragment.RefundProcessingFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 退款详情
 */
public class RefundDetailsActivity extends AbsActivity<RefundDetailsContract.Presenter> implements RefundDetailsContract.View {

    @BindView(R2.id.scrollview)
    NestedScrollView scrollView;
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R2.id.desc)
    TextView desc;

    private TitleBuilder titleBuilder;
    /**
     * Kept from the intent so reloadRefundInfo can rebuild the same request.
     */
    private String orderId;

    @Override
    protected RefundDetailsContract.Presenter createPresenter() {
        return createRefundDetailsPresenter();
    }

    /**
     * The id is stored under the "orderId" extra, which initData reads back as the order id for
     * its request.
     */
    public static void start(Context context, String refundId) {
        Intent intent = new Intent(context, RefundDetailsActivity.class);
        intent.putExtra("orderId", refundId);
        context.startActivity(intent);
    }

    protected RefundDetailsContract.Presenter createRefundDetailsPresenter() {
        return new RefundDetailsPresenter(this);
    }

    @Override
    protected void initTitleBar() {
        titleBuilder = new TitleBuilder(this)
                .withBackIcon().setMiddleTitleText("退款详情").withHeadMsg();
    }

    @Override
    protected int layout() {
        return R.layout.shopping_activity_refund_details;
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        ReqRefundInfo req = new ReqRefundInfo();
        req.setOrderId(orderId);
        req.setUserId(UserSession.getInstance().getUId());
        presenter.loadRefundDetails(req);
    }

    @Override
    protected void dataBind() {

    }

    @Override
    protected void onDestroy() {
        // titleBuilder is assigned in initTitleBar, so this relies on that having run.
        titleBuilder.unregisterMessageReceiver();
        super.onDestroy();
    }

    @Override
    public void showRefundDetails(RespRefundDetailsInfo refundDetailsInfo) {
        // Status 1 loads the processing fragment and status 2 or 4 the agree fragment into the
        // container; any other status loads neither. Each check calls getCashRefundDto again and
        // assumes the result is not null.
        if (refundDetailsInfo.getCashRefundDto().getStatus() == 1) {
            loadRootFragment(R.id.layout_refund_details_container, RefundProcessingFragment.newInstance(refundDetailsInfo));
        } else if (refundDetailsInfo.getCashRefundDto().getStatus() == 2 || refundDetailsInfo.getCashRefundDto().getStatus() == 4) {
            loadRootFragment(R.id.layout_refund_details_container, RefundAgreeFragment.newInstance(refundDetailsInfo));
        }
        List<OrderDetailInfoListBean> dataList = refundDetailsInfo.getGoodsInfoInOrderList();

        // As on the apply screen, the goods list moves with the outer NestedScrollView and is
        // shown through RefundApplyAdapter.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        ShopDividerItem shopDividerItem = new ShopDividerItem(getActivityContext(), DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // The last adapter item gets no offset, so no divider follows the final item.
                if (itemPosition != (parent.getAdapter().getItemCount() - 1)) {
                    super.getItemOffsets(outRect, itemPosition, parent);
                }
            }
        };

        Drawable mDivider = ContextCompat.getDrawable(this, R.drawable.divider_ver_margin77);
        shopDividerItem.setDivider(mDivider);
        recyclerview.addItemDecoration(shopDividerItem);

        RefundApplyAdapter adapter = new RefundApplyAdapter(this, dataList);
        recyclerview.setAdapter(adapter);

        // Posted so the scroll to the top runs after the views just filled in are laid out, which
        // keeps the page at its start.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });

        // The summary string resource is filled by position with order id, reason, memo, truncated
        // amount and creation date, so its placeholders must follow that order.
        String descText = String.format(getString(R.string.shopping_refund_details_desc),
                refundDetailsInfo.getCashRefundDto().getOrderId(), refundDetailsInfo.getCashRefundDto().getReason(),
                refundDetailsInfo.getCashRefundDto().getMemo(), ConvertUtils.toTruncatedAmount(refundDetailsInfo.getCashRefundDto().getAmt()).format,
                refundDetailsInfo.getCashRefundDto().getCreateDateStr());

        desc.setText(descText);
    }

    @Override
    public void onRefundSuccess() {
        OrderRefresh orderRefresh = new OrderRefresh();
        orderRefresh.setActivityName(OrderDetailsActivity.class.getName());
        EventBus.getDefault().post(orderRefresh);
        finish();
    }

    /**
     * Builds the same request as initData but calls reloadRefundDetails, so the presenter handles
     * a refresh through its own method.
     */
    public void reloadRefundInfo() {
        ReqRefundInfo req = new ReqRefundInfo();
        req.setOrderId(orderId);
        req.setUserId(UserSession.getInstance().getUId());
        presenter.reloadRefundDetails(req);
    }
}
