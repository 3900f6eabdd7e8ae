/*
 * Shows the shopping cart as a two-column grid: cart rows grouped by merchant come first, then a
 * title row, then pages of recommended goods, with a loading footer last. A refresh asks the
 * presenter for the cart and the first recommendation page. The presenter answers through
 * showShopCartGoods, showRecommendGoods, deleteResult and the failure hooks, which keep the shared
 * datas list and the adapter's data source in step. Checkbox clicks set either the row's persisted
 * select flag or, in edit mode, a local edit flag, then rebuild merchant header checks and the
 * totals bar through changeView and selectView. Selection is pushed back to the server after
 * changes outside edit mode, and when the fragment is hidden or destroyed.
 */
package com.solvano.shopping.shopcart;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.base.RefreshFragment;
import com.solvano.lib.base.RetryFragment;
import com.solvano.lib.entity.ChangeHomeTabEvent;
import com.solvano.lib.TrackingHelper;
import com.solvano.lib.UserSession;
import com.solvano.lib.services.IWebAppHelper;
import com.solvano.lib.utils.CartTrackUtils;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.DialogUtils;
import com.solvano.lib.utils.KeyboardUtils;
import com.solvano.lib.view.CommonDialog;
import com.solvano.lib.view.TitleBuilder;
import com.solvano.lib.view.recyclerview.DragBottomListener;
import com.solvano.lib.view.recyclerview.compat.BaseAdapterCompat;
import com.solvano.lib.view.recyclerview.compat.BottomLoadingAdapter;
import com.solvano.lib.view.recyclerview.compat.FooterProgressItem;
import com.solvano.lib.view.recyclerview.compat.Item;
import com.solvano.lib.view.recyclerview.compat.OnItemClickListener;
import com.solvano.lib.view.viewpagerhelper.Banner;
import com.solvano.shopping.R;
import com.solvano.shopping.R2;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.req.ReqSyncShoppingCartSelected;
import com.solvano.shopping.data.req.ReqUpdateShop;
import com.solvano.shopping.data.resp.RespJdGoodsDetails;
import com.solvano.shopping.data.resp.ResqShopCartInfo;
import com.solvano.shopping.entites.Goods;
import com.solvano.shopping.entites.GoodsTypeTitle;
import com.solvano.shopping.entites.Specification;
import com.solvano.shopping.shopcart.adapter.GoodsConverter;
import com.solvano.shopping.shopcart.adapter.GoodsTypeTitleConverter;
import com.solvano.shopping.shopcart.adapter.ItemChildClickListener;
import com.solvano.shopping.shopcart.adapter.NoGoodsConverter;
import com.solvano.shopping.shopcart.adapter.ShopCartDataBinder;
import com.solvano.shopping.shopcart.adapter.ShopCartFooterConverter;
import com.solvano.shopping.shopcart.entity.NoGoods;
import com.solvano.shopping.shopcart.entity.ShopCartFooterItem;
import com.tendcloud.tenddata.ShoppingCart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under this path, so other modules can open the cart without referring to
 * this class directly.
 */
