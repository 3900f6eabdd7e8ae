/*
 * Binds a mixed list of goods rows and banner rows with a multi-type quick adapter. Each item is
 * treated as a GoodsList. A type of "banner" fills a carousel whose pages load rounded images and
 * route to a target screen on tap. Any other type, with an empty type counted as "product", fills
 * a product card with a platform icon, title, coupon, cash-back, discount, prices and sales count.
 * Optional fields appear only when present and meaningful; otherwise their views are hidden, so
 * recycled rows keep no stale content.
 */
package com.altevia.gfb.main.home.adapter;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.entity.GoodsBanner;
import com.solvano.lib.utils.AppContextHolder;
import com.solvano.lib.utils.AppUiUtils;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.ImageUtils;
import com.solvano.lib.utils.SpanUtils;
import com.solvano.lib.utils.glide.RoundedBitmapTarget;
import com.solvano.lib.view.viewpagerhelper.GoodsBannerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.resp.GoodsList;

import java.util.List;

/**
 * 商品列表adapter
 */

public class GoodsAdapter extends BaseMultiItemQuickAdapter {

    public GoodsAdapter(List data) {
        super(data);

        // Each row's layout is picked by its item type: 0 gives the product card and 1 the banner.
        addItemType(0, R.layout.item_goods);
        addItemType(1, R.layout.item_goods_banner);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindGoods(helper, (GoodsList) item);
    }

