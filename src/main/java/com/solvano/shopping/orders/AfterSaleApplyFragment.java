/*
 * Runs a screen that requests a return or an exchange for one order. It lists the order's goods
 * for selection with a quantity per item, collects a reason, a description of up to 200 characters
 * and photos, computes the refund amount, and submits everything through the presenter. initData
 * builds all views and listeners from the fragment arguments, and selection or quantity changes
 * call dataBind to recompute totalAmounts from returngoodsLists and each item's cNum. Photos are
 * picked or taken, converted to Base64 on a worker thread and appended to imageUrls. Committing
 * uploads the images first; uploadSuccess then submits the request, and submitSuccess confirms and
 * opens the order list.
 */
package com.solvano.shopping.orders;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.concurrent.ThreadPoolManager;
import com.solvano.lib.permission.PermissionManager;
import com.solvano.lib.permission.callback.PermissionListenerAdapter;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.DialogUtils;
import com.solvano.lib.utils.ImageUtils;
import com.solvano.lib.utils.SpanBuilder;
import com.solvano.lib.view.AddImageView;
import com.solvano.lib.view.InputNotNullWatcher;
import com.solvano.lib.view.RadioDialog;
import com.solvano.lib.view.SelectableItemView;
import com.solvano.lib.view.TitleBuilder;
import com.solvano.lib.view.dialogs.ActionSheetDialog;
import com.solvano.lib.view.recyclerview.compat.BaseAdapterCompat;
import com.solvano.lib.view.recyclerview.compat.BaseViewHolderCompat;
import com.solvano.lib.view.recyclerview.compat.Item;
import com.solvano.lib.view.recyclerview.compat.SimpleConverter;
import com.solvano.shopping.R;
import com.solvano.shopping.R2;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.req.ReqAfterSaleReturn;
import com.solvano.shopping.data.resp.RespMyShopOder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the view side of AfterSaleContact, whose uploadSuccess and submitSuccess callbacks
 * chain the image upload to the return submission.
 */
public class AfterSaleApplyFragment extends AbsFragment<AfterSaleContact.Presenter> implements AfterSaleContact.View {

    @BindView(R2.id.countDown)
    TextView                             mCountDown;
    @BindView(R2.id.tv_amount_detailed)
    TextView                             mTvAmountDetailed;
    @BindView(R2.id.layout_amount)
    View                                 mAmountLayout;
    @BindView(R2.id.tv_amount)
    TextView                             mTvAmount;
    @BindView(R2.id.et_remark)
    EditText                             mDesc;
    @BindView(R2.id.layout_add_photo)
    LinearLayout                         mAddImageParent;
    @BindView(R2.id.btn_commit)
    Button                               mCommit;
    @BindView(R2.id.tv_order_id)
    TextView                             mTvOrderNo;
    @BindView(R2.id.tv_tips)
    TextView                             mTopTips;
    @BindView(R2.id.chk_select_all)
    CheckBox                             mCheckAll;
    @BindView(R2.id.recyclerview)
    RecyclerView                         mRecyclerview;
    @BindView(R2.id.tv_title)
    SelectableItemView                          mTvReason;
    private TitleBuilder                 mTitleBuilder;
    /**
     * True for a return, false for an exchange. It is read from the arguments in initTitleBar, and
     * initData depends on it having been set there first.
     */
    private boolean                      isSaleRetrun;
    /**
     * Pool of photo slots that are not currently attached to mAddImageParent. addImageView takes
     * slots from the front of the pool, and removeImageView puts them back at the end.
     */
    private List<AddImageView>           mAddImaeList = new ArrayList<>();
    /**
     * Base64 images in the order of the attached slots. removeImageView relies on that order to
     * remove by slot index. The list's size is sent on submit, and a non-empty list enables
     * committing.
     */
    private List<String>                 imageUrls    = new ArrayList<>();
    /**
     * The slot tapped most recently; showIamge puts the next picked or taken image into it.
     */
    private AddImageView                 curAddImage;
    /**
     * Reason index used to build the "RR0" reason code. For returns it equals the dialog index.
     * For exchanges it is the dialog index plus 2, and for JD exchanges it is fixed at 2. For
     * example, picking the first exchange reason (index 0) stores 2 and sends "RR02".
     */
    private int                          radioPosition;
    private InputNotNullWatcher          mWatcher;
    private ActionSheetDialog            actionSheetDialog;
    /**
     * The two request codes let onActivityResult tell a gallery result from a camera result.
     */
    private static final int             REQUEST_SELECT_PICTURE = 0x0A;
    private static final int             REQUEST_TAKE_PICTURE   = 0x0B;
    /**
     * Number of photo slots declared in the layout, counted before initAddImageView detaches them.
     */
    private int                          maxLength;
    private boolean                      isJdOrder;
    public RespMyShopOder.OrderInfoListBean orderInfo;
    /**
     * Goods chosen for the request. They are the same objects held in goodsList, so contains and
     * remove match the rows being bound.
     */
    private List<RespMyShopOder.OrderDetailInfoListBean> returngoodsLists;
    private List<RespMyShopOder.OrderDetailInfoListBean> goodsList;
    private List<String> quitReason;
    /** 总金额 */
    private double totalAmounts;