@Route(path = "/shopping/shopcart")
public class ShopCartFragment extends RefreshFragment<ShopCartContract.Presenter>
        implements ShopCartContract.View {
    @BindView(R2.id.swipe)
    RecyclerView recyclerview;
    @BindView(R2.id.check_box)
    CheckBox checkBox;
    @BindView(R2.id.total_amount)
    TextView totalAmount;
    @BindView(R2.id.pay_delete)
    TextView payOrDelete;
    @BindView(R2.id.layout_bottom)
    View bottomLayout;
    @BindView(R2.id.amount_detailed)
    TextView mAmountDetailed;


    /**
     * Binds cart rows, reports clicks on their child views, and receives the current edit mode
     * from changeMode.
     */
    private ShopCartDataBinder shopCartDataBinder;

    /**
     * Selected activity goods grouped by show merchant code. selectView fills it and
     * calculateActivePrice empties it, so it only holds data during one totals pass.
     */
    private Map<String, List<ResqShopCartInfo.GoodsInfoInCartList>> shopActivities;
    private BottomLoadingAdapter adapter;
    /**
     * Cart rows only, in display order. The same objects sit at the front of the adapter's data
     * source, so an adapter position of a cart row is also its index here; the click handlers and
     * the item decoration rely on that.
     */
    private List<ResqShopCartInfo.GoodsInfoInCartList> datas;
    /**
     * Rows queued for deletion. It is cleared when the delete dialog is cancelled, after
     * deleteResult, and whenever a fresh cart list arrives.
     */
    private List<ResqShopCartInfo.GoodsInfoInCartList> deleteDatas;
    /**
     * Separator between the cart and the recommendations. showRecommendGoods looks up its position
     * to know where recommended goods start.
     */
    private GoodsTypeTitle mTypeTitle;
    private ShopCartFooterItem mFooterLoading;
    /**
     * Set once the last recommendation page has arrived; the bottom-scroll listener then stops
     * requesting more until onRefresh resets it.
     */
    private boolean isLoadAllComplete;
    private boolean isEdit;
    /**
     * Index into datas of the row whose count or goods type is being changed; -1 means no row is
     * chosen.
     */
    private int curSelectSpecIndex = -1;
    /**
     * Total cut from shop activities, computed by the last calculateActivePrice call and read by
     * selectView for the detail line.
     */
    private double activeAmount;
    private CommonDialog deleteDialog;
    private GridLayoutManager layoutManager;
    private NoGoods mNoGoods = new NoGoods();
    private EditDialog mEditDialog;
    private boolean isSkuDialogShow = false;
    private TitleBuilder titleBuilder;
    /**
     * Argument key read by initTitleBar to decide whether a back icon is shown.
     */
    public static final String CAN_BACK = "isCanBack";

    public static ShopCartFragment newFragment() {
        return newFragment(false);
    }

    /**
     * Stores canBack in the arguments bundle so initTitleBar can read it after the fragment is
     * recreated.
     */
    public static ShopCartFragment newFragment(boolean canBack) {
        ShopCartFragment shopCartFragment = new ShopCartFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(CAN_BACK, canBack);
        shopCartFragment.setArguments(bundle);
        return shopCartFragment;
    }

    @Override
    protected void initTitleBar() {
        // The edit icon toggles edit mode through changeMode.
        titleBuilder =
                new TitleBuilder(getView()).setMiddleTitleText("购物车").setRightIcon(R.mipmap.redact)
                        .setRightIconListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                changeMode();
                            }
                        });
        // The back icon only appears when the fragment was built with canBack true, and it
        // delegates to the activity's back handling.
        if (getArguments().getBoolean(CAN_BACK, false)) {
            titleBuilder.withBackIcon();
            titleBuilder.getLeftImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
        // The icon is hidden at first; changeView shows it again only outside edit mode and when
        // the cart has rows.
        titleBuilder.setRightIcon(0);
    }

    @Override
    protected ShopCartContract.Presenter createPresenter() {
        return new ShopCartPresenter(this, ApiProvider.shopApi());
    }

    @Override
    protected int getNeedRefreshView() {
        return R.layout.shopping_fragment_shop_cart_new;
    }

    @Override
    protected void initData() {
        setLoadingAndErrorContainer(getChildFragmentManager(), R.id.rl_container);
        shopActivities = new HashMap<>();
        datas = new ArrayList<>();
        deleteDatas = new ArrayList<>();
        mTypeTitle = new GoodsTypeTitle();
        mTypeTitle.title = getString(R.string.shopping_shopcart_goods_title);
        mFooterLoading = new ShopCartFooterItem();
        mFooterLoading.state = 0;
        // Two spans per row: ShopCartSpanSizeLookup makes cart rows, the title, the empty-cart row
        // and the footer take both spans, while each recommended goods item takes one.
        layoutManager = new GridLayoutManager(getActivityContext(), 2);
        adapter = new BottomLoadingAdapter(com.solvano.lib.R.layout.item_footer_progress, mFooterLoading,
                new ShopCartFooterConverter());
        // The lookup gets the adapter's live data source, so it follows later inserts and removals
        // without being rebuilt.
        layoutManager.setSpanSizeLookup(new ShopCartSpanSizeLookup(adapter.getDataSource()));
        shopCartDataBinder = new ShopCartDataBinder(getActivityContext());
        adapter.registerViewType(R.layout.shopping_item_shopcart_nogoods, NoGoods.class,
                new NoGoodsConverter());
        adapter.registerViewType(R.layout.shopping_item_recyclerview_shop_cart,
                ResqShopCartInfo.GoodsInfoInCartList.class, shopCartDataBinder,
                new GoodsClickListener());
        adapter.registerViewType(R.layout.shopping_item_shopcart_goods_title, GoodsTypeTitle.class,
                new GoodsTypeTitleConverter());
        adapter.registerViewType(R.layout.shopping_item_shopcart_goods, Goods.class,
                new GoodsConverter());
        // The title is the first item added. Cart rows inserted at index 0 therefore stay above
        // it, and appended recommendations stay below it.
        adapter.add(mTypeTitle);
        recyclerview.setLayoutManager(layoutManager);
        // The decoration holds the datas list itself, not a copy, so divider placement follows
        // every later change to the cart.
        recyclerview.addItemDecoration(new EasyItemDecoration(getActivityContext(), datas));
        recyclerview.setAdapter(adapter);
        addListener();
    }

    @Override
    public void onRefresh() {
        // In edit mode with unsaved count changes, only the update request is sent and this
        // refresh returns without reloading the cart.
        if (isEdit) {
            List<ReqUpdateShop.GoodsInfoStrBean> updateList = getSkuChangeList();
            if (updateList != null && !updateList.isEmpty()) {
                presenter.updateShopCart(updateList);
                return;
            }
        }

        presenter.loadShopCart();

        // Resets the footer and the paging flag before requesting the first recommendation page
        // again.
        adapter.setFooterState(0, null);
        isLoadAllComplete = false;
        presenter.loadMoreGoods();
    }

    @Override
    public void refreshComplete() {
        getRefreshLayout().closeAutoRefresh();
    }

    private void addListener() {
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The select-all box applies its state to every cart row and also sets each row's
                // merchant flag, so group headers follow the box.
                for (ResqShopCartInfo.GoodsInfoInCartList goods : datas) {
                    if (isEdit) {
                        goods.isEditSelect = checkBox.isChecked();
                    } else {
                        // Outside edit mode, only rows whose isDelete value is "01" get their
                        // select flag changed.
                        if (goods.getIsDelete().equals("01")) {
                            goods.setIsSelect(checkBox.isChecked() ? "1" : "0");
                        }
                    }
                    goods.setMerchantSelectedAll(checkBox.isChecked());
                }

                // The edit flag is local, so only the real selection is synced to the server.
                if (!isEdit) {
                    syncOrderSelectedState();
                }
                changeView();
            }
        });

        shopCartDataBinder.setItemChildClickListener(
                new ItemChildClickListener<ResqShopCartInfo.GoodsInfoInCartList>() {
                    @Override
                    public void onItemChildClick(View view,
                            ResqShopCartInfo.GoodsInfoInCartList data, int position) {
                        int id = view.getId();
                        // A single row's box: sets the flag for the current mode, then recomputes
                        // the header state of the merchant group around this row.
                        if (id == R.id.chk_select) {
                            hideSoftInput();
                            setGoodsChecked(position,
                                    ConvertUtils.castTo(view, CheckBox.class).isChecked());
                            setGoodsMerchantSelected(position);
                            if (!isEdit) {
                                syncOrderSelectedState();
                            }

                            selectView();
                        } else if (id == R.id.swipe_delete) {
                            deleteDatas.add(data);
                            showDeleteDialog();
                        } else if (id == R.id.tv_goods_type) {
                            if (isEdit) {
                                curSelectSpecIndex = position;
                                presenter.updateGoodsCount(data.getGoodsSource(), String.valueOf(data.getGoodsId()), String.valueOf(data.getGoodsStockId()));
                            }
                        } else if (id == R.id.tv_right_text) {
                            // For this label, every row from this position to the end of datas is
                            // collected as invalid goods, so unavailable rows must be listed last.
                            // Example: position 5 in 8 rows collects rows 5, 6 and 7.
                            if (TextUtils.equals(ConvertUtils.castTo(view, TextView.class).getText(),"清空失效商品")){
                                int size = datas.size();
                                final List<ResqShopCartInfo.GoodsInfoInCartList> invalidGoods= new ArrayList<>();
                                for (int i = position;i<size;i++){
                                    invalidGoods.add(datas.get(i));
                                }
                                DialogUtils.showConfirmDialog(getActivityContext(), "确认清空列表内失效商品？", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        presenter.deleteGoods(invalidGoods);
                                    }
                                });
                            }else if (TextUtils.equals(ConvertUtils.castTo(view, TextView.class).getText(),"继续卖")){
                                showActivityPage(position);
                            }
                        } else if (id == R.id.cb_title) {
                            // A merchant header's box sets the header row, then walks forward
                            // until the next header or the end. Example: with headers at 0 and 3,
                            // a click on 0 sets rows 0, 1 and 2.
                            datas.get(position).setMerchantSelectedAll(ConvertUtils.castTo(view, CheckBox.class).isChecked());
                            setGoodsChecked(position, ConvertUtils.castTo(view, CheckBox.class).isChecked());
                            int size = datas.size();
                            while ((++position) < size) {
                                if (datas.get(position).isMerchantStart()) {
                                    break;
                                }

                                setGoodsChecked(position, ConvertUtils.castTo(view, CheckBox.class).isChecked());

                            }
                            if (!isEdit) {
                                syncOrderSelectedState();
                            }
                            selectView();
                        } else if (id == R.id.rl_top_title) {
                            showActivityPage(position);
                        } else if (id == R.id.et_goods_count) {
                            // The count dialog is built once. Its confirm listener reads
                            // curSelectSpecIndex when it is confirmed, so it always updates the
                            // row chosen most recently. Only the edit count changes here;
                            // getSkuChangeList sends the change later.
                            curSelectSpecIndex = position;
                            if (mEditDialog == null) {
                                mEditDialog = new EditDialog(getActivityContext(), com.solvano.lib.R.style.Dialog);
                                mEditDialog.setConfirmListener(new EditDialog.ConfirmCountListner() {
                                    @Override
                                    public void onConfirm(int count) {
                                        datas.get(curSelectSpecIndex).setEditGoodsNum(count);
                                        adapter.notifyItemChanged(curSelectSpecIndex);
                                    }
                                });
                            }
                            // The largest allowed count is the row's current stock amount.
                            mEditDialog.setMaxCount(datas.get(position).getStockCurrAmt());
                            mEditDialog.setCount(datas.get(position).getEditGoodsNum());
                            mEditDialog.show();
                        }
                    }
                });

        shopCartDataBinder.setOnDeleteGoodsClickListener(
                new ShopCartDataBinder.OnDeleteGoodsClickListener() {
                    @Override
                    public void onDeleteGoodsClick(ResqShopCartInfo.GoodsInfoInCartList data,
                            int position) {
                        deleteDatas.add(data);
                        showDeleteDialog();
                    }
                });

        // Reaching the bottom asks for the next recommendation page unless the last page has
        // already arrived.
        recyclerview.addOnScrollListener(new DragBottomListener() {
            @Override
            protected void onBottom(RecyclerView recyclerView) {
                if (isLoadAllComplete) {
                    return;
                }
                presenter.loadRecommendGoods();
            }
        });
    }

    /**
     * Opens a row's shop activity through the web helper service that ARouter resolves. It does
     * nothing in edit mode, for rows that are not activity rows, or if the service does not
     * implement IWebAppHelper.
     */
    private void showActivityPage(int position) {
        if (!datas.get(position).isActivity() || isEdit) {
            return;
        }

        Object service = ARouter.getInstance().build("/web/helper").navigation();
        if (service instanceof IWebAppHelper) {
            Bundle bundle = new Bundle();
            bundle.putString("activityId", datas.get(position).getProActivityId());
            bundle.putString("userId", UserSession.getInstance().getUId());
            ((IWebAppHelper) service).startShowShopCartActivitys(
                    getActivityContext(), bundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the refresh layout to refresh each time the fragment resumes, so the cart is
        // reloaded when the screen comes back.
        getRefreshLayout().autoRefresh();
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // When the fragment is shown it refreshes. When it is hidden it leaves edit mode, which
        // also saves changed counts through changeMode, and then syncs the selection.
        if (!isHidden) {
            getRefreshLayout().autoRefresh();
        } else {
            if (isEdit) {
                changeMode();
            }
            syncOrderSelectedState();
        }
    }

    @Override
    public void onDestroy() {
        // Pushes the last selection state before teardown.
        syncOrderSelectedState();
        super.onDestroy();
    }

    @Override
    public void showShopCartGoods(List<ResqShopCartInfo.GoodsInfoInCartList> list) {
        talkingDataShoppingCart(list);
        // Removes only the old cart rows from the adapter, matched against datas. The title, the
        // recommendations and the footer stay where they are.
        adapter.getDataSource().removeAll(datas);
        datas.clear();
        deleteDatas.clear();
        curSelectSpecIndex = -1;
        if (list != null) {
            datas.addAll(list);
            // New rows go in at index 0, ahead of the title, so adapter positions and datas
            // indices stay equal.
            adapter.getDataSource().addAll(0, list);
        }
        // Header checks are rebuilt from the loaded flags before the totals are drawn.
        initMerchantSelected();
        changeView();
    }

    /**
     * Reports the loaded cart to the tracking helpers, one entry per row with its id, name,
     * selected price and count. It does nothing for a null or empty list.
     */
    private void talkingDataShoppingCart(List<ResqShopCartInfo.GoodsInfoInCartList> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        ShoppingCart shoppingCart = TrackingHelper.createShoppingCart();
        List<String> itemIds = new ArrayList<>();
        for (ResqShopCartInfo.GoodsInfoInCartList shoppingCart1 : list) {
            TrackingHelper.addCartItem(shoppingCart, String.valueOf(shoppingCart1.getGoodsId()), "",
                    shoppingCart1.getGoodsName(), shoppingCart1.getGoodsSelectedPrice(),
                    shoppingCart1.getGoodsNum());
            itemIds.add(String.valueOf(shoppingCart1.getGoodsId()));
        }
        TrackingHelper.viewShoppingCart(shoppingCart);
        CartTrackUtils.trackCartItems(getActivityContext(), itemIds);
    }

    @Override
    public void showGoodsSpecificationWindow(Goods goods,
            RespJdGoodsDetails respJdGoodsDetails) {
        // Does nothing when no row is chosen or the flag is already set.
        if (curSelectSpecIndex == -1 || isSkuDialogShow) {
            return;
        }

        isSkuDialogShow = true;
        ResqShopCartInfo.GoodsInfoInCartList currItem = datas.get(curSelectSpecIndex);

        // When there are no similar SKUs, the row's logo is appended to the goods images as a
        // banner; a list is created first if the goods have none.
        if (respJdGoodsDetails.getJdSimilarSkuListSize() == 0) {
            List<Banner> icons = goods.goodsImages;
            if (icons == null) {
                icons = new ArrayList<>();
            }

            Banner banner = new Banner();
            banner.setImage(currItem.getGoodsLogoUrlNew());
            icons.add(banner);

            goods.goodsImages = icons;
        }
    }

    @Override
    @Deprecated
    public void updateGoodsAttr(Specification spec, String type,
            ResqShopCartInfo.GoodsInfoInCartList goodsInfo) {
    }

    /**
     * Edit mode writes only the local edit flag. Otherwise the persisted select flag is stored as
     * the string "1" or "0".
     */
    private void setGoodsChecked(int index, boolean checked) {
        if (isEdit) {
            datas.get(index).isEditSelect = checked;
        } else {
            datas.get(index).setIsSelect(checked ? "1" : "0");
        }
    }

    /**
     * Reads the flag that matches the current mode, so the same grouping code works in both modes.
     */
    private boolean getGoodsChecked(ResqShopCartInfo.GoodsInfoInCartList item) {
        if (isEdit) {
            return item.isEditSelect;
        }

        return item.isSelected();
    }

    /**
     * Collects the distinct check states of one merchant group. The header gets that state if the
     * set holds one value, and false if it holds both. Example: rows true, true, false give {true,
     * false}, so the header is unchecked.
     */
    private void setGoodsMerchantSelected(int position) {
        Set<Boolean> checkedSet = new HashSet<>();
        ResqShopCartInfo.GoodsInfoInCartList merchant = null;
        int start, size;

        // Walks back from the clicked row and includes the header row itself, stopping at the
        // first header it finds.
        for (start = position; start >= 0; start--) {
            merchant = datas.get(start);

            if (merchant.isMerchantStart()) {
                checkedSet.add(getGoodsChecked(merchant));
                break;
            }

            checkedSet.add(getGoodsChecked(merchant));
        }

        // no merchant header found above this item
        if (start < 0) {
            merchant = null;
        }

        size = datas.size();
        // Walks forward from the next row and stops before the next group's header.
        for (start = ++position; start < size; start++) {
            ResqShopCartInfo.GoodsInfoInCartList data = datas.get(start);

            if (data.isMerchantStart()) {
                break;
            }

            checkedSet.add(getGoodsChecked(data));
        }

        // Nothing changes when there is no header above the row.
        if (merchant == null || checkedSet.isEmpty()) {
            return;
        }

        merchant.setMerchantSelectedAll(
                checkedSet.size() > 1 ? false : checkedSet.iterator().next());
    }

    /**
     * Sets every header's merchant state in one pass. When a new header appears, the previous
     * group's collected states are written and the set is cleared; the last row writes the final
     * group.
     */
    private void initMerchantSelected() {
        ResqShopCartInfo.GoodsInfoInCartList merchant = null;
        Set<Boolean> checkedSet = new HashSet<>();
        int size = datas.size();

        for (ResqShopCartInfo.GoodsInfoInCartList data : datas) {
            if (data.isMerchantStart()) {
                if (merchant != null) {
                    if (!checkedSet.isEmpty()) {
                        merchant.setMerchantSelectedAll(
                                checkedSet.size() > 1 ? false : checkedSet.iterator().next());

                        checkedSet.clear();
                    }
                }

                merchant = data;
            }

            // Each row's own state counts, the header row included.
            checkedSet.add(getGoodsChecked(data));

            // The last row is found with indexOf, which returns the first matching element in the
            // list.
            if ((datas.indexOf(data) == size - 1) && merchant != null) {
                if (!checkedSet.isEmpty()) {
                    merchant.setMerchantSelectedAll(
                            checkedSet.size() > 1 ? false : checkedSet.iterator().next());
                }

                break;
            }
        }
    }

    @Override
    public void updateShoppingCartFail() {
        // When the update request fails, edit counts go back to the server counts so the display
        // again matches the stored cart.
        for (ResqShopCartInfo.GoodsInfoInCartList data : datas) {
            if (data.getGoodsNum() != data.getEditGoodsNum()) {
                data.setEditGoodsNum(data.getGoodsNum());
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteResult(List<ResqShopCartInfo.GoodsInfoInCartList> goodsInfoList) {
        if (goodsInfoList != null) {
            int index, size = datas.size();
            for (ResqShopCartInfo.GoodsInfoInCartList item : goodsInfoList) {
                index = datas.indexOf(item);
                // When a deleted row was a header, its role passes to the next row if that row is
                // not a header itself, along with its unavailability-start and merchant-selected
                // flags. Example: deleting header 2 while row 3 is a plain row makes row 3 the
                // header. size is taken before anything is removed.
                if (item.isMerchantStart() && index != -1) {
                    index += 1;
                    if (index < size) {
                        if (!datas.get(index).isMerchantStart()) {
                            datas.get(index).setMerchantStart(true);
                            datas.get(index).setUnavailabilityStart(item.isUnavailabilityStart());
                            datas.get(index).setMerchantSelectedAll(item.isMerchantSelectedAll());
                        }
                    }
                }
            }

            // Rows are removed from both lists so adapter positions and datas indices stay equal.
            datas.removeAll(goodsInfoList);
            adapter.getDataSource().removeAll(goodsInfoList);
        }

        deleteDatas.clear();
        // Headers are recomputed because the deletion may have emptied or changed a group.
        initMerchantSelected();

        changeView();
    }

    @Override
    public void showRecommendGoods(boolean refresh, int pageSize, List<Goods> list) {
        // With refresh false, every item between the title and the last item is replaced by list.
        // Example: title at 4 and 30 items clear positions 5 to 28 and insert the new goods at 5.
        // With refresh true, list is appended through the adapter.
        if (!refresh) {
            int headLocation = adapter.getDataSource().indexOf(mTypeTitle);
            List<Item> dataSource = adapter.getDataSource();
            dataSource.subList(headLocation + 1, dataSource.size() - 1).clear();
            dataSource.addAll(headLocation + 1, list);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addAll(list);
            adapter.notifyDataSetChanged();
        }

        // The footer click is reset here; it is only set again below when the last page has
        // arrived.
        adapter.setFooterState(-1, getString(R.string.loading));

        mFooterLoading.messageClick = null;

        // A pageSize other than 20 marks the last page. Example: 13 stops further loading and
        // shows the completion text, whose click opens the home screen on the shop tab.
        if (pageSize != Integer.valueOf("20")) {
            isLoadAllComplete = true;
            adapter.setFooterState(-3,
                    Html.fromHtml(getString(R.string.shopping_shopcart_load_complete)));

            mFooterLoading.messageClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jump2FindGoods();
                }
            };
        }
    }

    private void jump2FindGoods() {
        // Navigates to the home route, then posts a tab-change event on the default EventBus so
        // the home screen switches to the shop tab.
        ARouter.getInstance().build("/main/home").navigation(getActivityContext());
        ChangeHomeTabEvent changeTabEvent = new ChangeHomeTabEvent();
        changeTabEvent.setTabId(R.id.tab_shop);
        EventBus.getDefault().post(changeTabEvent);
    }

    @Override
    public void loadMoreError() {
        // The error footer's retry shows the loading state again and requests the recommendation
        // page once more.
        adapter.setFooterState(-2, getString(R.string.load_error),
                new RetryFragment.Retry() {
                    @Override
                    public void onRetry() {
                        adapter.setFooterState(-1,
                                getString(R.string.loading));
                        presenter.loadRecommendGoods();
                    }
                });
    }

    @Override
    public void showRetryView(RetryFragment.Retry retry) {
        // The retry passed in is ignored; the page retry instead triggers a refresh of the whole
        // page.
        super.showRetryView(new RetryFragment.Retry() {
            @Override
            public void onRetry() {
                getRefreshLayout().autoRefresh();
            }
        });
    }

    public class ShopCartSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        /**
         * The adapter's live data source; positions given to getSpanSize index it directly.
         */
        public List<Item> items;

        public ShopCartSpanSizeLookup(List<Item> items) {
            this.items = items;
        }

        @Override
        public int getSpanSize(int position) {
            // An empty source gives span 0 for any position.
            if (items == null || items.isEmpty()) {
                return 0;
            }

            Item item = items.get(position);
            if (item instanceof ResqShopCartInfo.GoodsInfoInCartList
                    || item instanceof NoGoods || item instanceof GoodsTypeTitle
                    || item instanceof FooterProgressItem) {
                // Cart rows, the empty-cart row, the title and the footer fill both columns; any
                // other item, such as a recommended goods item, fills one.
                return 2;
            }

            return 1;
        }
    }

    /**
     * Spaces cart rows by the shared goods list. Adapter positions beyond that list, such as the
     * title and the recommendations, get no offset and no divider.
     */
    public static class EasyItemDecoration extends RecyclerView.ItemDecoration {
        private List<ResqShopCartInfo.GoodsInfoInCartList> goodsList;
        private int merchantSpacing;
        private int dividerInset;
        private int dividerHeight;
        private int dividerColor;
        private Paint dividerPaint;

        public EasyItemDecoration(Context context,
                List<ResqShopCartInfo.GoodsInfoInCartList> list) {
            goodsList = list;
            // 12dp gap before a new merchant group, a 1px line between rows of one group, and a
            // 42dp left part of that line painted white.
            merchantSpacing = CommonUtils.dpToPx(context, 12);
            dividerHeight = 1;
            dividerColor = ContextCompat.getColor(context, R.color.common_divider);
            dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dividerInset = CommonUtils.dpToPx(context, 42);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // For cart rows, the bottom offset is the group gap when the next row starts a
            // merchant group, and the 1px line height otherwise, including the last cart row.
            // Example: with headers at 0 and 3, row 2 gets 12dp and row 1 gets 1px.
            int pos = parent.getChildAdapterPosition(view);

            if (pos >= 0 && pos < goodsList.size()) {
                if (goodsList.get(pos) != null) {
                    int count = goodsList.size();
                    pos++;
                    if (pos < count && goodsList.get(pos).isMerchantStart()) {
                        outRect.bottom = merchantSpacing;
                    } else {
                        outRect.bottom = dividerHeight;
                    }
                }
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Draws under each visible cart row whose next row exists and is not a header: white
            // for the first 42dp, then the divider color to the right edge.
            int count = parent.getChildCount();

            for (int index = 0; index < count; index++) {
                View child = parent.getChildAt(index);
                RecyclerView.LayoutParams lp =
                        (RecyclerView.LayoutParams) child.getLayoutParams();
                int pos = parent.getChildAdapterPosition(child);
                if (pos < 0) {
                    continue;
                }

                final int left = child.getLeft() + lp.leftMargin;
                final int right = child.getRight() - lp.rightMargin;
                final int top = child.getBottom() + lp.bottomMargin;
                final int size = goodsList.size();
                int divHeight = top + dividerHeight;
                // pos now points at the next row, which decides whether a line is drawn.
                pos++;

                if (pos >= size || goodsList.get(pos).isMerchantStart()) {
                    continue;
                }

                dividerPaint.setColor(Color.WHITE);
                c.drawRect(left, top, left + dividerInset, divHeight, dividerPaint);
                dividerPaint.setColor(dividerColor);
                c.drawRect(left + dividerInset, top, right, divHeight, dividerPaint);
            }
        }
    }

    @OnClick(R2.id.pay_delete)
    public void onClick(View v) {
        // In edit mode, every edit-selected row is queued and one confirmation covers them all.
        // Outside edit mode the button starts checkout.
        if (isEdit) {
            for (ResqShopCartInfo.GoodsInfoInCartList data : datas) {
                if (data.isEditSelect) {
                    deleteDatas.add(data);
                }
            }

            showDeleteDialog();
        } else {
            startBalanceAccounts();
        }
    }

    private void showDeleteDialog() {
        // The dialog is built once and reused. Cancel empties the queue; confirm deletes whatever
        // deleteDatas holds at that moment, which can be one swiped row or the whole edit
        // selection.
        if (deleteDialog == null) {
            deleteDialog = DialogUtils.showConfirmDialog(getActivityContext(), "删除商品",
                    "确认要删除该商品吗?", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteDatas.clear();
                        }
                    }, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.deleteGoods(deleteDatas);
                        }
                    }, false);
        }
        deleteDialog.show();
    }

    private void startBalanceAccounts() {
        ArrayList<Object> items = new ArrayList<>();
        for (ResqShopCartInfo.GoodsInfoInCartList data : datas) {
            if (data.isSelected() && !data.isUnavailability()) {
                items.add(data.map());
            }
        }

        // Checkout is opened with the current user id.
        CartTrackUtils.openCheckout(getActivityContext(), UserSession.getInstance().getUserId());
    }

    /**
     * Redraws all rows, then recomputes the selected count, the select-all box and the total from
     * the flags of the current mode.
     */
    public void selectView() {
        adapter.notifyDataSetChanged();
        Set<Boolean> checkedSet = new HashSet<>();
        double amount = 0;
        int count = 0;

        for (ResqShopCartInfo.GoodsInfoInCartList data : datas) {
            if (isEdit) {
                if (data.isEditSelect) {
                    count++;
                }
                checkedSet.add(data.isEditSelect);
            } else {
                // Outside edit mode, activity rows are set aside by merchant code so their
                // discount can be applied per group. Other rows are priced now as edit count times
                // the limit price if limited, else the selected price. Example: 2 × 9.5 adds 19.
                if (data.isSelected()) {
                    count++;

                    if (data.isActivity()) {
                        if (shopActivities.containsKey(data.getShowMerchantCode())) {
                            shopActivities.get(data.getShowMerchantCode()).add(data);
                        } else {
                            List<ResqShopCartInfo.GoodsInfoInCartList> list = new ArrayList<>();
                            list.add(data);
                            shopActivities.put(data.getShowMerchantCode(), list);
                        }
                    } else {
                        if (data.isLimit()) {
                            amount += (data.getEditGoodsNum() * data.getGoodsLimitPrice());
                        } else {
                            amount += (data.getEditGoodsNum() * data.getGoodsSelectedPrice());
                        }
                    }
                }

                // Unavailable rows do not count toward the select-all box.
                if (!data.isUnavailability()) {
                    checkedSet.add(data.isSelected());
                }
            }
        }

        // Adds each activity group after its cut; this also refreshes activeAmount.
        amount += calculateActivePrice();

        if (!isEdit) {
            payOrDelete.setText(String.format("结算(%s)", count));
        }

        // The select-all box is checked only when all counted rows share one state and that state
        // is true; an empty set gives false.
        checkBox.setChecked(checkedSet.size() == 1 ? checkedSet.iterator().next() : false);

        totalAmount.setText(
                String.format("¥ %s", ConvertUtils.toTruncatedAmount(amount).format));
        // The detail line shows the total before the cut and the cut. Example: amount 80 with
        // activeAmount 20 shows 100 and 20.
        mAmountDetailed.setVisibility(activeAmount == 0 ? View.GONE : View.VISIBLE);
        if (activeAmount != 0) {
            mAmountDetailed.setText(
                    String.format("总价¥%s  立减 ¥%s", ConvertUtils.toTruncatedAmount(amount + activeAmount).format,
                            ConvertUtils.toTruncatedAmount(activeAmount).format));
        }

        // Pay or delete is disabled while nothing is selected.
        payOrDelete.setEnabled(count == 0 ? false : true);
    }

    /**
     * For each merchant group, sums the group's price, then checks the first row's activity tiers
     * in list order; the first tier whose full threshold is reached applies its cut. Example:
     * total 120 with tiers (100, 20) then (50, 5) adds 100 and raises activeAmount by 20; a total
     * of 40 with neither reached adds 40.
     */
    private double calculateActivePrice() {
        double amount = 0;
        activeAmount = 0;
        if (!shopActivities.isEmpty()) {
            for (Map.Entry<String, List<ResqShopCartInfo.GoodsInfoInCartList>> entry : shopActivities.entrySet()) {
                List<ResqShopCartInfo.GoodsInfoInCartList> list = entry.getValue();
                double activeTotal = 0;
                int size = list.size();

                for (int i = 0; i < size; i++) {
                    ResqShopCartInfo.GoodsInfoInCartList orderDataEntity = list.get(i);
                    if (orderDataEntity.isLimit()) {
                        activeTotal += (orderDataEntity.getEditGoodsNum() * orderDataEntity.getGoodsLimitPrice());
                    } else {
                        activeTotal +=
                                (orderDataEntity.getEditGoodsNum() * orderDataEntity.getGoodsSelectedPrice());
                    }
                }

                List<ResqShopCartInfo.ShopActivity> shopActivity = list.get(0).getShopActivity();
                for (int i = 0, fullSize = shopActivity.size(); i < fullSize; i++) {
                    ResqShopCartInfo.ShopActivity activity = shopActivity.get(i);
                    if (activeTotal >= activity.getFull()) {
                        activeAmount += activity.getCut();
                        amount += activeTotal - activity.getCut();
                        break;
                    } else {
                        if (i == fullSize - 1) {
                            amount += activeTotal;
                            break;
                        }
                    }
                }
            }
            // The map is emptied so the next selectView pass starts from fresh groups.
            shopActivities.clear();
        }
        return amount;
    }

    private void changeMode() {
        if (isEdit) {
            // Leaving edit mode hides the keyboard and saves changed counts before the flag flips.
            KeyboardUtils.hideKeyboard(getView());

            List<ReqUpdateShop.GoodsInfoStrBean> updateList = getSkuChangeList();
            if (updateList != null && !updateList.isEmpty()) {
                presenter.updateShopCart(updateList);
            }
        }

        isEdit = !isEdit;

        // The binder draws rows for the new mode; headers are then rebuilt from that mode's flags.
        shopCartDataBinder.setEditMode(isEdit);

        initMerchantSelected();
        changeView();
    }

    @Override
    protected void dataBind() {
    }

    private void changeView() {
        // The empty-cart row is inserted at 0 when the cart is empty and removed when it is not,
        // so it never sits above cart rows.
        if (datas.isEmpty()) {
            if (!adapter.getDataSource().contains(mNoGoods)) {
                adapter.add(mNoGoods, 0);
            }
        } else {
            if (adapter.getDataSource().contains(mNoGoods)) {
                adapter.getDataSource().remove(mNoGoods);
                adapter.notifyItemRemoved(0);
            }
        }

        bottomLayout.setVisibility(!datas.isEmpty() ? View.VISIBLE : View.GONE);
        totalAmount.setVisibility(!isEdit ? View.VISIBLE : View.GONE);
        // The title and the button follow the row count and the mode before selectView fills in
        // the totals.
        titleBuilder.setMiddleTitleText("购物车(" + datas.size() + ")");
        payOrDelete.setText(isEdit ? "删除" : "结算");

        selectView();

        // The right side shows the done text in edit mode and the edit icon otherwise, and shows
        // neither when the cart is empty.
        titleBuilder
                .setRightText(isEdit && !datas.isEmpty() ? "完成" : "")
                .setRightIcon(!isEdit && !datas.isEmpty() ? R.mipmap.redact : 0);
    }

    /**
     * Builds one update entry, with stock id and new count, for each row whose edit count differs
     * from its stored count. It returns null, not an empty list, when nothing changed, so callers
     * check both.
     */
    private List<ReqUpdateShop.GoodsInfoStrBean> getSkuChangeList() {
        List<ReqUpdateShop.GoodsInfoStrBean> updateList = null;
        for (ResqShopCartInfo.GoodsInfoInCartList data : datas) {
            if (data.getGoodsNum() != data.getEditGoodsNum()) {
                if (updateList == null) {
                    updateList = new ArrayList<>();
                }
                ReqUpdateShop.GoodsInfoStrBean bean = new ReqUpdateShop.GoodsInfoStrBean();
                bean.setGoodsNum(String.valueOf(data.getEditGoodsNum()));
                bean.setGoodsStockId(String.valueOf(data.getGoodsStockId()));
                updateList.add(bean);
            }
        }
        return updateList;
    }

    public class GoodsClickListener
            implements OnItemClickListener {

        @Override
        public void onItemClick(BaseAdapterCompat adapter, final Item item, final int position) {
            handleItemClick(adapter, (ResqShopCartInfo.GoodsInfoInCartList) item, position);
        }

        public void handleItemClick(BaseAdapterCompat adapter,
                final ResqShopCartInfo.GoodsInfoInCartList entity, final int position) {

            // The item is read again from the adapter at this position, and anything that is not a
            // cart row is ignored.
            if (!(adapter.getDataSource().get(position)
                    instanceof ResqShopCartInfo.GoodsInfoInCartList)) {
                return;
            }
            ResqShopCartInfo.GoodsInfoInCartList data =
                    (ResqShopCartInfo.GoodsInfoInCartList) adapter.getDataSource().get(position);

            // Clicks in edit mode and on unavailable rows are ignored.
            if (isEdit || data.isUnavailability()) {
                return;
            }

            Goods goods = new Goods();

            // The position is also used as an index into datas, which is valid because cart rows
            // lead the adapter's list.
            ResqShopCartInfo.GoodsInfoInCartList item = datas.get(position);
            goods.id = String.valueOf(item.getGoodsId());
            goods.source = item.getGoodsSource();

        }
    }
    /**
     * Sends the select flag, as "1" or "0", of each row whose isDelete value is "01", keyed by
     * stock id. No request is made when no row qualifies.
     */
    private void syncOrderSelectedState() {

        List<ReqSyncShoppingCartSelected.IsSelectInfoBean> infos = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            ResqShopCartInfo.GoodsInfoInCartList data = datas.get(i);
            if (data.getIsDelete().equals("01")){
                ReqSyncShoppingCartSelected.IsSelectInfoBean info = new ReqSyncShoppingCartSelected.IsSelectInfoBean();
                info.setGoodsStockId(String.valueOf(data.getGoodsStockId()));
                info.setIsSelect(data.isSelected() ? "1" : "0");
                infos.add(info);
            }
        }
        if (infos.size() > 0) {
            presenter.syncSelectedGoods(infos);
        }
    }
}
