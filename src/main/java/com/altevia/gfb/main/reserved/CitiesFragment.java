/*
 * Shows a province list grouped into letter sections, where each row's letter is the upper-cased
 * first character of its province code. The presenter loads the provinces and hands them back
 * through showCities, which fills the list the adapter already holds. A side bar jumps to the
 * first row of a touched letter, and onScroll keeps a pinned letter header in step, pushing it up
 * as the next section arrives. Tapping a province either opens CitiesLevelFragment for it or, for
 * an isMdu province, queries its first city, after which setReservedQueryParams opens
 * ReservedQueryFragment.
 */
package com.altevia.gfb.main.reserved;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.AbsBaseAdapter;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.base.RetryFragment;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.view.SideBar;
import com.solvano.lib.view.TitleBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.model.resp.RespCities;
import com.altevia.gfb.data.remote.model.resp.RespReserved;
import com.altevia.gfb.entities.ReservedResult;

import java.util.ArrayList;
import java.util.List;

public class CitiesFragment extends AbsFragment<ReservedContract.Presenter> implements AbsListView.OnScrollListener, SideBar.OnTouchingLetterChangedListener, ReservedContract.View {

    @BindView(R.id.lv_city)
    ListView lvCity;
    @BindView(R.id.flag_text)
    TextView flagText;
    @BindView(R.id.sidedialog)
    TextView sidedialog;
    @BindView(R.id.sidebar)
    SideBar sidebar;

    /**
     * The adapter and citysInfos share one list instance, so showCities only has to append and
     * notify.
     */
    private AbsBaseAdapter adapter;
    private List<RespCities> citysInfos;
    private TitleBuilder mBuilder;

    /**
     * Province from the last row tap; setReservedQueryParams reads its first city level.
     */
    private RespCities mCurrentSelectInfo;

    public static CitiesFragment newFragment() {
        return new CitiesFragment();
    }

    @Override
    protected void initTitleBar() {
        // Kept in a field so onDestroy can release the title bar's message receiver.
        mBuilder = new TitleBuilder(getView())
                .withBackIcon()
                .withHeadMsg()
                .setMiddleTitleText("选择省份");
    }

    @Override
    protected ReservedContract.Presenter createPresenter() {
        return new ReservedQueryPresenter(ApiFactory.getReservedApi(), this);
    }

    @Override
    protected void dataBind() {

    }

    @Override
    protected void initData() {
        // showCities appends to citysInfos, which is only assigned on the next line, so this
        // relies on the provinces arriving after initData returns.
        presenter.loadCities();
        citysInfos = new ArrayList<>();
        adapter = new CityListAdapter(getActivity(), citysInfos);
        lvCity.setAdapter(adapter);
        sidebar.setTextView(sidedialog);
        sidebar.setOnTouchingLetterChangedListener(this);
        lvCity.setOnScrollListener(this);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_city_list;
    }

    @Override
    public void setReservedQueryParams(RespReserved.Result result) {
        // Opens the query screen for the first city level of the tapped province;
        // mCurrentSelectInfo must already be set and hold at least one city level.
        start(ReservedQueryFragment.newFragment(mCurrentSelectInfo.getCityLevel().get(0), result));
    }

    @Override
    public void onNewBundle(Bundle args) {
        super.onNewBundle(args);
    }

    @Override
    public void handleResult(ReservedResult t) {
    }

    /**
     * 省份列表适配器，点击省份进入城市选择或直接查询
     */
    private class CityListAdapter extends AbsBaseAdapter {

        CityListAdapter(Context context, List<RespCities> data) {
            super(context, data);
        }

