/*
 * Shows the shopper's saved addresses as a tappable list above a button for choosing a different
 * address, with the whole view built in code. The list and goods flag travel through the arguments
 * Bundle set by newFragment and are read back in onCreate. onViewCreated then wires the adapter
 * and fills it. Tapping a row makes it the selected row and, only when the selection actually
 * moves, posts an AddressDialog.SelectedAddressEvent carrying that address on the EventBus after a
 * short delay. The button adds a SelectOtherAddressDialog for picking a new region.
 */
package com.solvano.shopping.address.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.concurrent.MainThread2;
import com.solvano.lib.utils.DensityUtils;
import com.solvano.lib.view.ViewExtension;
import com.solvano.lib.view.recyclerview.compat.BaseAdapterCompat;
import com.solvano.lib.view.recyclerview.compat.BaseViewHolderCompat;
import com.solvano.lib.view.recyclerview.compat.Item;
import com.solvano.lib.view.recyclerview.compat.SimpleConverter;
import com.solvano.shopping.R;
import com.solvano.shopping.entites.Address;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressFragmentDialog extends AbsFragment {

    /**
     * Filled in onCreate from the arguments. It stays null when newFragment was given a list that
     * is not an ArrayList.
     */
    List<Address> mAddressList;
    /**
     * 商品来源
     */
    boolean mIsJdGoods;

    private RecyclerView mRvAddressList;
    private Button mBtnSelectOther;

    private BaseAdapterCompat mAddressListAdapter;

    /**
     * Only an ArrayList can be stored as a parcelable list in the Bundle. Any other List type is
     * left out here, and the dialog then opens with no rows.
     */
    static AddressFragmentDialog newFragment(boolean isJdGoods, List<Address> addressList) {
        AddressFragmentDialog addressDialogFragment = new AddressFragmentDialog();
        Bundle args = new Bundle();
        args.putBoolean("isJdGoods", isJdGoods);
        if (addressList instanceof ArrayList) {
            args.putParcelableArrayList("addressList", (ArrayList<? extends Parcelable>) addressList);
        }
        addressDialogFragment.setArguments(args);
        return addressDialogFragment;
    }

    @Override
    protected int layout() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onViewCreated, because setData reads mAddressList. A missing key
        // yields null, which setData treats as empty.
        mAddressList = getArguments().getParcelableArrayList("addressList");
        mIsJdGoods = getArguments().getBoolean("isJdGoods");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A white vertical column that fills its parent, with the list on top and the button
        // below.
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Color.WHITE);

        mRvAddressList = new RecyclerView(getActivity());
        mRvAddressList.setLayoutManager(new LinearLayoutManager(getActivity()));

        Drawable dividerVerLeft12 = ContextCompat
                .getDrawable(getActivity(), R.drawable.divider_ver_left_12);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(dividerVerLeft12);
        mRvAddressList.addItemDecoration(decoration);
        // A height of 0 with weight 1 lets the list take all the space the button does not use.
        layout.addView(mRvAddressList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mBtnSelectOther = new Button(getActivity());
        mBtnSelectOther.setBackgroundResource(R.drawable.common_button_red);
        mBtnSelectOther.setText("选择其他地址");
        // The button height comes from DensityUtils.scaleSize(98), not from its content.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.scaleSize(98));
        layout.addView(mBtnSelectOther, params);

        return layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mAddressListAdapter = new BaseAdapterCompat();

        AddressConverter addressConverter = new AddressConverter();

        // Address rows are bound by a single AddressConverter through the
        // shopping_item_select_address layout. The selected index lives in that converter, not in
        // the adapter.
        mAddressListAdapter.registerViewType(R.layout.shopping_item_select_address, Address.class, addressConverter);

        mRvAddressList.setAdapter(mAddressListAdapter);

        // This runs after the adapter is attached, because both setData and selectPosition use
        // mAddressListAdapter.
        setData();

        mBtnSelectOther.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Adds the other-address picker into fl_content on the back stack with an empty
                // city code, so pressing back returns to this list. This fragment is not removed.
                getFragmentManager().beginTransaction().add(R.id.fl_content, SelectOtherAddressDialog.newFragment(""))
                        .addToBackStack(SelectOtherAddressDialog.class.getSimpleName()).commit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void selectDef(AddressConverter addressConverter) {
        List dataSource = mAddressListAdapter.getDataSource();
        if (dataSource != null) {
            for (int i = 0; i < dataSource.size(); i++) {
                Address address = (Address) dataSource.get(i);
                if (address.isDefault()) {
                    addressConverter.selectPosition(i);
                }
            }
        }
    }

    private void setData() {
        // For a null or empty list the adapter is left untouched, so no rows appear.
        if (mAddressList == null || mAddressList.isEmpty()) {
            return;
        }

        mAddressListAdapter.set(mAddressList);
    }

    @Override
    protected void dataBind() {

    }

    private class AddressConverter extends SimpleConverter {

        /**
         * -1 means no row is selected yet.
         */
        private int selectedPosition = -1;

        @Override
        public void convert(BaseAdapterCompat adapter, BaseViewHolderCompat viewHolder, Item data, int dataPosition) {
            bindAddress(adapter, viewHolder, (Address) data, dataPosition);
        }

        public void bindAddress(final BaseAdapterCompat adapter, BaseViewHolderCompat viewHolder, final Address address, final int position) {
            TextView tvAddress = (TextView) viewHolder.getView(R.id.tv_address);
            // The row shows as selected only when its position equals selectedPosition, so at most
            // one row is highlighted.
            tvAddress.setSelected(selectedPosition == position);
            // Joins province, city, district, towns and street address with no separator, each
            // passed through textOrEmpty first.
            tvAddress.setText(String.format("%s%s%s%s%s", textOrEmpty(address.province), textOrEmpty(address.city),
                    textOrEmpty(address.district), textOrEmpty(address.towns),
                    textOrEmpty(address.address)));
            tvAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // selectPosition returns false when this row was already selected, so tapping
                    // it again posts no event.
                    boolean selected = selectPosition(position);
                    if (selected) {
                        // 选中地址回调
                        final AddressDialog.SelectedAddressEvent event = new AddressDialog.SelectedAddressEvent();
                        event.address = address;

                        // The event is posted 230 ms later on the main thread through MainThread2,
                        // after the rebinds that selectPosition requested. The event is final so
                        // the runnable can capture it.
                        MainThread2.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(event);
                            }
                        }, 230L);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        /**
         * @return 位置是否改变
         */
        boolean selectPosition(int position) {
            // Rebinds both the old and the new row so that only the new one shows as selected. For
            // example, moving from row 2 to row 5 refreshes rows 2 and 5 and returns true.
            if (selectedPosition == position) {
                return false;
            }

            mAddressListAdapter.notifyItemChanged(selectedPosition);
            selectedPosition = position;
            mAddressListAdapter.notifyItemChanged(selectedPosition);

            return true;
        }

        private String textOrEmpty(String text) {
            return ViewExtension.getTextIfNull(text);
        }
    }
}