    protected void bindGoods(BaseViewHolder helper, GoodsList entity){
        helper.getLayoutPosition();
        // An empty type is written back into the entity as "product", so the entity itself changes
        // and later binds see the default.
        if(TextUtils.isEmpty(entity.getType())){
            entity.setType("product");
        }

        if("banner".equals(entity.getType())){
            GoodsBannerView bannerView = helper.getView(R.id.banner_);
            bannerView.setLayout(R.layout.shopping_banner_item);
            bannerView.getIndicatorView().setIndicatorDrawable(ContextCompat.getDrawable(AppUiUtils.getAppContext(), R.drawable.shape_banner_dot_normal));
            bannerView.getIndicatorView().setSelectedIndicatorDrawable(ContextCompat.getDrawable(AppUiUtils.getAppContext(),R.drawable.shape_banner_dot_sel));
            // The banner list must be non-null. With one entry the second argument to setEntities
            // is 3; with any other count it is 5.
            int size = entity.getBannerList().size();
            bannerView.setEntities(entity.getBannerList(), size == 1 ? 3 : 5);
            // Each page view is bound through this callback. It loads the banner image, with a
            // placeholder, into a rounded bitmap target and routes to the banner's destination on
            // tap.
            bannerView.setOnBindBannerDataListener(new GoodsBannerView.OnBindBannerDataListener() {
                @Override
                public void onBind(View view, Object entity) {
                    bindBanner(view, (GoodsBanner) entity);
                }
                public void bindBanner(View view, final GoodsBanner gb) {
                    ImageView imageView = ConvertUtils.castTo(view, ImageView.class);
                    Glide.with(imageView.getContext()).asBitmap().load(gb.getImgUrl()).placeholder(R.drawable.place_holder_card).into(new RoundedBitmapTarget(imageView, 8));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            navigateToBanner(gb);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            });
        }else{
            // A goods flag of "2" or "3" picks one of two label images; any other flag hides the
            // label, including on recycled rows.
            Glide.with(mContext).load(entity.getGoodsListPicUrl()).into((ImageView) helper.getView(R.id.iv_));
            if ("2".equals(entity.getGoodsFlag())) {
                helper.getView(R.id.iv_label).setVisibility(View.VISIBLE);
                ((ImageView) helper.getView(R.id.iv_label)).setImageResource(R.mipmap.vip_label_fanhuan_bg);
            } else if ("3".equals(entity.getGoodsFlag())) {
                helper.getView(R.id.iv_label).setVisibility(View.VISIBLE);
                ((ImageView) helper.getView(R.id.iv_label)).setImageResource(R.mipmap.vip_label_butie_bg);
            }else{
                helper.getView(R.id.iv_label).setVisibility(View.GONE);
            }
            // The icon starts as the first platform's icon, so a user type that matches none of
            // the four strings shows that same icon.
            int resId = R.mipmap.g_s_tb_icon;
            if ("淘宝".equals(entity.getUserType())) {//淘宝
                resId = R.mipmap.g_s_tb_icon;
            }else if ("天猫".equals(entity.getUserType())){//天猫
                resId = R.mipmap.g_s_tm_icon;
            }else if ("拼多多".equals(entity.getUserType())){//拼多多
                resId = R.mipmap.g_s_pdd_icon;
            }else if ("唯品会".equals(entity.getUserType())){//唯品会
                resId = R.mipmap.g_s_wph_icon;
            }
            SpanUtils spanUtils = new SpanUtils();
            // The title is prefixed with the platform icon, decoded from resources and scaled to
            // 38 by 38, then a space.
            spanUtils.appendImage(ImageUtils.scaleBitmap(BitmapFactory.decodeResource(AppContextHolder.getContext().getResources(), resId), 38, 38), 2);
            spanUtils.append(" " + entity.getGoodsTitle());
            helper.setText(R.id.tv_goodsname, spanUtils.create());
            // The coupon line appears only for a non-empty amount other than the string "0", and
            // shows the amount with a fixed suffix.
            if (!TextUtils.isEmpty(entity.getCouponAmount()) && !"0".equals(entity.getCouponAmount())) {
                helper.getView(R.id.ll_coupon).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_coupon, entity.getCouponAmount() + "元");
            } else {
                helper.getView(R.id.ll_coupon).setVisibility(View.GONE);
            }
            // The comparison is by string, so only the exact text "0.00" hides the cash-back line;
            // "0" would still show it.
            if (!TextUtils.isEmpty(entity.getCommissionAmount()) && !"0.00".equals(entity.getCommissionAmount())) {
                helper.getView(R.id.tv_fanxian).setVisibility(View.VISIBLE);
                // A non-empty amount must parse as a number; an empty first-order amount counts as 0.
                // E.g. "1.50" and "0.30" give (150 + 30) / 100 = 1.80, shown as "返现¥1.80".
                double fan = (Double.parseDouble(entity.getCommissionAmount()) * 100.0
                        + (TextUtils.isEmpty(entity.getFirstOrderCommissionAmount()) ? 0.0
                        : Double.parseDouble(entity.getFirstOrderCommissionAmount())) * 100.0) / 100.0;
                helper.setText(R.id.tv_fanxian, "返现\u00a5" + String.format("%.2f", fan));
            } else {
                helper.getView(R.id.tv_fanxian).setVisibility(View.GONE);
            }
            // The discount line needs a non-empty discount and applies only to one platform's
            // goods.
            if (!TextUtils.isEmpty(entity.getDiscount()) && "唯品会".equals(entity.getUserType())) {
                helper.getView(R.id.tv_wph).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_wph, entity.getDiscount() + "折");
            } else {
                helper.getView(R.id.tv_wph).setVisibility(View.GONE);
            }
            // An empty member price shows "0"; the symbol beside it comes from getCurrencySymbol.
            helper.setText(R.id.tv_price, TextUtils.isEmpty(entity.getOurVipPrice()) ? "0" : entity.getOurVipPrice());
            helper.setText(R.id.tv_moneyflag, getCurrencySymbol());

            helper.setText(R.id.tv_malltype, entity.getUserType() + "售价");
            SpanUtils sp = new SpanUtils();
            // The third-party mall price is shown struck through, prefixed with the same currency
            // symbol.
            sp.append(getCurrencySymbol() + entity.getThirdMallPrice()).setStrikethrough();
            helper.setText(R.id.tv_officeprice, sp.create());
            // A non-empty sales count must parse as an integer; a count of zero or less hides the
            // line.
            if (!TextUtils.isEmpty(entity.getSalesCount()) && Integer.parseInt(entity.getSalesCount()) > 0) {
                helper.getView(R.id.tv_mallcount).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_mallcount, "已售" + entity.getSalesCount() + "件");
            } else {
                helper.getView(R.id.tv_mallcount).setVisibility(View.GONE);
            }
            // Registers the whole card as a child-click target, so taps reach the adapter's
            // item-child click listener rather than a listener set here.
            helper.addOnClickListener(R.id.ll_root);
        }
    }

    /**
     * Opens the home route, passing the banner's link, type, source and activity fields as string
     * extras. The product id becomes a string by concatenation, and the link title is always
     * empty.
     */
    public void navigateToBanner(GoodsBanner banner) {
        ARouter.getInstance().build("/main/home")
                .withString("LinkUrl", banner.getLinkUrl())
                .withString("LinkTitle", "")
                .withString("productId", banner.getProductId() + "")
                .withString("linkType", banner.getLinkType())
                .withString("srcType", banner.getSrcType())
                .withString("activityId", banner.getActivityId())
                .navigation();
    }

    /**
     * On API 24 and later the symbol is parsed from an HTML entity with the two-argument
     * Html.fromHtml, which exists only from that level; older platforms keep the fixed escaped
     * character.
     */
    public String getCurrencySymbol() {
        String currencySymbol = "\uffe5";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Spanned html = Html.fromHtml("&yen", 0);
            currencySymbol = html.toString();
        }
        return currencySymbol;
    }

}
