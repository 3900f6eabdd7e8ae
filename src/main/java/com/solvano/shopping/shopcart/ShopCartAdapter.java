/*
 * Binds shopping cart goods into swipeable rows. Each row's look depends on the adapter's editMode
 * flag and on the item's availability and group-start flags, which decide checkbox state, count
 * display, header text and icons. Each row's count field is tagged with its bound item, and a
 * per-holder text watcher clamps typed quantities to stock and writes them back into that item.
 * Each holder copies the click listeners when it is created, so the listener setters must run
 * before rows are inflated. A change to editMode shows only after rows are bound again.
 */
package com.solvano.shopping.shopcart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.view.SwipeItemLayout;
import com.solvano.shopping.R;
import com.solvano.shopping.R2;
import com.solvano.shopping.data.resp.ResqShopCartInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ShopCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ResqShopCartInfo.GoodsInfoInCartList> goodsList;
    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener itemChildClickListener;
    private OnDeleteGoodsListener deleteGoodsListener;
    /**
     * When true, available rows show the quantity editor, and every row's checkbox reflects
     * isEditSelect instead of isSelected.
     */
    private boolean editMode;
    private ShopCartFragment fragment;
    private int padding;
    private Drawable arrowRightIcon;
    private Drawable openIcon;
    private int redColor, grayColor;


    public static class TopViewHolder extends RecyclerView.ViewHolder {


        public TopViewHolder(View itemView) {
            super(itemView);
        }
    }

    public ShopCartAdapter(Context context, List<ResqShopCartInfo.GoodsInfoInCartList> goodsList, ShopCartFragment fragment) {
        this.context = context;
        this.goodsList = goodsList;
        this.fragment = fragment;
        // The 12dp header padding, the icons and the colors are resolved once here and reused on
        // every bind.
        padding = CommonUtils.dp2px(context, 12.0F);
        arrowRightIcon = ContextCompat.getDrawable(context, R.mipmap.ic_arrow_right_new);
        openIcon = ContextCompat.getDrawable(context, R.mipmap.gesture_open);
        redColor = ContextCompat.getColor(context, R.color.common_red);
        grayColor = ContextCompat.getColor(context, R.color.font_ff7e7e7e);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are copied into the holder now, so later calls to the adapter setters do not
        // reach rows that already exist.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.shopping_item_recyclerview_shop_cart, parent, false));
        holder.setOnItemChildClickListener(itemChildClickListener);
        holder.setOnDeleteGoodsListener(deleteGoodsListener);
        holder.setOnItemClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = ConvertUtils.castTo(holder, ViewHolder.class);
        ResqShopCartInfo.GoodsInfoInCartList info = goodsList.get(position);
        final boolean unAvailability = info.isUnavailability();

        // The tag is set and the watcher detached before setText. Filling in this item's count
        // then runs no stock checks and writes nothing back, and a recycled holder cannot write
        // into the item it showed before. The watcher is reattached below for user edits.
        h.editGoodsCount.setTag(info);
        h.editGoodsCount.removeTextChangedListener(h.getCountWatcher());

        // The edit layout appears only for available items in edit mode. There the name turns
        // INVISIBLE rather than GONE, so the row keeps its space; unavailable items keep the plain
        // view in both modes.
        h.layoutEdit.setVisibility(editMode && !unAvailability ? View.VISIBLE : View.GONE);
        h.goodsName.setVisibility(editMode && !unAvailability ? View.INVISIBLE : View.VISIBLE);
        // An unavailable item's box is enabled only in edit mode and always shows unchecked in
        // normal mode. With editMode false and an unavailable item, the box is disabled and
        // unchecked.
        h.chkSelect.setEnabled(editMode || !unAvailability);
        h.chkSelect.setChecked(editMode ? info.isEditSelect : unAvailability ? false : info.isSelected());
        h.goodsOut.setVisibility(unAvailability ? View.VISIBLE : View.GONE);
        // The "x" count label shows in normal mode and for unavailable items. It is hidden where
        // the edit field takes its place.
        h.goodsCount.setVisibility(!editMode || info.isUnavailability() ? View.VISIBLE : View.INVISIBLE);

        // 是否是可点击去重选商品的状态
        h.goodsType.setClickable(editMode && !info.isUnavailability());
        if (editMode && !info.isUnavailability()) {
            h.goodsType.setCompoundDrawablesWithIntrinsicBounds(null, null, openIcon, null);
        } else {
            h.goodsType.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        String goodsImgUrl = info.getGoodsLogoUrlNew();
        ((RequestBuilder) Glide.with(context).asBitmap().load(goodsImgUrl).placeholder(R.drawable.place_holder_small)).into(h.goodsImg);

        h.goodsName.setText(info.getGoodsName());
        h.goodsType.setText(info.getGoodsSkuAttr());
        // The price uses the truncated amount format after a currency sign. Both count views show
        // the edited count, not the original goods num.
        h.goodsPrice.setText("\u00a5" + ConvertUtils.toTruncatedAmount(info.getGoodsSelectedPrice()).format);
        h.goodsCount.setText("x" + info.getEditGoodsNum());

        h.editGoodsCount.setText(String.valueOf(info.getEditGoodsNum()));
        h.editGoodsCount.addTextChangedListener(h.getCountWatcher());
        // A header shows above the first row of a merchant group that has activity text, or above
        // the first unavailable row. For the unavailable header, the full-cut label is hidden and
        // the text reads as invalid goods.
        h.mTitleView.setVisibility((info.isMerchantStart() && info.isActivity() && !TextUtils.isEmpty(info.getActivityCfg()))
                || info.isUnavailabilityStart()
                ? View.VISIBLE : View.GONE);
        h.mTitleFullCut.setVisibility(info.isUnavailabilityStart() ? View.GONE : View.VISIBLE);
        h.mTitleContent.setText(info.isUnavailabilityStart() ? "失效商品" : info.getActivityCfg());

        // The right-hand text is the red clear action on the unavailable header, empty in edit
        // mode, and otherwise a gray continue-buying link.
        h.mTitleRigthText.setText(info.isUnavailabilityStart() ? "清空失效商品" : editMode ? "" : "继续买");
        h.mTitleRigthText.setTextColor(info.isUnavailabilityStart() ? redColor : grayColor);
        h.mTitleCheckbox.setVisibility(info.isUnavailability() ? View.GONE : View.VISIBLE);
        h.mTitleCheckbox.setChecked(info.isMerchantSelectedAll());

        // Unavailable rows hide the header checkbox, so left padding is added to keep the text off
        // the edge.
        if (info.isUnavailability()) {
            h.mTitleView.setPadding(padding, 0, padding, 0);
        } else {
            h.mTitleView.setPadding(0, 0, padding, 0);
        }

        // Passing nulls clears any arrow. The arrow shows only on normal-mode headers that are not
        // the unavailable one.
        if (info.isUnavailabilityStart() || editMode) {
            h.mTitleRigthText.setCompoundDrawables(null, null, null, null);
        } else {
            h.mTitleRigthText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowRightIcon, null);
        }
    }




    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * This does not notify the adapter; rows pick up the new mode on their next bind.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public void setOnDeleteGoodsListener(OnDeleteGoodsListener deleteGoodsListener) {
        this.deleteGoodsListener = deleteGoodsListener;
    }

    /**
     * Holds the row views and its own copies of the click listeners. Every annotated click goes
     * through onClick below.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.cb_select) CheckBox chkSelect;
        @BindView(R2.id.iv_goods_image) ImageView goodsImg;
        @BindView(R2.id.tv_goods_name) TextView goodsName;
        @BindView(R2.id.tv_goods_type) TextView goodsType;
        @BindView(R2.id.tv_goods_price) TextView goodsPrice;
        @BindView(R2.id.tv_goods_count) TextView goodsCount;
        @BindView(R2.id.tv_goods_out) TextView goodsOut;
        @BindView(R2.id.layout_edit) View layoutEdit;
        @BindView(R2.id.tv_edittext) EditText editGoodsCount;
        @BindView(R2.id.swipe_delete) View swipeDelete;
        @BindView(R2.id.item_view) SwipeItemLayout swipeItemLayout;
        @BindView(R2.id.view_title) View mTitleView;
        @BindView(R2.id.tv_full_cut) TextView mTitleFullCut;
        @BindView(R2.id.tv_title_content) TextView mTitleContent;
        @BindView(R2.id.tv_rigth_text) TextView mTitleRigthText;
        @BindView(R2.id.cb_title) CheckBox mTitleCheckbox;


        /**
         * There is one watcher per holder, and it acts on whichever item is currently in the count
         * field's tag.
         */
        private TextWatcher countWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                ResqShopCartInfo.GoodsInfoInCartList tag = (ResqShopCartInfo.GoodsInfoInCartList) editGoodsCount.getTag();
                if (!TextUtils.isEmpty(s.toString())) {
                    int countTemp = Integer.valueOf(s.toString());
                    // With stock 5, typing 8 shows the stock tooltip, stores 5 and rewrites the
                    // field; that reruns this watcher, which takes the in-range branch. Typing 3
                    // stores 3. Typing 0 rewrites the field to 1, and the rerun stores 1.
                    if (countTemp > tag.getStockCurrAmt()) {
                        TooltipUtils.show("哎呀,库存不够了");
                        tag.setEditGoodsNum(tag.getStockCurrAmt());
                        editGoodsCount.setText(String.valueOf(tag.getStockCurrAmt()));
                        editGoodsCount.setSelection(editGoodsCount.getText().length());
                    } else if (countTemp > 0) {
                        tag.setEditGoodsNum(countTemp);
                    } else {
                        editGoodsCount.setText("1");
                        editGoodsCount.setSelection(editGoodsCount.getText().length());
                        TooltipUtils.show("商品购买数量不能为0哦");
                    }
                } else {
                    // Clearing the field restores the original goods num in the item, while the
                    // field itself stays empty.
                    tag.setEditGoodsNum(tag.getGoodsNum());
                }
            }
        };

        /**
         * Returns the same instance each time, so onBindViewHolder can remove exactly the watcher
         * it added.
         */
        public TextWatcher getCountWatcher() {
            return countWatcher;
        }

        // 减号 数量减少
        // 加号 数量增加
        @OnClick({R2.id.swipe_delete, R2.id.cb_select, R2.id.tv_subtract, R2.id.tv_add, R2.id.tv_goods_type,
            R2.id.tv_rigth_text, R2.id.cb_title, R2.id.view_title, R2.id.tv_edittext})
        @SensorsDataInstrumented
        public void onClick(View v) {
            // One handler covers all the listed ids. Apart from the early return for the spec
            // text, each click ends by passing the view and layout position to the child click
            // listener.
            int i = v.getId();
            if (i == R.id.tv_subtract) {
                String numStr = editGoodsCount.getText().toString();
                if (!TextUtils.isEmpty(numStr)) {
                    Integer num = Integer.valueOf(numStr) - 1;
                    // Minus at 1 asks the delete listener to remove this position instead of
                    // showing 0, and still falls through to the child listener. Other values go
                    // down by 1, so 4 becomes 3, and the watcher stores the result.
                    if (num == 0) {
                        if (deleteListener != null) { // 删除商品回调
                            deleteListener.onDeleteGoods(getLayoutPosition());
                        }
                    } else {
                        editGoodsCount.setText(String.valueOf(num));
                        editGoodsCount.setSelection(editGoodsCount.getText().length());
                    }
                }
            } else if (i == R.id.tv_add) {
                String numStr = editGoodsCount.getText().toString();
                // Plus on an empty field does nothing. Otherwise the increase passes through the
                // watcher, which pulls any value above stock back down with a tooltip.
                if (!TextUtils.isEmpty(numStr)) {
                    Integer num = Integer.valueOf(numStr) + 1;
                    editGoodsCount.setText(String.valueOf(num));
                    editGoodsCount.setSelection(editGoodsCount.getText().length());
                }
            } else if (i == R.id.tv_goods_type) {
                String numStr = editGoodsCount.getText().toString();
                // A tap on the spec text is dropped, not forwarded, while the count field is
                // empty.
                if (TextUtils.isEmpty(numStr)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }

            if (childClickListener != null) {
                childClickListener.onItemChildClick(v, getLayoutPosition());
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Created on first use by findViewCached.
         */
        private SparseArray<View> viewCache;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);



            // A tap on the whole row reports only the layout position, through the holder's own
            // copy of the item listener.
            swipeItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(getLayoutPosition());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            editGoodsCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On losing focus, empty or zero text resets both the item and the field to
                    // the original goods num. Because the watcher is attached, that setText stores
                    // the same value again.
                    if (!hasFocus) {
                        String countStr = editGoodsCount.getText().toString();
                        ResqShopCartInfo.GoodsInfoInCartList tag = (ResqShopCartInfo.GoodsInfoInCartList) editGoodsCount.getTag();
                        if (TextUtils.isEmpty(countStr) || Integer.valueOf(countStr) == 0) {
                            tag.setEditGoodsNum(tag.getGoodsNum());
                            editGoodsCount.setText(String.valueOf(tag.getGoodsNum()));
                        }
                    }
                }
            });

        }

        /** Utility method used to retrieve a {@link View} as needed.
         * Views retrieved are cached upon first retrieval. */
        @SuppressWarnings("unchecked")
        public <T extends View> T findViewCached( final int id ) {
            // The map is created on first use. A missing id caches null, which reads as absent, so
            // it is looked up again on every call.
            if ( this.viewCache == null ) {
                this.viewCache = new SparseArray<View>();
            }

            View view = this.viewCache.get( id );
            if ( view == null ) {
                view = this.itemView.findViewById( id );
                this.viewCache.put( id, view );
            }

            return (T) view;
        }

        /**
         * These are copied from the adapter in onCreateViewHolder; a null listener means that kind
         * of click is ignored.
         */
        private OnItemChildClickListener childClickListener;
        private OnDeleteGoodsListener deleteListener;
        private OnItemClickListener itemClickListener;
        public void setOnItemChildClickListener(OnItemChildClickListener itemChildClickListener) {
            this.childClickListener = itemChildClickListener;
        }
        public void setOnDeleteGoodsListener(OnDeleteGoodsListener deleteGoodsListener) {
            this.deleteListener = deleteGoodsListener;
        }
        public void setOnItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

    }

    /**
     * Called with the layout position when minus is pressed at a count of 1.
     */
    public interface OnDeleteGoodsListener {
        void onDeleteGoods(int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
