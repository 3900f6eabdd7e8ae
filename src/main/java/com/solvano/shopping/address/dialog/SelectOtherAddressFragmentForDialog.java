/*
 * Lets the user pick a shipping address one level at a time (province, city, district, towns) in a
 * tab strip above a list, then posts the finished Address on the EventBus. Each level's list comes
 * from the presenter through loadCities, using the code of the last picked entry. getCities stores
 * that list in mAddressBackStack under mCurCitiesLevelFlag and reselects the last tab, and
 * onSelectedAnimEnd puts the stored list for the selected tab into the adapter. A click in
 * CityItemConverter records the entry in mAddress, rewrites mTabList and mTabs, and loads the next
 * level. An empty result ends the walk and posts the address; a failure rolls state back to the
 * tabs still shown.
 */
package com.solvano.shopping.address.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.concurrent.MainThread2;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.DensityUtils;
import com.solvano.lib.view.TabView;
import com.solvano.lib.view.recyclerview.compat.BaseAdapterCompat;
import com.solvano.lib.view.recyclerview.compat.BaseViewHolderCompat;
import com.solvano.lib.view.recyclerview.compat.Converter;
import com.solvano.lib.view.recyclerview.compat.Item;
import com.solvano.lib.view.recyclerview.compat.SimpleConverter;
import com.solvano.shopping.R;
import com.solvano.shopping.address.manager.PlaceContract;
import com.solvano.shopping.address.manager.PlacePresenter;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.resp.RespShipCities;
import com.solvano.shopping.entites.Address;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectOtherAddressFragmentForDialog extends AbsFragment<PlaceContract.Presenter> implements TabView.OnTabSelectedListenerWithAnimEnd, PlaceContract.View {

    private TabView mTabView;
    private RecyclerView mRvAddress;
    private ProgressBar mProgressbar;
    private BaseAdapterCompat mAddressListAdapter;
    /**
     * Array copy of mTabList handed to the tab view; it is rebuilt from mTabList after each change
     * so the two stay in step.
     */
    String[] mTabs;

    /**
     * Code passed to the presenter for the next load; it starts from the argument and then becomes
     * the code of the last clicked entry.
     */
    String mCityCode;

    /**
     * Gate for list clicks: false from the start of a load until a tab selection animation ends or
     * the load fails.
     */
    private boolean misSelectedOver;
    /**
     * Set when a load returns no entries, meaning the last picked entry has no deeper level.
     */
    private boolean mNotMoreCities;

    /**
     * Index in this array equals the tab position and the level number used by recordCitiesInfo
     * and clearAddressFrom; the strings are also the keys of mAddressBackStack.
     */
    private static final String[] ADDRESS_LEAVE = new String[]{"province", "city", "district", "towns"};

    private List<String> mTabList = new ArrayList<>();

    /**
     * Last loaded list for each level, so going back to an earlier tab shows its list again
     * without a new load.
     */
    private Map<String, List<RespShipCities>> mAddressBackStack = new ArrayMap<>();

    private Address mAddress = new Address();

    /**
     * Key under which the next loaded list is stored; recordCitiesInfo moves it to the level after
     * the one just picked.
     */
    private String mCurCitiesLevelFlag = ADDRESS_LEAVE[0];

    static SelectOtherAddressFragmentForDialog newFragment(String cityCode) {
        Bundle args = new Bundle();
        args.putString("cityCode", cityCode);
        args.putStringArray("tabs", new String[]{"请选择"});
        SelectOtherAddressFragmentForDialog fragment = new SelectOtherAddressFragmentForDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabList.add("请选择");
        // The first load uses this code, so its result fills the province level.
        mCityCode = getArguments().getString("cityCode");
        mTabs = mTabList.toArray(new String[mTabList.size()]);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout flContainer = new FrameLayout(getActivity());

        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        content.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        content.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_ver));
        content.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        content.setBackgroundColor(Color.WHITE);

        mTabView = new TabView(getActivity());
        mTabView.setTabTextSize(14.f);
        mTabView.setIndicatorWidth(DensityUtils.dp2px(72));
        mTabView.setTabs(mTabs);
        // Starts on the last tab, which is the "请选择" placeholder.
        mTabView.select(mTabs.length - 1, false);
        mTabView.setOnSelectedListenerWithAnimEnd(this);
        content.addView(mTabView, new LinearLayout.LayoutParams(-2, -2));

        mRvAddress = new RecyclerView(getActivity());
        mRvAddress.setLayoutManager(new LinearLayoutManager(getActivity()));
        content.addView(mRvAddress, new LinearLayout.LayoutParams(-1, -2));

        flContainer.addView(content);

        mProgressbar = new ProgressBar(getActivity());
        mProgressbar.setVisibility(View.GONE);

        // The progress bar is layered over the content in the FrameLayout and centred, shown only
        // while the presenter reports loading.
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(DensityUtils.dip2px(30), DensityUtils.dp2px(30));
        progressParams.gravity = Gravity.CENTER;
        flContainer.addView(mProgressbar, progressParams);
        return flContainer;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mAddressListAdapter = new BaseAdapterCompat();
        mAddressListAdapter.registerViewType(R.layout.shopping_item_citys, RespShipCities.class, new CityItemConverter());
        mRvAddress.setAdapter(mAddressListAdapter);
        // Loading starts only after the adapter is set, because getCities and onSelectedAnimEnd
        // write into it.
        loadCities();
    }

    @Override
    protected PlaceContract.Presenter createPresenter() {
        return new PlacePresenter(this, ApiProvider.shopApi(), "GoodsDetailsPresenter.SOURCE_JD");
    }

    @Override
    protected int layout() {
        // Returns 0 because onCreateView builds the whole view in code.
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void dataBind() {

    }

    @Override
    public void loading() {
        mProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void disLoading() {
        mProgressbar.setVisibility(View.GONE);
    }


    @Override
    public void getCities(final List<RespShipCities> list) {
        // An empty or null result means the previous pick was the deepest level, so the collected
        // address is posted as the final choice.
        if (null == list || list.isEmpty()) {
            mNotMoreCities = true;
            AddressDialog.SelectedAddressEvent event = new AddressDialog.SelectedAddressEvent();
            event.address = mAddress;
            EventBus.getDefault().post(event);

        } else {
            // Stored under the level that recordCitiesInfo chose for the entry that triggered this
            // load.
            mAddressBackStack.put(mCurCitiesLevelFlag, list);
            mTabView.setTabs(mTabs);
            // The select call is queued on the main thread to run after setTabs has applied the
            // new tab array.
            MainThread2.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    mTabView.select(mTabs.length - 1, false);
                }
            });
            CommonUtils.log(AddressDialog.class, String.format("current flag %s, %s", mCurCitiesLevelFlag, list.get(0).getName()));
        }
    }

    @Override
    public void loadCitiesFailed() {
        // Reopens clicks so the user can pick another entry after the failed load.
        misSelectedOver = true;
        // The tab view was not updated, so the tab list and address follow the tabs still shown.
        String[] shown = mTabView.tabs();
        // Example: shown tabs [P, C, 请选择] with the pick of district D failing. Rebuilding gives
        // mTabList [P, C, 请选择]; the loop records P at level 0 and C at level 1, leaving
        // mCurCitiesLevelFlag at "district". clearAddressFrom(2) then drops the district and towns
        // values.
        mTabList = new ArrayList<>(Arrays.asList(shown));
        mTabs = shown;
        for (int i = 0; i < shown.length - 1; i++) {
            for (RespShipCities city : mAddressBackStack.get(ADDRESS_LEAVE[i])) {
                if (TextUtils.equals(city.getName(), shown[i])) {
                    recordCitiesInfo(i, city);
                    break;
                }
            }
        }
        clearAddressFrom(shown.length - 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds each RespShipCities row and handles its click, keeping the highlighted row index in
     * selectedPosition.
     */
    private class CityItemConverter extends SimpleConverter {

        private int selectedPosition = -1;

        @Override
        public void convert(BaseAdapterCompat adapter, BaseViewHolderCompat holder, Item item, int position) {
            bindCity(adapter, holder, (RespShipCities) item, position);
        }

        public void bindCity(BaseAdapterCompat adapter, BaseViewHolderCompat holder, final RespShipCities city, final int position) {
            TextView tv = (TextView) holder.getView(R.id.tv_city);
            tv.setText(city.getName());
            tv.setSelected(selectedPosition == position);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    int tabSelectedPoisition = mTabView.getSelectedPosition();
                    String tabSelectedName = mTabView.tabs()[tabSelectedPoisition];
                    // Clicks are ignored while a load or tab switch is pending, and when the
                    // clicked entry is already the name of the current tab.
                    if (!misSelectedOver || TextUtils.equals(tabSelectedName, city.getName())) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (mNotMoreCities) {
                        // 已经到最后一层
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    String name = city.getName();
                    int selectedPosition = mTabView.getSelectedPosition();
                    // Picking on an earlier tab cuts the tail. Example: tabs [P, C, D, 请选择] with
                    // tab 1 selected removes 4 - 1 = 3 entries, leaving [P]. Adding the new name
                    // and the placeholder then gives [P, C2, 请选择].
                    if (selectedPosition < mTabView.tabs().length - 1) {
                        for (int i = 0; i < mTabs.length - selectedPosition; i++) {
                            mTabList.remove(mTabList.size() - 1);
                        }
                        CityItemConverter.this.selectedPosition = -1;
                        // Deeper levels of the old path no longer apply.
                        clearAddressFrom(selectedPosition + 1);
                        mTabList.add(name);
                        mTabList.add("请选择");
                    } else {
                        // On the placeholder tab the name is inserted before it, e.g. [P, 请选择]
                        // becomes [P, C, 请选择].
                        mTabList.add(mTabList.size() - 1, name);
                    }
                    // Sets the address fields for this level and points mCurCitiesLevelFlag at the
                    // next level, so the coming getCities result is stored there.
                    recordCitiesInfo(selectedPosition, city);
                    mTabs = mTabList.toArray(new String[mTabList.size()]);
                    mCityCode = city.getCode();
                    loadCities();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        /**
         * Returns false when the position is already selected. Otherwise it rebinds both the old
         * and the new row so only the new one shows as selected.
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
    }


    @Override
    public void onSelectedAnimEnd(TabView tv, int position) {
        // The tab position indexes ADDRESS_LEAVE directly, so it must lie between 0 and 3.
        mCurCitiesLevelFlag = ADDRESS_LEAVE[position];
        final List<RespShipCities> list = mAddressBackStack.get(mCurCitiesLevelFlag);
        if (null != list) {
            mAddressListAdapter.set(list);
            final Converter<Item> converter = (Converter) mAddressListAdapter.getDataBinders().get(R.layout.shopping_item_citys);
            ((CityItemConverter) converter).selectedPosition = -1;
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getName(), tv.tabs()[position])) {
                    ((CityItemConverter) converter).selectPosition(i);
                    mRvAddress.scrollToPosition(i);
                    break;
                }
            }
        }
        // Runs whether or not a list was stored, ending the click block that loadCities set.
        misSelectedOver = true;
    }

    private void loadCities() {
        // Both flags are reset before each request; getCities, loadCitiesFailed or
        // onSelectedAnimEnd set them again.
        misSelectedOver = false;
        mNotMoreCities = false;
        presenter.loadCities(mCityCode, null);
    }

    private void recordCitiesInfo(int tabSelectedPosition, RespShipCities address) {
        switch (tabSelectedPosition) {
            case 0:
                mAddress.province = address.getName();
                mAddress.provinceCode = address.getCode();
                mCurCitiesLevelFlag = ADDRESS_LEAVE[1];
                break;
            case 1:
                mAddress.city = address.getName();
                mAddress.cityCode = address.getCode();
                mCurCitiesLevelFlag = ADDRESS_LEAVE[2];
                break;
            case 2:
                mAddress.district = address.getName();
                mAddress.districtCode = address.getCode();
                mCurCitiesLevelFlag = ADDRESS_LEAVE[3];
                break;
            case 3:
                mAddress.towns = address.getName();
                mAddress.townsCode = address.getCode();
                // After towns, the deepest level, the key wraps back to province; unknown
                // positions do the same.
                mCurCitiesLevelFlag = ADDRESS_LEAVE[0];
                break;
            default:
                mCurCitiesLevelFlag = ADDRESS_LEAVE[0];
                break;
        }
    }

    /**
     * Clears the name and code of the given level and every deeper one; the cases fall through.
     */
    private void clearAddressFrom(int level) {
        // Example: level 2 clears district and towns but keeps province and city; a level above 3
        // clears nothing.
        switch (level) {
            case 0:
                mAddress.province = null;
                mAddress.provinceCode = null;
            case 1:
                mAddress.city = null;
                mAddress.cityCode = null;
            case 2:
                mAddress.district = null;
                mAddress.districtCode = null;
            case 3:
                mAddress.towns = null;
                mAddress.townsCode = null;
                break;
            default:
                break;
        }
    }
}
