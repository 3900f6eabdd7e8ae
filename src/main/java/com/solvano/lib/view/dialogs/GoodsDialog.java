/*
 * Product popup built from a SearchGoodsByKey.Product. It fills the image, title, shop, sales
 * count, price and a struck-through mall price, and shows a discount row only when coupon or
 * cashback text exists. The search-more view, the to-detail view and the close icon all dismiss
 * the dialog. The overridden dismiss calls the listener's onDismiss before closing, so every
 * dismissal reports it, whatever started it. Only non-close clicks are then forwarded to onClick.
 */
package com.solvano.lib.view.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvano.lib.R;
import com.solvano.lib.base.BaseDialog;
import com.solvano.lib.entity.SearchGoodsByKey;
import com.solvano.lib.utils.SpanUtils;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GoodsDialog extends BaseDialog implements View.OnClickListener {

    private ImageView iv_;
    private TextView tv_goodsname, tv_from, tv_mallcount, tv_price, tv_realprice;
    private RoundTextView tv_todetail, tv_searchmore;
    private RoundTextView tv_couponInfo, tv_vipOrderCashback;
    private RelativeLayout rl_vipCashback;
    private LinearLayout ll_discount;
    /**
     * Set once in the constructor and read only by initView, which runs once, so later changes to
     * the product are not displayed.
     */
    SearchGoodsByKey.Product goods;
    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public GoodsDialog(Context context, SearchGoodsByKey.Product goods) {
        super(context, R.style.dialog_tran_50);
        this.goods = goods;
        onCreateDialog();
    }

    private void onCreateDialog() {
        setContentView(R.layout.dialog_goods);
        getWindow().setWindowAnimations(R.style.AnimCenter);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setWidthDialogdp(-1);
        setHeightDialogdp(-1);
        initOnCreate();
        initView();
    }

    private void initView() {
        iv_ = (ImageView) findViewById(R.id.iv_);
        tv_goodsname = (TextView) findViewById(R.id.tv_goodsname);
        tv_from = (TextView) findViewById(R.id.tv_from);
        tv_mallcount = (TextView) findViewById(R.id.tv_mallcount);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_realprice = (TextView) findViewById(R.id.tv_realprice);
        tv_searchmore = (RoundTextView) findViewById(R.id.tv_searchmore);
        tv_todetail = (RoundTextView) findViewById(R.id.tv_todetail);
        ll_discount = (LinearLayout) findViewById(R.id.ll_discount);

//        优惠相关
        rl_vipCashback = (RelativeLayout) findViewById(R.id.rl_vipCashback);
        tv_couponInfo = (RoundTextView) findViewById(R.id.tv_couponInfo);
        tv_vipOrderCashback = (RoundTextView) findViewById(R.id.tv_vipOrderCashback);

        tv_searchmore.setOnClickListener(this);
        tv_todetail.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        Glide.with(context).asBitmap().load(goods.getGoodsListPicUrl()).into(iv_);
        tv_goodsname.setText(goods.getGoodsTitle());
        tv_from.setText(goods.getShopTitle());
        // The sales count is wrapped in fixed prefix and suffix text.
        tv_mallcount.setText("已售" + goods.getSalesCount() + "件");
        tv_price.setText(goods.getOurPrice());
        // The mall price gets a yuan-sign prefix and is drawn with strikethrough through
        // SpanUtils.
        tv_realprice.setText(new SpanUtils().append(("￥" + goods.getThirdMallPrice())).setStrikethrough().create());

        // Text is set only when a value is present; with an empty value the view keeps its layout
        // text but is hidden below.
        if (!TextUtils.isEmpty(goods.getCouponInfo())) {
            tv_couponInfo.setText(goods.getCouponInfo());
        }

        if (!TextUtils.isEmpty(goods.getVipOrderCashback())) {
            tv_vipOrderCashback.setText("￥" + goods.getVipOrderCashback());
        }

        // The coupon and cashback views hide independently, and ll_discount hides only when both
        // are empty. For example, coupon text "X" with empty cashback shows the row with only the
        // coupon.
        tv_couponInfo.setVisibility(TextUtils.isEmpty(goods.getCouponInfo()) ? View.GONE : View.VISIBLE);
        rl_vipCashback.setVisibility(TextUtils.isEmpty(goods.getVipOrderCashback()) ? View.GONE : View.VISIBLE);
        ll_discount.setVisibility(TextUtils.isEmpty(goods.getCouponInfo()) && TextUtils.isEmpty(goods.getVipOrderCashback()) ? View.GONE : View.VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismissing first means listener.onDismiss runs before listener.onClick for the
        // search-more and to-detail views.
        dismiss();

        // The close icon only dismisses, which still triggers onDismiss.
        if (v.getId() != R.id.iv_close) {
            if (listener != null) {
                listener.onClick(v);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Runs on every dismiss call, including the one made from onClick, so a listener set here
        // hears about every close.
        if (listener != null) {
            listener.onDismiss();
        }
        super.dismiss();
    }

    public interface OnClickListener {
        public void onClick(View v);

        public void onDismiss();
    }
}
