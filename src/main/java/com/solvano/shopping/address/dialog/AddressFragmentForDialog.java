/*
 * Shows a list of saved addresses from the fragment arguments in a layout built in code: a
 * RecyclerView fills the height above a fixed-height button for choosing another address. Tapping
 * a row selects it in the converter and, after a short delay, posts an
 * AddressDialog.SelectedAddressEvent with that address, which AddressDialog stores before it
 * dismisses. The button stacks a SelectOtherAddressFragmentForDialog in fl_content on top of this
 * list. The adapter is created in onViewCreated, after the RecyclerView exists, and the list is
 * loaded into it right away.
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

public class AddressFragmentForDialog extends AbsFragment {
    /**
     * Read from the arguments in onCreate; it is null when the factory received a list that was
     * not an ArrayList.
     */
    List<Address> mAddressList;
    boolean mIsJdGoods;

    private BaseAdapterCompat mAddressListAdapter;
    private RecyclerView mRvAddressList;
    private Button mBtnSelectOther;

    public AddressFragmentForDialog() {
    }

    /**
     * Only an ArrayList can go into the Bundle as a parcelable list. Any other List is dropped, so
     * the fragment then shows an empty list.
     */
    static AddressFragmentForDialog newFragment(boolean isJdGoods, List<Address> addressList) {
        AddressFragmentForDialog AddressFragmentForDialog = new AddressFragmentForDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isJdGoods", isJdGoods);
        if (addressList instanceof ArrayList) {
            bundle.putParcelableArrayList("addressList", (ArrayList<? extends Parcelable>) addressList);
        }
        AddressFragmentForDialog.setArguments(bundle);
        return AddressFragmentForDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newFragment; with no arguments getArguments()
        // returns null and this line throws.
        mAddressList = getArguments().getParcelableArrayList("addressList");
        mIsJdGoods = getArguments().getBoolean("isJdGoods");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        LinearLayout dialogLayout = new LinearLayout(getActivity());
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialogLayout.setBackgroundColor(Color.WHITE);

        mRvAddressList = new RecyclerView(getActivity());
        mRvAddressList.setLayoutManager(new LinearLayoutManager(getActivity()));
        Drawable divider = ContextCompat.getDrawable(getActivity(), R.drawable.divider_ver_left_12);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(divider);
        mRvAddressList.addItemDecoration(itemDecoration);
        // A zero height with weight 1 makes the list take all the height the button leaves free.
        dialogLayout.addView(mRvAddressList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mBtnSelectOther = new Button(getActivity());
        mBtnSelectOther.setBackgroundResource(R.drawable.common_button_red);
        mBtnSelectOther.setText("选择其他地址");
        // The button height is fixed through DensityUtils.toPx(98), while the list absorbs any
        // change in the dialog height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.toPx(98));
        dialogLayout.addView(mBtnSelectOther, lp);
        return dialogLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mAddressListAdapter = new BaseAdapterCompat();

        // register adapter
        AddressItemConverter converter = new AddressItemConverter();
        // Each Address item is drawn with shopping_item_select_address and bound by the converter,
        // which also tracks the single selected row.
        mAddressListAdapter.registerViewType(R.layout.shopping_item_select_address, Address.class, converter);
        mRvAddressList.setAdapter(mAddressListAdapter);

        // Runs after setAdapter so the data lands in the adapter that is attached to the
        // RecyclerView.
        setData();

        mBtnSelectOther.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The fragment is added, not replaced, over this list in fl_content of the same
                // manager, and the back-stack entry lets Back return to the list.
                getFragmentManager().beginTransaction()
                        .add(R.id.fl_content, SelectOtherAddressFragmentForDialog.newFragment(""))
                        .addToBackStack(SelectOtherAddressFragmentForDialog.class.getSimpleName())
                        .commit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Calls selectPosition for each default address in turn, so with several defaults the last one
     * stays selected; every item must be an Address or the cast throws.
     */
    private void selectDef(AddressItemConverter converter) {
        List<Item> items = mAddressListAdapter.getDataSource();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (((Address)items.get(i)).isDefault()) {
                converter.selectPosition(i);
            }
        }
    }

    private void setData() {
        // With a null or empty list the adapter keeps no data and only the button is usable.
        if (mAddressList == null || mAddressList.isEmpty()) {
            return;
        }
        mAddressListAdapter.set(mAddressList);
        if (mAddressList.size() < 3) {
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void dataBind() {
    }

    @Override
    protected int layout() {
        return 0;
    }

    private class AddressItemConverter extends SimpleConverter {
        /**
         * Holds the adapter position of the one highlighted row; -1 means no row is selected yet.
         */
        private int selectedPosition = -1;
        @Override
        public void convert(BaseAdapterCompat adapter, BaseViewHolderCompat holder, Item item, int position) {
            bindItem(adapter, holder, (Address) item, position);
        }

        /**
         * The position is captured at bind time, and the click handler uses that value to select
         * the row and choose the address.
         */
        public void bindItem(BaseAdapterCompat adapter, BaseViewHolderCompat holder, final Address address, final int position) {
            TextView addressTextView = (TextView) holder.getView(R.id.tv_address);
            addressTextView.setSelected(selectedPosition == position);
            // Joins province, city, district, towns and street with no separator, so each null
            // part is replaced through getTextIfNull before formatting.
            addressTextView.setText(String.format("%s%s%s%s%s", textOrEmpty(address.province), textOrEmpty(address.city), textOrEmpty(address.district), textOrEmpty(address.towns), textOrEmpty(address.address)));
            addressTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Tapping the row that is already selected returns false, so no second event
                    // is posted for it.
                    if (selectPosition(position)) {
                        final AddressDialog.SelectedAddressEvent event = new AddressDialog.SelectedAddressEvent();
                        event.address = address;
                        // post after a short delay so the selection state is shown before the dialog closes
                        MainThread2.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(event);
                            }
                        }, 230);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        /**
         * Redraws the old row and then the new one. For example, with row 1 selected, a tap on row
         * 3 refreshes row 1, stores 3 and refreshes row 3, then returns true; a second tap on row
         * 3 returns false.
         */
        boolean selectPosition(int position) {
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
