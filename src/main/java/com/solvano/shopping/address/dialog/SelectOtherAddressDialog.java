/*
 * Leads the shopper through a four-level region choice (province, city, district, towns), one
 * level per tab, and builds an Address as choices are made. Each tap on a row records that choice
 * in mAddress and rewrites the tab titles so they end with the choice and a trailing 请选择 tab. It
 * then asks the presenter for the next level, using the chosen code as the parent. The presenter
 * answers through getCities, which caches the list per level in mAddressBackStack and moves the
 * tab view to its last tab. When that selection's animation ends, onSelectedAnimEnd shows the
 * cached list for that level. An empty answer means there is no deeper level, and the built
 * address is posted as an AddressDialog.SelectedAddressEvent on the EventBus.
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

public class SelectOtherAddressDialog extends AbsFragment<PlaceContract.Presenter> implements
        TabView.OnTabSelectedListenerWithAnimEnd, PlaceContract.View {

    /**
     * Level keys indexed by tab position: tab 0 is province, 1 is city, 2 is district and 3 is
     * towns. They are the keys of mAddressBackStack and the values of mCurCitiesLevelFlag.
     */
    private static final String[] ADDRESS_LEAVE = new String[]{"province", "city", "district", "towns"};
    private ProgressBar mProgressbar;
    /**
     * 地址跟进项回退存储
     */
    private Map<String, List<RespShipCities>> mAddressBackStack;
    /**
     * Accumulates a name and code per level. A pick made on an earlier tab clears the deeper
     * levels.
     */
    private Address mAddress;
    /**
     * 当前地址级别
     */
    private String mCurCitiesLevelFlag;
    /**
     * 当前选中项的编码，用于加载下一级
     */
    String mCityCode;
    /**
     * A snapshot of mTabList handed to the tab view. It is rebuilt from mTabList after each pick
     * and restored from the tab view after a failed load.
     */
    String[] mTabs;
    private List<String> mTabList;

    private TabView mTabView;
    private BaseAdapterCompat mAddressListAdapter;
    private RecyclerView mRvAddress;
    /**
     * 是否无更多城市信息
     */
    private boolean mNotMoreCities;

    /**
     * False from the start of each request until onSelectedAnimEnd or loadCitiesFailed runs. While
     * it is false, row taps are ignored.
     */
    private boolean misSelectedOver;

    static SelectOtherAddressDialog newFragment(String cityCode) {
        Bundle args = new Bundle();
        // The cityCode stored here becomes the parent code of the first request.
        args.putString("cityCode", cityCode);
        args.putStringArray("tabs", new String[]{"请选择"});

        SelectOtherAddressDialog fragment = new SelectOtherAddressDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int layout() {
        return 0;
    }

    /**
     * The collections and the starting province level are set in the constructor, so they exist
     * before onCreate adds the first tab.
     */
    public SelectOtherAddressDialog() {
        mTabList = new ArrayList<>();
        mAddressBackStack = new ArrayMap<>();
        mAddress = new Address();
        mCurCitiesLevelFlag = "province";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mTabList starts with one placeholder tab, so mTabs has length 1 and the tab view first
        // selects index 0, the province level.
        mTabList.add("请选择");
        mCityCode = getArguments().getString("cityCode");
        mTabs = mTabList.toArray(new String[mTabList.size()]);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout layoutRoot = new FrameLayout(getActivity());

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_ver));
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        layout.setBackgroundColor(Color.WHITE);

        mTabView = new TabView(getActivity());
        mTabView.setTabTextSize(14);
        mTabView.setIndicatorWidth(DensityUtils.scaleSize(72));
        mTabView.setTabs(mTabs);
        mTabView.select(mTabs.length - 1, false);
        mTabView.setOnSelectedListenerWithAnimEnd(this);
        layout.addView(mTabView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mRvAddress = new RecyclerView(getActivity());
        mRvAddress.setLayoutManager(new LinearLayoutManager(getActivity()));
        layout.addView(mRvAddress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        layoutRoot.addView(layout);

        mProgressbar = new ProgressBar(getActivity());
        mProgressbar.setVisibility(View.GONE);
        // The spinner is centered over the column inside the FrameLayout. loading shows it and
        // disLoading hides it.
        FrameLayout.LayoutParams progressParam = new FrameLayout.LayoutParams(DensityUtils.scaleWidth(30), DensityUtils.scaleSize(30));
        progressParam.gravity = Gravity.CENTER;
        layoutRoot.addView(mProgressbar, progressParam);

        return layoutRoot;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void dataBind() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mAddressListAdapter = new BaseAdapterCompat();

        // A single CityConverter is registered for RespShipCities rows. onSelectedAnimEnd later
        // fetches this same instance through getDataBinders by layout id.
        mAddressListAdapter.registerViewType(R.layout.shopping_item_citys, RespShipCities.class,
                new CityConverter());

        mRvAddress.setAdapter(mAddressListAdapter);

        loadCities();
    }

    @Override
    protected PlaceContract.Presenter createPresenter() {
        return new PlacePresenter(this, ApiProvider.shopApi(), "GoodsDetailsPresenter.SOURCE_JD");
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
    public void getCities(List<RespShipCities> citiesList) {
        // A null or empty answer marks the end of the hierarchy. mAddress is posted as it stands
        // and no tab change is made. mNotMoreCities then blocks further picks until loadCities
        // runs again.
        if (null == citiesList || citiesList.isEmpty()) {
            mNotMoreCities = true;
            final AddressDialog.SelectedAddressEvent event = new AddressDialog.SelectedAddressEvent();
            event.address = mAddress;
            // 地址选择完成后选中回调地址
            EventBus.getDefault().post(event);
            return;
        }

        // Caches the list under the level that recordCitiesInfo set before this request, then
        // shows the new tab titles.
        mAddressBackStack.put(mCurCitiesLevelFlag, citiesList);
        mTabView.setTabs(mTabs);

        // Selecting the last tab is posted to the main thread. When the tab view reports that the
        // animation has ended, onSelectedAnimEnd fills the list and re-enables taps.
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                mTabView.select(mTabs.length - 1, false);
            }
        });

        CommonUtils.log(AddressDialog.class, String.format("current flag %s, %s", mCurCitiesLevelFlag, citiesList.get
                (0).getName()));
    }

    @Override
    public void loadCitiesFailed() {
        // Drops the tab edits from the failed pick by copying back the titles the tab view still
        // shows. It then re-enables taps so the user can pick again.
        mTabs = mTabView.tabs();
        mTabList.clear();
        mTabList.addAll(Arrays.asList(mTabs));
        misSelectedOver = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSelectedAnimEnd(TabView tabView, int position) {
        // The tab position selects the level, and the cached list for that level, if there is one,
        // replaces the adapter's rows.
        mCurCitiesLevelFlag = ADDRESS_LEAVE[position];
        List<RespShipCities> cities = mAddressBackStack.get(mCurCitiesLevelFlag);
        if (null != cities) {
            mAddressListAdapter.set(cities);

            CityConverter itemConverter = (CityConverter) mAddressListAdapter.getDataBinders().get(R.layout.shopping_item_citys);
            // Highlights and scrolls to the row whose name equals this tab's title. If no row
            // matches, such as on the trailing 请选择 tab, the converter's selection is left as it
            // was.
            for (int i = 0; i < cities.size(); i++) {
                if (TextUtils.equals(cities.get(i).getName(), tabView.tabs()[position])) {
                    itemConverter.selectPosition(i);
                    mRvAddress.scrollToPosition(i);
                    break;
                }
            }
        }

        // Set even when nothing is cached for this level, so taps are enabled after any tab change
        // ends.
        misSelectedOver = true;
    }

    private void loadCities() {
        // Both flags are cleared before the request, so taps stay blocked until its answer is
        // shown. mCityCode serves as the parent code.
        misSelectedOver = false;
        mNotMoreCities = false;
        presenter.loadCities(mCityCode, null);
    }

    private class CityConverter extends SimpleConverter {
        /**
         * The highlighted row index. A row click resets it to -1 before the next level loads.
         */
        private int selectedPosition = -1;

        @Override
        public void convert(BaseAdapterCompat adapter, BaseViewHolderCompat viewHolder,
                            Item data, int dataPosition) {
            bindCity(adapter, viewHolder, (RespShipCities) data, dataPosition);
        }

        public void bindCity(final BaseAdapterCompat adapter, BaseViewHolderCompat viewHolder,
                             final RespShipCities city, final int position) {
            TextView tvCity = (TextView) viewHolder.getView(R.id.tv_city);
            tvCity.setText(city.getName());
            tvCity.setSelected(selectedPosition == position);
            tvCity.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Taps are ignored while a request is pending. They are also ignored when the
                    // row's name equals the selected tab's title, which is the choice already made
                    // on that tab.
                    int curTabIndex = mTabView.getSelectedPosition();
                    String curTabName = mTabView.tabs()[curTabIndex];
                    /**
                     * 重复选择不请求
                     */
                    if (!misSelectedOver || TextUtils.equals(curTabName, city.getName())) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                    if (!mNotMoreCities) {
                        String cityName = city.getName();
                        /**
                         * 删除 Tab 项以选中项结尾
                         */
                        int position = mTabView.getSelectedPosition();
                        // Example of picking on an earlier tab: with tabs [Prov A, City B, 请选择]
                        // and tab 0 selected, 3 - 0 = 3 entries are removed and the list becomes
                        // [Prov C, 请选择]. From tab 1, two entries are removed, giving [Prov A, City
                        // C, 请选择].
                        if (position < mTabView.tabs().length - 1) {
                            for (int i = 0; i < mTabs.length - position; i++) {
                                mTabList.remove(mTabList.size() - 1);
                            }

                            // Clears each level below the selected tab in mAddress, so the city,
                            // district or towns from the earlier path do not remain.
                            if (position < 1) {
                                mAddress.city = null;
                                mAddress.cityCode = null;
                            }
                            if (position < 2) {
                                mAddress.district = null;
                                mAddress.districtCode = null;
                            }
                            if (position < 3) {
                                mAddress.towns = null;
                                mAddress.townsCode = null;
                            }

                            selectedPosition = -1;
                            mTabList.add(cityName);
                            mTabList.add("请选择");
                        } else {
                            /**
                             * 用户所选择的是最后一项，将当前项加入 TAB 前一位
                             */
                            mTabList.add(mTabList.size() - 1, cityName);
                            // Example of the last-tab case: [Prov A, 请选择] with a pick on tab 1
                            // becomes [Prov A, City B, 请选择], because the name is inserted before
                            // the placeholder.
                            selectedPosition = -1;
                        }

                        // Writes the choice into mAddress and advances mCurCitiesLevelFlag, so
                        // getCities caches the answer under the next level.
                        recordCitiesInfo(position, city);
                        mTabs = mTabList.toArray(new String[mTabList.size()]);
                        // The chosen code becomes the parent of the next request.
                        mCityCode = city.getCode();
                        loadCities();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        /**
         * @return 位置是否改变
         */
        boolean selectPosition(int position) {
            // Rebinds the old and new rows so that only the new one shows as selected. It returns
            // false without rebinding when the index is unchanged.
            if (selectedPosition == position) {
                return false;
            }

            mAddressListAdapter.notifyItemChanged(selectedPosition);
            selectedPosition = position;
            mAddressListAdapter.notifyItemChanged(selectedPosition);

            return true;
        }
    }

    /**
     * @param currentPosition 当前 TAB position
     * @param data            TAB 其选中数据
     */
    private void recordCitiesInfo(int currentPosition, RespShipCities data) {
        // Tab indexes 0 to 3 store that level's name and code and set the flag to the next level.
        // After towns, or for any other index, the flag goes back to province.
        switch (currentPosition) {
            case 0:
                mAddress.province = data.getName();
                mAddress.provinceCode = data.getCode();
                mCurCitiesLevelFlag = "city";

                break;
            case 1:
                mAddress.city = data.getName();
                mAddress.cityCode = data.getCode();
                mCurCitiesLevelFlag = "district";

                break;

            case 2:
                mAddress.district = data.getName();
                mAddress.districtCode = data.getCode();
                mCurCitiesLevelFlag = "towns";

                break;

            case 3:
                mAddress.towns = data.getName();
                mAddress.townsCode = data.getCode();
                mCurCitiesLevelFlag = "province";

                break;

            default:
                mCurCitiesLevelFlag = "province";

                break;
        }
    }

}