    /**
     * Stores both inputs in the arguments under the keys that initTitleBar and initData read back.
     */
    public static AfterSaleApplyFragment newFragment(boolean isSaleReturn, RespMyShopOder.OrderInfoListBean orderInfo) {
        AfterSaleApplyFragment fragment = new AfterSaleApplyFragment();
        Bundle args = new Bundle();
        args.putBoolean("isSaleRetrun", isSaleReturn);
        args.putParcelable("orderInfo",orderInfo);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int layout() {
        return R.layout.shopping_fragment_after_sale_detailed;
    }

    @Override
    protected void initTitleBar() {
        isSaleRetrun = getArguments().getBoolean("isSaleRetrun");
        mTitleBuilder = new TitleBuilder(getView()).setMiddleTitleText(isSaleRetrun ? "我要退货" : "我要换货")
                .withHeadMsg().withBackIcon();
    }

    @Override
    protected AfterSaleContact.Presenter createPresenter() {
        return new AfterSalePresenter(this, ApiProvider.shopApi(), UserSession.getInstance());
    }

    @Override
    protected void initData() {
        returngoodsLists = new ArrayList<>();
        // Everything below depends on orderInfo and its detail list coming from the arguments.
        orderInfo = getArguments().getParcelable("orderInfo");
        goodsList = orderInfo.getOrderDetailInfoList();
        isJdOrder = orderInfo.isJdOrder();
        mTvOrderNo.setText(String.format("订单编号：%s",orderInfo.getOrderId()));
        // With several items the user must pick which ones to include, so the select-all box is
        // shown. With a single item that item is preselected into returngoodsLists and its row
        // checkbox is hidden.
        if(goodsList.size() > 1) {
            mTopTips.setText(isSaleRetrun ? "请选择需要退货的商品" : "请选择需要换货的商品");
            mCheckAll.setVisibility(View.VISIBLE);
        } else{
            mTopTips.setText(isSaleRetrun ? "需要退货的商品" : "需要换货的商品");
            mCheckAll.setVisibility(View.GONE);
            returngoodsLists.addAll(goodsList);
        }
        mTvReason.setSubText(isSaleRetrun ? "请选择退货原因" : "请选择换货原因");
        mTvReason.setText(isSaleRetrun ? "退货原因" : "换货原因");
        mDesc.setHint(isSaleRetrun ? "请输入退货说明" : "请输入换货说明");
        // The refund amount section applies only to returns.
        mAmountLayout.setVisibility(isSaleRetrun ? View.VISIBLE : View.GONE);
        mDesc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        mDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows a counter such as "37/200", with a span applied from the slash to the end
                // of the text.
                final int length = s.length();
                if (length > 200) {
                    return;
                }
                String countTxt = length + "/200";
                SpannableString ss = SpanBuilder.of(countTxt).setRange(countTxt.indexOf("/"), countTxt.length(), 18).applyForegroundColor(
                        ContextCompat.getColor(getActivityContext(), R.color.font_ff303030)).build();
                mCountDown.setText(ss);
            }
        });
        // The commit button is tied to this watcher. The reason validator passes once the sub text
        // no longer holds the "请选择" prompt, and the amount validator passes only when totalAmounts
        // is above 0.
        mWatcher = new InputNotNullWatcher(mCommit);
        mWatcher.watchEdit(mTvReason, new InputNotNullWatcher.OnValidator() {
            @Override
            public boolean onValidate(TextView v) {
                return !mTvReason.getSubText().contains("请选择");
            }
        });
        mWatcher.watchEdit(mTvAmount, new InputNotNullWatcher.OnValidator() {
            @Override
            public boolean onValidate(TextView v) {
                return totalAmounts > 0;
            }
        });
        //退货原因
        quitReason = new ArrayList<>();
        // Returns use one reason array for every order. A JD exchange gets a fixed reason with
        // radioPosition 2 and an empty list, and selectReason ignores taps for it. Other exchanges
        // use the general reason array.
        if(isSaleRetrun){
            quitReason.addAll(Arrays.asList(getResources().getStringArray(R.array.shopping_return_goods_reason_jd)));
        }else if(isJdOrder){
            radioPosition = 2;
            // Compound drawables are ordered left, top, right, bottom, so this call removes only
            // the right-hand drawable from the reason row.
            Drawable[] Drawables = mTvReason.getCompoundDrawables();
            mTvReason.setCompoundDrawablesWithIntrinsicBounds(Drawables[0], Drawables[1], null, Drawables[3]);
            mTvReason.setSubText("质量问题");
        }else{
            quitReason.addAll(Arrays.asList(getResources().getStringArray(R.array.shopping_return_goods_reason)));
        }
        initAddImageView();
        // Keeps the list from scrolling on its own; the layout manager is vertical and linear.
        mRecyclerview.setNestedScrollingEnabled(false);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        BaseAdapterCompat adapter = new BaseAdapterCompat();
        adapter.registerViewType(R.layout.shopping_item_recyclerview_after_sale_apply, RespMyShopOder.OrderDetailInfoListBean.class,
                new SimpleConverter(){
                    @Override
                    public void convert(BaseAdapterCompat adapter, BaseViewHolderCompat holder, Item item, int position) {
                        bindItem(adapter, holder, (RespMyShopOder.OrderDetailInfoListBean) item,position);
                    }

                    public void bindItem(final BaseAdapterCompat adapter, final BaseViewHolderCompat holder, final RespMyShopOder.OrderDetailInfoListBean goods, final int position){

                        final CheckBox chkSelect = (CheckBox)holder.getView(R.id.chk_select);
                        ImageView imgGoods = (ImageView)holder.getView(R.id.riv_goods_img);
                        TextView tvGoodsName = (TextView)holder.getView(R.id.tv_goods_name);
                        TextView  tvGoodsType = (TextView)holder.getView(R.id.tv_goods_type);
                        TextView  tvGoodsPrice = (TextView)holder.getView(R.id.tv_goods_price);
                        TextView tvGoodsCount = (TextView)holder.getView(R.id.tv_goods_count);
                        final TextView  tvReturnDesc = (TextView)holder.getView(R.id.tv_return_desc);
                        final View   layoutEdit = holder.getView(R.id.layout_edit);
                        TextView tvSubtract = (TextView)holder.getView(R.id.tv_subtract);
                        TextView tvAdd = (TextView)holder.getView(R.id.tv_add);
                        final EditText etGoodsCount = (EditText)holder.getView(R.id.et_goods_count);
                        // Row checkboxes appear only when there is a choice to make, matching the
                        // select-all visibility in initData.
                        chkSelect.setVisibility(goodsList.size() > 1 ? View.VISIBLE : View.GONE);
                        chkSelect.setChecked(returngoodsLists.contains(goods));
                        ((RequestBuilder) Glide.with(getActivityContext()).load(goods.getGoodsLogoUrlNEw()).placeholder(R.drawable.place_holder_card)).into(imgGoods);
                        tvGoodsName.setText(goods.getGoodsName());
                        tvGoodsType.setText(goods.getGoodsSkuAttr());
                        tvGoodsPrice.setText(String.format("¥%s", ConvertUtils.toTruncatedAmount(goods.getGoodsPrice()).format));
                        tvGoodsCount.setText(String.format("x%s",goods.getBuyNum()));
                        // When only one unit was bought, both the hint and the quantity editor are
                        // hidden, so cNum is never edited for that item.
                        tvReturnDesc.setVisibility(goods.getBuyNum() ==1 ? View.GONE :View.VISIBLE);
                        layoutEdit.setVisibility(goods.getBuyNum() ==1 ? View.GONE : View.VISIBLE);
                        chkSelect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // Adds or removes the item to match the checkbox, then recomputes
                                // totals and the select-all state.
                                if (chkSelect.isChecked()) {
                                    returngoodsLists.add(goods);
                                } else {
                                    returngoodsLists.remove(goods);
                                }
                                dataBind();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        tvSubtract.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // Never goes below 1; for example, cNum 1 becomes 0 and is clamped
                                // back to 1. Setting the text fires the cached watcher, which
                                // stores cNum again and calls dataBind.
                                int num = goods.cNum - 1;
                                if (num <= 0) {
                                    num = 1;
                                }
                                goods.cNum = num;
                                etGoodsCount.setText(String.valueOf(goods.cNum));
                                etGoodsCount.setSelection(String.valueOf(goods.cNum).length());
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        tvAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // Never exceeds the bought quantity; for example, with buyNum 3
                                // and cNum 3, the new value 4 is clamped back to 3.
                                int num = goods.cNum + 1;
                                if (num > goods.getBuyNum()) {
                                    num = goods.getBuyNum();
                                }
                                goods.cNum = num;
                                etGoodsCount.setText(String.valueOf(goods.cNum));
                                etGoodsCount.setSelection(String.valueOf(goods.cNum).length());
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        // One watcher is created per EditText and kept in its tag. Removing it
                        // around the setText on the next lines stops binding from triggering a
                        // recompute.
                        TextWatcher watcher = (TextWatcher)etGoodsCount.getTag();
                        if(watcher == null){
                            watcher = new TextWatcher(){
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String item = s.toString();
                                    if(!TextUtils.isEmpty(item)){
                                        // A typed 0 becomes 1, and a value above buyNum becomes
                                        // buyNum. The setText call re-enters this method with the
                                        // corrected value; for example, with buyNum 5 and input 9,
                                        // the text becomes "5" and cNum becomes 5.
                                        int count = Integer.parseInt(item);
                                        if(count == 0){
                                            count = 1;
                                            etGoodsCount.setText("1");
                                            goods.cNum = count;
                                        }else if(count > goods.getBuyNum()){
                                            etGoodsCount.setText(String.valueOf(goods.getBuyNum()));
                                            goods.cNum = goods.getBuyNum();
                                        }else{
                                            goods.cNum = count;
                                        }
                                        // Moves the cursor to the end after any correction, then
                                        // refreshes the totals.
                                        etGoodsCount.setSelection(etGoodsCount.getText().length());
                                        dataBind();
                                    }
                                }
                            };
                            etGoodsCount.setTag(watcher);
                        }
                        etGoodsCount.removeTextChangedListener(watcher);
                        etGoodsCount.setText(String.valueOf(goods.cNum));
                        etGoodsCount.addTextChangedListener(watcher);
                        etGoodsCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                // Leaving the field empty when focus is lost resets the quantity
                                // to 1.
                                if(!hasFocus && TextUtils.isEmpty(etGoodsCount.getText().toString())){
                                    etGoodsCount.setText("1");
                                    goods.cNum = 1;

                                }
                            }
                        });

                    }
                });
        adapter.set(goodsList);
        mRecyclerview.setAdapter(adapter);

        mCheckAll.setOnClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Checking adds each item that is missing, so nothing is added twice. Unchecking
                // clears the selection. notifyDataSetChanged refreshes the row checkboxes, which
                // read returngoodsLists when bound.
                if (mCheckAll.isChecked()) {
                    for(RespMyShopOder.OrderDetailInfoListBean goods:goodsList){
                        if (!returngoodsLists.contains(goods)) {
                            returngoodsLists.add(goods);
                        }
                    }
                } else {
                    returngoodsLists.clear();
                }
                adapter.notifyDataSetChanged();
                dataBind();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
    @Override
    protected void dataBind() {
        // The select-all box is checked only when every item in the order is selected.
        mCheckAll.setChecked(!returngoodsLists.isEmpty() && returngoodsLists.size() == goodsList.size());
        if(!returngoodsLists.isEmpty()) {
            totalAmounts = 0.0;
            double detailedAmount = 0.0;
            // A full return of every unit uses the order-level amount, with the order discount
            // plus coupon as the excluded amount.
            if(isRetunAll()){
                detailedAmount = orderInfo.getDisCountAmt()+orderInfo.getCouponAmt();
                totalAmounts = orderInfo.getOrderAmt();
            }else{
                // An item returned at full quantity subtracts its whole line discount and coupon.
                // A partial quantity subtracts per-unit discount and coupon times cNum. For
                // example, price 50, cNum 2 of 3, unit discount 5 and coupon 2 gives (50-5-2)*2 =
                // 86 and an excluded amount of 14.
                for (RespMyShopOder.OrderDetailInfoListBean orderDetailInfoList:returngoodsLists) {
                    if (orderDetailInfoList.cNum==orderDetailInfoList.getBuyNum()) {
                        totalAmounts = totalAmounts + (orderDetailInfoList.getGoodsPrice()
                                * orderDetailInfoList.cNum - orderDetailInfoList.getOrderDetailDisCountAmt() - orderDetailInfoList.getOrderDetailCouponDisCountAmt());
                        detailedAmount = detailedAmount + orderDetailInfoList.getOrderDetailDisCountAmt() + orderDetailInfoList.getOrderDetailCouponDisCountAmt();
                    } else {
                        totalAmounts = totalAmounts + (orderDetailInfoList.getGoodsPrice() - orderDetailInfoList.getDisCountAmt() - orderDetailInfoList.getCouponAmt()) * orderDetailInfoList.cNum;
                        detailedAmount = detailedAmount + (orderDetailInfoList.getDisCountAmt() + orderDetailInfoList.getCouponAmt()) * orderDetailInfoList.cNum;
                    }
                }
            }
            mTvAmount.setText(String.format("¥%s", ConvertUtils.toTruncatedAmount(totalAmounts).format));
            // Shipping is always shown as 0.00. The excluded discount is added to the label only
            // when it is non-zero.
            if(detailedAmount==0.0){
                mTvAmountDetailed.setText("含发货邮费￥0.00");
            }else{
                mTvAmountDetailed.setText(String.format("含发货邮费¥0.00，不含优惠金额¥%s", ConvertUtils.toTruncatedAmount(detailedAmount).format));
            }

        }else{
            // With no selection the total drops to 0, which also fails the amount validator.
            totalAmounts = 0.0;
            mTvAmount.setText("￥0.00");
            mTvAmountDetailed.setText("含发货邮费￥0.00");
        }
    }

    /**
     * True only when select-all is checked and every selected item has cNum equal to buyNum. The
     * loop returns true at its last index. An empty list falls through to false.
     */
    private boolean isRetunAll(){
        if(mCheckAll.isChecked()) {
            int count = returngoodsLists.size();
            for (int i = 0; i < count; i++) {
                RespMyShopOder.OrderDetailInfoListBean goods = returngoodsLists.get(i);
                if(goods.cNum != goods.getBuyNum()){
                    return false;
                }
                if(i == count-1){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Releases the title bar's message receiver and the watcher's listeners before the
        // fragment is torn down.
        mTitleBuilder.unregisterMessageReceiver();
        mWatcher.removeTextChangedListener();
        super.onDestroy();
    }

    @OnClick(R2.id.tv_title)
    void selectReason(View view) {
        // A JD exchange has a fixed reason, so no dialog is shown.
        if (isJdOrder && !isSaleRetrun) {
            return;
        }
        // Taking focus pulls it off any quantity field, so that field's focus listener can fill an
        // empty value with 1; then the keyboard is hidden.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        hideSoftInput();
        // The preselected index maps radioPosition back to a dialog index, so exchanges subtract 2
        // (clamped at 0). The chosen index is stored back with the matching offset, and the
        // watcher is told to re-check the commit button.
        DialogUtils.showRadioDialog(getActivityContext(), String.format("请选择%s原因", isSaleRetrun ? "退货" : "换货"), quitReason, isSaleRetrun ? radioPosition : Math.max(radioPosition - 2, 0), new RadioDialog.OnItemSelecedListener() {
            @Override
            public void onItemSelected(int position, String value) {
                mTvReason.setSubText(value);
                if(isSaleRetrun){
                    radioPosition = position;
                }else if(isJdOrder){
                    radioPosition = 2;
                }else{
                    radioPosition = position + 2;
                }
                mWatcher.notifyFlagChanged();
            }
        });
    }

    @OnClick(R2.id.btn_commit)
    void commitApply(View view) {
        // Moves focus and hides the keyboard for the same reason as in selectReason.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        hideSoftInput();

        // Joins the images with a comma after each one, for example "a,b,". An empty list sends an
        // empty string.
        StringBuilder uploadFiles = new StringBuilder();
        for(String fileName : imageUrls){
            uploadFiles.append(fileName + ",");
        }
        presenter.uploadFile(orderInfo.getOrderId(),uploadFiles.toString());
    }

    /**
     * Runs after the image upload. It builds one entry per selected item with its stock id and
     * chosen quantity.
     */
    @Override
    public void uploadSuccess() {
        //图片上传成功
        List<ReqAfterSaleReturn.ReturngoodsInfoBean> lists = new ArrayList<>();
        for(RespMyShopOder.OrderDetailInfoListBean goods:returngoodsLists){
            lists.add(new ReqAfterSaleReturn.ReturngoodsInfoBean(String.valueOf(goods.getGoodsStockId()),String.valueOf(goods.cNum)));
        }
        // Type "0" marks a return and "1" an exchange. The reason code is "RR0" followed by
        // radioPosition, and the last argument is the image count.
        presenter.submitReturn(orderInfo.getOrderId(),String.valueOf(totalAmounts),isSaleRetrun ? "0" : "1","RR0"+radioPosition,mDesc.getText().toString(),lists,String.valueOf(imageUrls.size()));
    }

    @Override
    public void submitSuccess() {
        //提交退换货申请成功
        DialogUtils.showMessageDialog(getActivityContext(), "提交成功", "您的申请已提交\n稍后将有客服人员与您进行联系。", "我知道了", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                MyOrderActivity.start2(getActivityContext(), 4);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).setCancelable(false);
    }

    /**
     * 初始化动态图片控件
     */
    private void initAddImageView() {
        // The slots are defined in the layout. Each one gets a clear handler and a tap handler and
        // goes into the pool. All are then detached, and only the first is re-added, so the user
        // sees a single empty slot.
        maxLength = mAddImageParent.getChildCount();
        for (int i = 0; i < maxLength; i++) {
            AddImageView view = (AddImageView) mAddImageParent.getChildAt(i);
            view.setClearClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    removeImageView((AddImageView) v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    curAddImage = (AddImageView) v;
                    if (actionSheetDialog == null) {
                        // The action sheet is created once and reused. Action 0 takes a picture
                        // and action 1 opens the gallery.
                        actionSheetDialog = ActionSheetDialog.newInstance(new String[]{"拍照", "从手机相册选择"}, new ActionSheetDialog.OnActionClickListener() {
                            @Override
                            public void onActionClick(int position) {
                                if (position == 1) {
                                    selectPicture();
                                } else {
                                    takePicture();
                                }
                            }
                        });
                    }
                    actionSheetDialog.show(getChildFragmentManager(), actionSheetDialog.getClass().getName());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mAddImaeList.add(view);
        }
        mAddImageParent.removeAllViews();
        addImageView();
    }

    /**
     * 添加图片
     */
    private void addImageView() {
        // Attaches the next pooled slot, if any remain, so the user always has an empty slot until
        // all slots are used. It then refreshes the commit state.
        if (!mAddImaeList.isEmpty()) {
            mAddImageParent.addView(mAddImaeList.get(0));
            mAddImaeList.remove(0);
        }
        setCommitbuttonStatus();
    }

    /**
     * 移除图片
     */
    private void removeImageView(AddImageView child) {
        // The slot's child index is used as the image index in imageUrls.
        int index = mAddImageParent.indexOfChild(child);
        imageUrls.remove(index);
        int childCount = mAddImageParent.getChildCount();
        // Only slots before the last child are detached and returned to the pool; the last child
        // always stays attached.
        if (index < childCount - 1) {
            mAddImageParent.removeView(child);
            mAddImaeList.add(child);
            // If every slot was attached and one image was just removed, a pooled slot is
            // re-added. For example, with 3 slots all filled, removing the first leaves 2 images,
            // so a slot is appended again.
            if (childCount == maxLength) {
                if (imageUrls.size() == maxLength - 1) {
                    addImageView();
                }
            }
        }
        setCommitbuttonStatus();
    }

    private void setCommitbuttonStatus() {
        // Passes whether at least one image is attached to the watcher, then notifies it so the
        // commit button can be refreshed.
        mWatcher.setAgree(!imageUrls.isEmpty());
        mWatcher.notifyFlagChanged();
    }

    /**
     * Only acts if a slot was tapped. It shows the image there and then opens the next slot.
     */
    private void showIamge(String iamgePath) {
        if (curAddImage != null) {
            curAddImage.setImage(iamgePath);
            addImageView();
        }
    }

    /**
     * 拍照
     */
    private void takePicture() {
        // Requests storage and camera permissions, then routes to the camera screen with type "0"
        // and waits for a REQUEST_TAKE_PICTURE result.
        PermissionManager.getInstance()
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .setListener(new PermissionListenerAdapter() {
                    @Override
                    public void onAllowed() {
                        ARouter.getInstance()
                                .build("/main/camera")
                                .withString("type", "0")
                                .navigation(getActivityContext(), REQUEST_TAKE_PICTURE);
                    }
                }).request(getActivityContext());
    }

    /**
     * 从相册选择照片
     */
    private void selectPicture() {
        // Requests storage permissions, then opens a chooser for any image type.
        PermissionManager.getInstance()
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setListener(new PermissionListenerAdapter() {
                    @Override
                    public void onAllowed() {
                        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        innerIntent.setType("image/*");
                        Intent wrapperIntent = Intent.createChooser(innerIntent, "选择图片");
                        startActivityForResult(wrapperIntent, REQUEST_SELECT_PICTURE);
                    }
                }).request(getActivityContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery result is accepted only with RESULT_OK and data present. The path is resolved
        // on the main thread, while decoding and Base64 encoding run on the pool with the loading
        // indicator shown.
        if (requestCode == REQUEST_SELECT_PICTURE && resultCode == Activity.RESULT_OK && data != null) {
            final String localPath = ConvertUtils.getRealPathFromUri(data.getData(), getActivityContext());
            loading();
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    imageUrls.add(ImageUtils.bitmapToBase64(ImageUtils.decodeBitmap(localPath), 100));
                    // The image is already in imageUrls when this check runs. If the fragment has
                    // detached, the UI update is skipped.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            disLoading();
                            showIamge(localPath);
                        }
                    });
                }
            });
        } else if (requestCode == REQUEST_TAKE_PICTURE && resultCode == 40002 && data != null) {
            final String imgPath = data.getStringExtra("ImgPath");
            final int orientation = data.getIntExtra("orientation", 0);
            loading();
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // The rotation is orientation - 360 plus the degree read from the file; for
                    // example, orientation 90 with a file degree of 0 gives -270.
                    final Bitmap bitmap = ImageUtils.rotateBitmap(orientation - 360 + ImageUtils.readPictureDegree(imgPath), ImageUtils.decodeBitmap(imgPath));
                    // The rotated bitmap is saved as a JPEG named from the current time, in a
                    // folder under the app's files directory, which is created if missing.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    final File fDir = new File(activity.getFilesDir() + "/vmoney/image/");
                    final File imageFile = new File(fDir, fileName);
                    if (!fDir.exists()) {
                        fDir.mkdirs();
                    }
                    try {
                        FileOutputStream out = new FileOutputStream(imageFile);
                        // The inner finally closes the stream even if compress fails. The saved
                        // file is decoded again for the Base64 entry, and the outer finally
                        // recycles the rotated bitmap.
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        } finally {
                            out.close();
                        }
                        imageUrls.add(ImageUtils.bitmapToBase64(ImageUtils.decodeBitmap(imageFile.getAbsolutePath()), 100));
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                disLoading();
                                showIamge(imageFile.getAbsolutePath());
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (null != bitmap && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                }
            });
        }
    }

}
