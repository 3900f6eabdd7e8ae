/*
 * Shows the user's shipping addresses in a RecyclerView inside AddressManage, in one of two modes
 * chosen by the arguments. Edit mode shows default-address toggles and delete buttons. Pick mode
 * pins the passed-in address to the top of the list. The presenter is asked to load the list, and
 * initAllShip turns a fetched list into listSite, which the inner adapter reads on every bind. Row
 * actions either call the presenter, open AddTransportSite, or hand the row back to the host. The
 * host must be AddressManage, since both the title and the result go through casts to it.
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

import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.UserSession;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.shopping.R;
import com.solvano.shopping.R2;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.resp.RespALLShip.AddressInfoListBean;
import com.solvano.shopping.entites.Address;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressEditFrag extends AbsFragment<AddressManageContract.Presenter>
    implements AddressManageContract.View {

  @BindView(R2.id.rv_shopsite) RecyclerView rvShopsite;
  @BindView(R2.id.iv_empty) ImageView ivEmpty;
  @BindView(R2.id.tv_empty) TextView tvEmpty;

  private ShopSiteAdapter adapter;
  private final int current = 0;
  private List<AddressInfoListBean> listSite;
  private String orderId;

  /**
   * Builds an instance whose isEdit argument picks the mode; true gives the default toggles and
   * delete buttons, and AddressManage uses it this way for LOAD_MANAGE.
   */
  public static AddressEditFrag newFragment(boolean isEdit) {
    AddressEditFrag fragment = new AddressEditFrag();
    Bundle bundle = new Bundle();
    bundle.putBoolean("isEdit", isEdit);
    fragment.setArguments(bundle);

    return fragment;
  }

  /**
   * Builds a pick-mode instance: no isEdit key is stored, so getBoolean later yields false, and
   * the address is kept for initAllShip to pin to the top.
   */
  public static AddressEditFrag updateOrderSite(Address address) {
    AddressEditFrag fragment = new AddressEditFrag();
    Bundle bundle = new Bundle();
    bundle.putSerializable("address", address);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override protected AddressManageContract.Presenter createPresenter() {
    return new AddressManagePresenter(this, ApiProvider.shopApi(), UserSession.getInstance());
  }

  @Override protected int layout() {
    return R.layout.shopping_fragment_address_edit;
  }

  /**
   * Runs again on every show from onHiddenChanged, so the host's title follows the mode read from
   * the arguments; the cast fails unless the host is AddressManage.
   */
  @Override protected void initTitleBar() {
    orderId = getArguments().getString("orderId");
    isEdit = getArguments().getBoolean("isEdit");
    ConvertUtils.castTo(getActivityContext(), AddressManage.class)
        .titleBuilder.setMiddleTitleText(isEdit ? "地址管理" : "更换地址");
  }

  @Override protected void dataBind() {

  }

  /**
   * Sets up a vertical list with a 12dp divider and one adapter over listSite, which must exist
   * before the presenter's load can fill it.
   */
  @Override protected void initData() {
    listSite = new ArrayList<>();
    rvShopsite.setLayoutManager(new LinearLayoutManager(getActivityContext()));
    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(getActivityContext(), DividerItemDecoration.VERTICAL);
    dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivityContext(),
        R.drawable.shopping_divider_ver_common_height_12dp));
    rvShopsite.addItemDecoration(dividerItemDecoration);
    adapter = new ShopSiteAdapter();
    rvShopsite.setAdapter(adapter);
    presenter.loadSites();
  }

  /**
   * Set in initTitleBar and read by the adapter on each bind, so rows bound after initTitleBar
   * reflect the current arguments.
   */
  private boolean isEdit;

  /**
   * Each time the fragment becomes visible again, the title and the address list are refreshed.
   */
  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      initTitleBar();
      presenter.loadSites();
    }
  }

  @Override public void onPause() {
    super.onPause();
  }

  /**
   * Matching compares the passed-in id string to the string form of each fetched id, and the rest
   * keep their order; for example, ids [5,7,9] with selected id "7" give [7,5,9]. Both empty views
   * show only when the final list has no entries.
   */
  public void initAllShip(List<AddressInfoListBean> address) {
    listSite.clear();
    Address addressSelected = (Address) getArguments().getSerializable("address");
    if (null != addressSelected && null != address) {
      // the address chosen for the order goes to the top of the list
      for (AddressInfoListBean infoData : address) {
        if (null != addressSelected.id && addressSelected.id.equals(String.valueOf(infoData.getId
            ()))) {
          // Breaking right after the remove keeps the for-each from stepping over the modified
          // list.
          address.remove(infoData);
          listSite.add(infoData);
          break;
        }
      }
    }
    listSite.addAll(address);
    ivEmpty.setVisibility(listSite.size() == 0 ? View.VISIBLE : View.GONE);
    tvEmpty.setVisibility(listSite.size() == 0 ? View.VISIBLE : View.GONE);
    adapter.notifyDataSetChanged();
  }

  /**
   * Opens the add-address screen; only the LOAD_ADDRESS_EDIT load type uses startWithPop, and
   * every other type uses start.
   */
  @OnClick(R2.id.btnShopsite) public void onClick() {
    if (ConvertUtils.castTo(getActivityContext(), AddressManage.class).getLoadType()
        == AddressManage.LOAD_ADDRESS_EDIT) {
      startWithPop(new AddTransportSite());
    } else {
      start(new AddTransportSite());
    }
  }

  public class ShopSiteHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.tv_nameAndphone) TextView mNameAndPhone;
    @BindView(R2.id.tv_default) TextView mDefaulteAddress;
    @BindView(R2.id.tv_delete) TextView mDeleteAddress;
    @BindView(R2.id.tv_edit) TextView mEditAddress;
    @BindView(R2.id.rl_bottom_tab) RelativeLayout mBottomTab;
    @BindView(R2.id.rl_layout_address) RelativeLayout mLayoutAddress;
    @BindView(R2.id.tv_addressDetails) TextView mAddressDetails;
    @BindView(R2.id.line_a) View mLine;

    public ShopSiteHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public class ShopSiteAdapter extends RecyclerView.Adapter {

    /**
     * Assigned to the row whose label is drawn checked during binding.
     */
    private int selectedPosition = 0;

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindHolder((ShopSiteHolder) holder, position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);
    }

    public ShopSiteHolder createHolder(ViewGroup parent, int viewType) {
      return new ShopSiteHolder(LayoutInflater.from(getActivityContext())
          .inflate(R.layout.shopping_item_address, parent, false));
    }

    /**
     * The click handlers capture this row's bean, so they act on the entry that was bound rather
     * than on a position looked up later.
     */
    public void bindHolder(final ShopSiteHolder holder, final int position) {
      final AddressInfoListBean bean = listSite.get(position);
      holder.mNameAndPhone.setText(String.format("%s    %s", bean.getName(),
          ConvertUtils.maskMiddleDigits(bean.getTelephone())));
      // When province and city match, city and towns are left out; for example, province "A", city
      // "A", district "B", address "C" shows "ABC". Otherwise all five parts are joined with no
      // separator.
      if (TextUtils.equals(bean.getProvince(), bean.getCity())) {
        holder.mAddressDetails.setText(bean.getProvince() + bean.getDistrict() + bean.getAddress());
      } else {
        holder.mAddressDetails.setText(bean.getProvince()
            + bean.getCity()
            + bean.getDistrict()
            + bean.getTowns()
            + bean.getAddress());
      }
      // In edit mode the checked icon follows each bean's default flag. In pick mode only row 0
      // shows the label, checked, and initAllShip fills that row with the passed-in address when
      // it is found.
      if (isEdit) {
        if (bean.isDefault()) {
          selectedPosition = position;
          holder.mDefaulteAddress.setCompoundDrawablesWithIntrinsicBounds(
              ContextCompat.getDrawable(getActivityContext(), R.mipmap.shopcart_select_true), null,
              null, null);
        } else {
          holder.mDefaulteAddress.setCompoundDrawablesWithIntrinsicBounds(
              ContextCompat.getDrawable(getActivityContext(), R.mipmap.shopcart_select_false), null,
              null, null);
        }
      } else {
        if (position == 0) {
          holder.mDefaulteAddress.setVisibility(View.VISIBLE);
          selectedPosition = position;
          holder.mDefaulteAddress.setCompoundDrawablesWithIntrinsicBounds(
              ContextCompat.getDrawable(getActivityContext(), R.mipmap.shopcart_select_true), null,
              null, null);
        } else {
          holder.mDefaulteAddress.setVisibility(View.GONE);
          holder.mDefaulteAddress.setCompoundDrawablesWithIntrinsicBounds(
              ContextCompat.getDrawable(getActivityContext(), R.mipmap.shopcart_select_false), null,
              null, null);
        }
      }

      holder.mDefaulteAddress.setText(isEdit ? "默认地址" : "当前地址");
      holder.mDefaulteAddress.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Acts only on a row that is not yet default, and only in edit mode, because only then
          // does the label carry the edit-mode text set above.
          if (!bean.isDefault()
              && "默认地址".equals(holder.mDefaulteAddress.getText().toString())) {
            // The default flag is cleared on every row before the move.
            for (AddressInfoListBean item : listSite) {
              if (item.isDefault()) {
                item.setIsDefault("0");
              }
            }
            // The new default moves to index 0 and the list redraws before the change is posted on
            // EventBus and sent to the presenter. The presenter call uses getAddressId, whereas
            // delete sends getId.
            bean.setIsDefault("1");
            listSite.remove(bean);
            listSite.add(0, bean);
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(bean.map());
            presenter.setDefaultAddress(
                String.valueOf(bean.getAddressId()));
          }
        }
      });
      holder.mDeleteAddress.setVisibility(isEdit ? View.VISIBLE : View.GONE);
      holder.mDeleteAddress.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          presenter.deleteAddress(bean.getId() + ""); // 删除地址
        }
      });
      holder.mEditAddress.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Opens AddTransportSite filled with this row's bean for editing.
          AddressEditFrag.this.start(AddTransportSite.updateSite(bean));
        }
      });

      //运单地址填写页面跳转
      holder.mLayoutAddress.setOnClickListener(new View.OnClickListener() {
        // Tapping a row hands its bean to AddressManage, which ends the screen with it as the
        // result.
        @Override public void onClick(View v) {
          AddressManage activityHome =
              (AddressManage) AddressEditFrag.this.getActivityContext();
          activityHome.returnSelectedAddress(bean);
        }
      });
    }

    @Override public int getItemCount() {
      return listSite.size();
    }
  }
}