        @Override
        public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int viewType) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_citys, null);
            return new ViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, Object item, int position) {
            bindCityItem(holder, (RespCities) item, position);
        }

        /**
         * Rows are disabled so the list itself takes no clicks; selection comes only from the name
         * view's listener in bindCityItem.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @SuppressWarnings("unchecked") public void bindCityItem(ViewHolder holder, final RespCities city, int position) {
            holder.setText(R.id.tv_city_name, city.getProvinceName());
            // The letter tag shows only on the first row of each letter. The scan stops at the
            // first row with the same letter and marks this row only if that index is this
            // position: with codes AH, BJ, BT, position 2 finds BJ at index 1 first, so its tag is
            // hidden.
            String letter = city.getProvinceCode().substring(0, 1).toUpperCase();
            boolean isFirstLetter = false;
            for (int i = 0; i < data.size(); i++) {
                RespCities tempCity = (RespCities) data.get(i);
                String c = tempCity.getProvinceCode().substring(0, 1).toUpperCase();
                if (c.equals(letter)) {
                    if (position == i) {
                        isFirstLetter = true;
                    }
                    break;
                }
            }
            // Both branches set the tag's visibility because a recycled row may carry the state of
            // another position.
            if (isFirstLetter) {
                holder.setText(R.id.tv_tag, letter).setVisibility(View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tv_tag, View.GONE);
            }
            holder.findView(R.id.tv_city_name).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // isMdu provinces go straight to a query for the first city level's code with
                    // the HF tag; other provinces open the city list for the whole province.
                    mCurrentSelectInfo = city;
                    if (mCurrentSelectInfo.isMdu()) {
                        presenter.queryCityInfo("HF", mCurrentSelectInfo.getCityLevel().get(0).getCityCode());
                    } else {
                        start(CitiesLevelFragment.newFragment(mCurrentSelectInfo));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Returns the index of the first province whose code starts with the letter, or -1 when none
     * does; the letter must already be upper-case, as onTouchingLetterChanged makes it.
     */
    public int getPositionForSection(String letter) {
        for (int index = 0; index < citysInfos.size(); index++) {
            RespCities mCityBean = citysInfos.get(index);
            String firstLetter = mCityBean.getProvinceCode().substring(0, 1).toUpperCase();
            if (firstLetter.equals(letter)) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        int position = getPositionForSection(letter.toUpperCase());
        // -1 means no province has that letter, so the list stays where it is.
        if (position != -1) {
            lvCity.setSelection(position);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // An empty list has no row to read a letter from.
        if (citysInfos.size() == 0) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) flagText.getLayoutParams();
        // The header letter comes from the first visible row; on the last row the next letter
        // falls back to the same one, so the header rests in place.
        String mCurrentLetter = citysInfos.get(firstVisibleItem).getProvinceCode().substring(0, 1).toUpperCase();
        String nextCurrentLetter = firstVisibleItem + 1 < citysInfos.size()
                ? citysInfos.get(firstVisibleItem + 1).getProvinceCode().substring(0, 1).toUpperCase()
                : mCurrentLetter;
        if (!mCurrentLetter.equals(nextCurrentLetter)) {
            // Child 1 is the row below the first visible one, which here starts the next section.
            // While its top is within the header's height the header is lifted by the difference:
            // a top of 20 with a 48 high header gives a top margin of -28, so the new section
            // pushes it out of view.
            View viewTag = view.getChildAt(1);
            if (viewTag != null) {
                int scrollY = viewTag.getTop();
                int buttonHeight = flagText.getHeight();
                if (scrollY <= buttonHeight) {
                    layoutParams.topMargin = scrollY - buttonHeight;
                    flagText.setLayoutParams(layoutParams);
                } else {
                    layoutParams.topMargin = 0;
                    flagText.setLayoutParams(layoutParams);
                }
                flagText.setText(mCurrentLetter);
            }
        } else {
            layoutParams.topMargin = 0;
            flagText.setLayoutParams(layoutParams);
            flagText.setText(mCurrentLetter);
        }

    }

    @Override
    public void showCities(List<RespCities> cities) {
        // Appends rather than replaces, so each delivery adds to the rows already shown.
        citysInfos.addAll(cities);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showVerifyCode() {
    }

    @Override
    public void handleError(int errorCode, String msg) {
        // Only code 1 shows the message as a tip; other codes are ignored here.
        switch (errorCode) {
            case 1:
                TooltipUtils.showTip(msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void showRetryView(RetryFragment.Retry retry) {
        // The flag keeps a single retry view attached; closeRetry clears it after popping the back
        // stack, so the two stay in step.
        if (isShowedRetry()) {
            return;
        }
        ConvertUtils.castTo(getActivityContext(), AbsActivity.class).attachRetryView(getFragmentManager(), R.id.rl_continer, retry);
        setShowedRetryFlag(true);
    }

    @Override
    public void closeRetry() {
        if (isShowedRetry()) {
            getFragmentManager().popBackStackImmediate();
            setShowedRetryFlag(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBuilder.unregisterMessageReceiver();
    }

}
