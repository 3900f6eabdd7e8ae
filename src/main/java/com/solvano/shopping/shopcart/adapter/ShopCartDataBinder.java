/*
 * Fills one shopping cart row from a GoodsInfoInCartList and wires up its controls. What is shown
 * depends on two things. The shared editMode flag swaps the read-only name and count for a
 * quantity editor. The item's own flags (unavailable, limit sale, start of a merchant group or of
 * the unavailable block) decide the header. Plain clicks go to the ItemChildClickListener together
 * with the clicked view, the quantity buttons change the item's edit count in place, and bringing
 * the count down to zero goes to the OnDeleteGoodsClickListener instead.
 */
package com.solvano.shopping.shopcart.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.utils.SpanBuilder;
import com.solvano.lib.view.SwipeItemLayout;
import com.solvano.lib.view.recyclerview.compat.BaseAdapterCompat;
import com.solvano.lib.view.recyclerview.compat.BaseViewHolderCompat;
import com.solvano.lib.view.recyclerview.compat.Item;
import com.solvano.lib.view.recyclerview.compat.SimpleConverter;
import com.solvano.shopping.R;
import com.solvano.shopping.data.resp.ResqShopCartInfo;
import com.solvano.shopping.entites.Goods;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class ShopCartDataBinder extends SimpleConverter {

    private Context context;
    /**
     * Drawables, colours and padding are resolved once in the constructor and reused for every
     * row.
     */
    private Drawable arrowDrawable;
    private Drawable gestureDrawable;
    private int paddingPx;
    private int redColor;
    private int yellowColor;
    private int grayColor;

    /**
     * Shared by all rows. setEditMode only stores it, so rows already on screen change only when
     * they are bound again.
     */
    private boolean editMode;
    /**
     * Receives clicks from the delete, select, header, title checkbox, quantity field and SKU
     * views; the view argument tells them apart.
     */
    private ItemChildClickListener<ResqShopCartInfo.GoodsInfoInCartList> childClickListener;
    private OnDeleteGoodsClickListener deleteClickListener;

    /**
     * Called when the minus button would take the quantity to zero or below.
     */
    public interface OnDeleteGoodsClickListener {
        void onDeleteGoodsClick(ResqShopCartInfo.GoodsInfoInCartList cartList, int position);
    }


    /**
     * Assumes every item passed to this binder is a GoodsInfoInCartList; any other Item type fails
     * the cast.
     */
    @Override
    public void convert(BaseAdapterCompat adapter, BaseViewHolderCompat holder, Item item, int position) {
        ResqShopCartInfo.GoodsInfoInCartList goods = (ResqShopCartInfo.GoodsInfoInCartList) item;
        bindGoods(adapter, holder, goods, position);
    }

    /**
     * Converts 12dp to pixels once, for the header padding.
     */
    public ShopCartDataBinder(Context context) {
        paddingPx = CommonUtils.dp2px(context, 12.0F);
        arrowDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_arrow_right_new);
        gestureDrawable = ContextCompat.getDrawable(context, R.mipmap.gesture_open);
        redColor = ContextCompat.getColor(context, R.color.common_red);
        yellowColor = ContextCompat.getColor(context, R.color.common_yellow);
        grayColor = ContextCompat.getColor(context, R.color.font_ff7e7e7e);
        this.context = context;
    }

    public void bindGoods(
            BaseAdapterCompat adapter,
            BaseViewHolderCompat holder,
            final ResqShopCartInfo.GoodsInfoInCartList goods,
            final int position) {

        SwipeItemLayout swipe = holder.getView(R.id.swipe_layout);
        View delete = holder.getView(R.id.swipe_delete);
        CheckBox chkSelect = holder.getView(R.id.chk_select);
        ImageView img = holder.getView(R.id.riv_goods_img);
        TextView tvGoodsName = holder.getView(R.id.tv_goods_name);
        TextView tvGoodsSkuAttr = holder.getView(R.id.tv_goods_type);
        TextView tvGoodsPrice = holder.getView(R.id.tv_goods_price);
        TextView tvGoodsCount = holder.getView(R.id.tv_goods_count);
        final EditText etGoodsCount = holder.getView(R.id.et_goods_count);
        View layoutEdit = holder.getView(R.id.layout_edit);
        final TextView tvOutOfStock = holder.getView(R.id.tv_goods_out);
        View layoutTop = holder.getView(R.id.rl_top_title);
        TextView tvFullmailCut = holder.getView(R.id.tv_full_cut);

        TextView tvSecKillTitle = holder.getView(R.id.tv_title_content);
        TextView tvRightButton = holder.getView(R.id.tv_right_text);

        CheckBox chbTitle = holder.getView(R.id.cb_title);

        View tvSubtract = holder.getView(R.id.tv_subtract);
        View tvAdd = holder.getView(R.id.tv_add);
        TextView tvRestrictions = holder.getView(R.id.tv_restrictions);

        boolean offStock = goods.isUnavailability(); //是否失效
        // An available item in edit mode shows the quantity editor and hides both the name
        // (INVISIBLE keeps its space) and the xN count; every other case shows the read-only name.
        // The checkbox is enabled in edit mode or when the item is available. Its checked state
        // comes from isEditSelect in edit mode, is false for unavailable items outside edit mode,
        // and comes from isSelected otherwise. For example, an unavailable item outside edit mode
        // is disabled and unchecked.
        layoutEdit.setVisibility(editMode && !offStock ? View.VISIBLE : View.GONE);
        tvGoodsName.setVisibility(editMode && !offStock ? View.INVISIBLE : View.VISIBLE);
        chkSelect.setEnabled(editMode || !offStock); // 编辑模式下可点击操作,失效商品不可选中
        chkSelect.setChecked(editMode ? goods.isEditSelect : offStock ? false : goods.isSelected());

        tvOutOfStock.setVisibility(offStock ? View.VISIBLE : View.GONE);

        tvGoodsCount.setVisibility(editMode && !goods.isUnavailability() ? View.INVISIBLE : View.VISIBLE);
        tvGoodsSkuAttr.setClickable(editMode && !goods.isUnavailability()); // 可点击, 说明 可选中, 这时sku需要一个手势
        // The hand icon on the SKU text appears only for an available item in edit mode, the case
        // where the SKU can be changed.
        if (editMode && !goods.isUnavailability()) {
            tvGoodsSkuAttr.setCompoundDrawablesWithIntrinsicBounds(null, null, gestureDrawable, null);
        } else {
            tvGoodsSkuAttr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        String goodsImg = goods.getGoodsLogoUrlNew();

        ((RequestBuilder) Glide.with(context).asBitmap().load(goodsImg).placeholder(R.drawable.place_holder_small)).into(img);

        tvGoodsSkuAttr.setText(goods.getGoodsSkuAttr());
        // Both the read-only count and the editor start from editGoodsNum, so edits kept on the
        // item survive rebinding.
        tvGoodsCount.setText("x" + goods.getEditGoodsNum());
        etGoodsCount.setText(String.valueOf(goods.getEditGoodsNum()));

        // The header shows on the first item of a merchant group that has an activity and
        // non-empty activity text, or on the first unavailable item.
        layoutTop.setVisibility(
                (goods.isMerchantStart() && goods.isActivity() && !TextUtils.isEmpty(goods.getActivityCfg()))
                        || goods.isUnavailabilityStart()
                        ? View.VISIBLE : View.GONE);

        // For the unavailable header, the offer line is hidden, the title reads "失效商品" (invalid
        // goods) and the right button reads "清空失效商品" (clear invalid goods) in red. Otherwise the
        // title is the activity text and the gray button reads "继续买" (keep buying), or is empty in
        // edit mode.
        tvFullmailCut.setVisibility(goods.isUnavailabilityStart() ? View.GONE : View.VISIBLE);
        tvSecKillTitle.setText(goods.isUnavailabilityStart() ? "失效商品" : goods.getActivityCfg());
        tvRightButton.setText(goods.isUnavailabilityStart() ? "清空失效商品" : (editMode ? "" : "继续买"));
        tvRightButton.setTextColor(goods.isUnavailabilityStart() ? redColor : grayColor);
        chbTitle.setVisibility(goods.isUnavailability() ? View.GONE : View.VISIBLE);
        chbTitle.setChecked(goods.isMerchantSelectedAll());
        // Left padding is added exactly when the title checkbox above is hidden.
        if (goods.isUnavailability()) {
            layoutTop.setPadding(paddingPx, 0, paddingPx, 0);
        } else {
            layoutTop.setPadding(0, 0, paddingPx, 0);
        }

        // The right arrow appears only on a normal header outside edit mode.
        if (goods.isUnavailabilityStart() || editMode) {
            tvRightButton.setCompoundDrawables(null, null, null, null);
        } else {
            tvRightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
        }

        // Limit-sale items show the per-person limit ("每人限购%s件", at most %s per person), a "限时购"
        // (limited-time) prefix whose characters 0 to 3 are coloured yellow, and the limit price.
        // Other items show the plain name and the selected price. Both prices are shown as
        // truncated amounts after ¥.
        if (goods.isLimit()) {
            tvRestrictions.setText(String.format("每人限购%s件", goods.getLimitNum()));
            tvRestrictions.setVisibility(View.VISIBLE);
            tvGoodsName.setText(SpanBuilder.of("限时购 " + goods.getGoodsName())
                    .setRange(0, 3, 18)
                    .applyForegroundColor(yellowColor)
                    .build());
            tvGoodsPrice.setText("¥" + ConvertUtils.toTruncatedAmount(goods.getGoodsLimitPrice()).format);
        } else {
            tvRestrictions.setVisibility(View.GONE);
            tvGoodsName.setText(goods.getGoodsName());
            tvGoodsPrice.setText("¥" + ConvertUtils.toTruncatedAmount(goods.getGoodsSelectedPrice()).format);
        }

        // These views share one handler that forwards the clicked view, the item and the position
        // at bind time.
        bindItemClick(delete, goods, position);
        bindItemClick(chkSelect, goods, position);
        bindItemClick(tvRightButton, goods, position);
        bindItemClick(chbTitle, goods, position);
        bindItemClick(layoutTop, goods, position);
        bindItemClick(etGoodsCount, goods, position);
        // Minus does nothing when the field is empty. A result of zero or less calls the delete
        // listener instead of being stored: "1" becomes 0 and triggers delete, while "3" becomes
        // 2. The cursor is moved to the end after each setText.
        tvSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String countStr = etGoodsCount.getText().toString();
                if (!TextUtils.isEmpty(countStr)) {
                    int count = ConvertUtils.parseIntOrZero(countStr);
                    if (--count <= 0) {
                        if (deleteClickListener != null)
                            deleteClickListener.onDeleteGoodsClick(goods, position);
                    } else {
                        goods.setEditGoodsNum(count);
                        etGoodsCount.setText(String.valueOf(count));
                        etGoodsCount.setSelection(etGoodsCount.getText().length());
                    }
                }
            }
        });

        // Plus is capped at getStockCurrAmt. With stock 5, "5" would become 6, so the tip
        // "哎呀,库存不够了" (not enough stock) is shown and the count is set back to 5; any value above
        // stock is clamped the same way.
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String countStr = etGoodsCount.getText().toString();
                if (!TextUtils.isEmpty(countStr)) {
                    int count = ConvertUtils.parseIntOrZero(countStr);
                    if (++count > goods.getStockCurrAmt()) {
                        TooltipUtils.showTip("哎呀,库存不够了");
                        goods.setEditGoodsNum(goods.getStockCurrAmt());
                        etGoodsCount.setText(String.valueOf(goods.getStockCurrAmt()));
                        etGoodsCount.setSelection(etGoodsCount.getText().length());
                    } else {
                        goods.setEditGoodsNum(count);
                        etGoodsCount.setText(String.valueOf(count));
                        etGoodsCount.setSelection(etGoodsCount.getText().length());
                    }
                }
            }
        });

        // SKU taps are forwarded only while the quantity field holds text.
        tvGoodsSkuAttr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(etGoodsCount.getText().toString())) {
                    if (childClickListener != null) {
                        childClickListener.onItemChildClick(v, goods, position);
                    }
                }
            }
        });

        swipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!editMode && !goods.isUnavailability()) {
                    Goods g = new Goods();
                    g.id = String.valueOf(goods.getGoodsId());
                    g.source = goods.getGoodsSource();
                }
            }
        });
    }

    /**
     * position is the adapter position captured at bind time; it is not re-read when the click
     * happens.
     */
    private void bindItemClick(View view, final ResqShopCartInfo.GoodsInfoInCartList goods, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childClickListener != null) {
                    childClickListener.onItemChildClick(v, goods, position);
                }
            }
        });
    }

    /**
     * Only stores the flag; the adapter must rebind rows for it to take effect.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setItemChildClickListener(ItemChildClickListener<ResqShopCartInfo.GoodsInfoInCartList> listener) {
        this.childClickListener = listener;
    }

    public void setOnDeleteGoodsClickListener(OnDeleteGoodsClickListener l) {
        this.deleteClickListener = l;
    }
}
