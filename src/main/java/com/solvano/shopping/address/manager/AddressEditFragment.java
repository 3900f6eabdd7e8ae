/*
 * Shows the user's saved shipping addresses in a list where the user can pick one, edit or delete
 * it, or make it the default. The presenter's loadSites result arrives through initAllShip, which
 * rebuilds listSite, the same list the inner adapter reads for its row count and rows. The
 * "isEdit" argument switches between manage mode (default markers and delete buttons) and pick
 * mode (only the first row marked as current). The "address" argument moves that address to the
 * top of the list. The fragment's context must be an AddressManagerActivity, because it is cast to
 * that type for the title, the load type and the returned result.
 */
package com.solvano.shopping.address.manager;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.shopping.R;
import com.solvano.shopping.R2;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.resp.RespALLShip;
import com.solvano.shopping.entites.Address;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressEditFragment extends AbsFragment<AddressManageContract.Presenter> implements AddressManageContract.View {
    private final int current = 0;
    @BindView(R2.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R2.id.tv_empty)
    TextView tvEmpty;
    @BindView(R2.id.sale_site)
    RecyclerView rvShopsite;

    private ShopSiteAdapter adapter;
    private List<RespALLShip.AddressInfoListBean> listSite;
    private boolean isEdit;
    private String orderId;

    /**
     * Sets only "isEdit", so initAllShip finds no "address" argument and keeps the server's order.
     */
    public static AddressEditFragment newFragment(boolean isEdit) {
        AddressEditFragment addressManageFragmentJ = new AddressEditFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit", isEdit);
        addressManageFragmentJ.setArguments(bundle);
        return addressManageFragmentJ;
    }

    /**
     * Sets only "address", so getBoolean("isEdit") later returns false and the fragment runs in
     * pick mode.
     */
    public static AddressEditFragment updateOrderSite(Address address) {
        AddressEditFragment addressManageFragmentJ = new AddressEditFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", address);
        addressManageFragmentJ.setArguments(bundle);
        return addressManageFragmentJ;
    }

    @Override
    protected AddressManageContract.Presenter createPresenter() {
        return new AddressManagePresenter(this, ApiProvider.shopApi(), UserSession.getInstance());
    }

    @Override
    protected int layout() {
        return R.layout.shopping_fragment_address_edit;
    }

    @Override
    protected void initTitleBar() {
        // Arguments are read again on every call, because onHiddenChanged calls this method too
        // and the shared activity title has to be reset each time this fragment is shown.
        orderId = getArguments().getString("orderId");
        isEdit = getArguments().getBoolean("isEdit");
        ConvertUtils.castTo(getActivityContext(), AddressManagerActivity.class)
                .titleBuilder.setMiddleTitleText(isEdit ? "地址管理" : "更换地址");
    }

    @Override
    protected void initData() {
        // listSite must exist before the adapter is attached, because getItemCount reads it.
        // loadSites runs last so the response finds both the list and the adapter ready.
        listSite = new ArrayList<>();
        rvShopsite.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivityContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivityContext(), R.drawable.shopping_divider_ver_common_height_12dp));
        rvShopsite.addItemDecoration(itemDecoration);
        adapter = new ShopSiteAdapter();
        rvShopsite.setAdapter(adapter);
        presenter.loadSites();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the sites and the title each time the fragment becomes visible again, not only
        // on first creation.
        if (!hidden) {
            initTitleBar();
            presenter.loadSites();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void dataBind() {

    }

    public void initAllShip(final List<RespALLShip.AddressInfoListBean> list) {
        listSite.clear();
        // Pick mode gets this from updateOrderSite; manage mode has none, so the reordering below
        // is skipped.
        final Address address = (Address) getArguments().getSerializable("address");
        // The address passed in is moved to the top of the list
        if (address != null && list != null) {
            // On a match the loop removes the item and breaks at once, so the for-each iterator
            // never advances after the removal. Example: ids [5, 7, 9] with address.id "7" gives
            // listSite [7] and then, after addAll, [7, 5, 9].
            for (final RespALLShip.AddressInfoListBean shipsBean : list) {
                // A null address id stops at the first item and leaves the order unchanged.
                if (address.id != null) {
                    // The address id is a string while getId is converted with String.valueOf, so
                    // the match is a text comparison.
                    if (address.id.equals(String.valueOf(shipsBean.getId()))) {
                        list.remove(shipsBean);
                        listSite.add(shipsBean);
                        break;
                    }
                } else break;
            }
        }
        listSite.addAll(list);

        // Both empty-state views show only when the final list has no rows.
        ivEmpty.setVisibility(listSite.size() == 0 ? View.VISIBLE : View.GONE);
        tvEmpty.setVisibility(listSite.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R2.id.btn_add_site)
    public void onClick() {
        // When the activity was opened to pick an order address, startWithPop also removes this
        // fragment, while start keeps it underneath the add screen.
        if(ConvertUtils.castTo(getActivityContext(),AddressManagerActivity.class).getLoadType() == AddressManagerActivity.LOAD_ORDER_SITE){
            startWithPop(new AddTransportSiteFragment());
        }else {
            start(new AddTransportSiteFragment());
        }
    }

    /**
     * Reads and reorders the outer listSite directly, so any change to that list needs a notify
     * call before the rows match it.
     */
    public class ShopSiteAdapter extends RecyclerView.Adapter<ShopSiteHolder> {
        /**
         * Records the row last bound as default or current. It starts at 0; the toggle below
         * clears the default flag on every row instead of reading this position.
         */
        private int defaultPosition = 0;

        @Override
        public void onBindViewHolder(final ShopSiteHolder holder, final int position) {
            bindHolder(holder, position);
        }

        @Override
        public ShopSiteHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return listSite.size();
        }

        public ShopSiteHolder createHolder(final ViewGroup parent, final int viewType) {
            return new ShopSiteHolder(LayoutInflater.from(getActivityContext()).inflate(R.layout.shopping_item_address, parent, false));
        }

        public void bindHolder(final ShopSiteHolder holder, final int position) {
            final RespALLShip.AddressInfoListBean bean = listSite.get(position);
            holder.mNameAndPhone.setText(String.format("%s    %s", bean.getName(), ConvertUtils.maskMiddleDigits(bean.getTelephone())));

            // When province and city are the same text, the city and towns are left out. For
            // example, province "P", city "P", district "D" and address "A" display as "PDA".
            if (TextUtils.equals(bean.getProvince(), bean.getCity())) {
                holder.mAddressDetails.setText(bean.getProvince() + bean.getDistrict() + bean.getAddress());
            } else {
                holder.mAddressDetails.setText(bean.getProvince() + bean.getCity() + bean.getDistrict() + bean.getTowns() + bean.getAddress());
            }

            // Manage mode checks the marker on every default row. Pick mode shows the marker only
            // on position 0, which holds the passed-in address when it matched in initAllShip.
            if (AddressEditFragment.this.isEdit) {
                if (bean.isDefault()) {
                    defaultPosition = position;
                    holder.mDefaulteAddress.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivityContext(), R.mipmap.shopcart_select_true), null, null, null);
                } else {
                    holder.mDefaulteAddress.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivityContext(), R.mipmap.shopcart_select_false), null, null, null);
                }

            } else {
                if (position == 0) {
                    holder.mDefaulteAddress.setVisibility(View.VISIBLE);
                    defaultPosition = position;
                    holder.mDefaulteAddress.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivityContext(), R.mipmap.shopcart_select_true), null, null, null);
                } else {
                    holder.mDefaulteAddress.setVisibility(View.GONE);
                    holder.mDefaulteAddress.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivityContext(), R.mipmap.shopcart_select_false), null, null, null);
                }
            }
            holder.mDefaulteAddress.setText(AddressEditFragment.this.isEdit ? "默认地址" : "当前地址");
            // Acts only when the label is the manage-mode text and the row is not already default.
            // It clears every default flag, marks this bean "1" and moves it to index 0. Example:
            // [A(default), B, C] with C tapped becomes [C, A, B]. The list and event are updated
            // before the presenter request is sent, so the screen changes whatever the server
            // answers.
            holder.mDefaulteAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (!bean.isDefault() && "默认地址".equals(holder.mDefaulteAddress.getText().toString())) {
                        for (final RespALLShip.AddressInfoListBean item : listSite) {
                            if (item.isDefault()) {
                                item.setIsDefault("0");
                            }
                        }
                        bean.setIsDefault("1");
                        listSite.remove(bean);
                        listSite.add(0, bean);
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(bean.map());
                        // The default call sends getAddressId, while delete sends getId.
                        presenter.setDefaultAddress(String.valueOf(bean.getAddressId()));
                    }
                }
            });

            holder.mDeleteAddress.setVisibility(AddressEditFragment.this.isEdit ? View.VISIBLE : View.GONE);
            holder.mDeleteAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    presenter.deleteAddress(bean.getId() + "");
                }
            });

            holder.mEditAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // start keeps this fragment beneath the editor, and the list reloads when it
                    // is shown again.
                    start(AddTransportSiteFragment.updateSite(bean));
                }
            });

            // A tap anywhere on the row returns the bean through the activity and closes it, in
            // both modes.
            holder.mLayoutAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    ((AddressManagerActivity) getActivityContext()).setResultAddress(bean);
                }
            });
        }
    }

    public class ShopSiteHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_name_and_phone)
        TextView mNameAndPhone;
        @BindView(R2.id.tv_edit_address)
        TextView mEditAddress;
        @BindView(R2.id.tv_delete_address)
        TextView mDeleteAddress;
        @BindView(R2.id.tv_defaulte_address)
        TextView mDefaulteAddress;
        @BindView(R2.id.tv_address_details)
        TextView mAddressDetails;
        @BindView(R2.id.bottom_tab)
        RelativeLayout mBottomTab;
        @BindView(R2.id.line)
        View mLine;
        @BindView(R2.id.layout_address)
        RelativeLayout mLayoutAddress;

        public ShopSiteHolder(View itemView) {
            super(itemView);
            // Binds the annotated row views from the inflated item layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
