/*
 * Lists the cities of one province passed in as a serialized RespCities argument, with the
 * province name shown above the first row. Tapping a city stores it and asks the presenter to
 * query its code with the HF tag; setReservedQueryParams then opens ReservedQueryFragment for that
 * stored city with the given parameters. The adapter and title bar are both set up in
 * initTitleBar, while initData and the other view callbacks do nothing.
 */
package com.altevia.gfb.main.reserved;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.solvano.lib.base.AbsBaseAdapter;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.view.TitleBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.model.resp.RespCities;
import com.altevia.gfb.data.remote.model.resp.RespReserved;
import com.altevia.gfb.entities.ReservedResult;

import java.util.List;

public class CitiesLevelFragment extends AbsFragment<ReservedContract.Presenter> implements ReservedContract.View {

    @BindView(R.id.lv_city)
    ListView mLvCitys;

    private RespCities.CitiesLevelResp mCurrentSelectBean;

    /**
     * The key citysInfo must match the one read back in initTitleBar.
     */
    public static CitiesLevelFragment newFragment(RespCities citysInfo) {
        Bundle args = new Bundle();
        args.putSerializable("citysInfo", citysInfo);
        CitiesLevelFragment fragment = new CitiesLevelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ReservedContract.Presenter createPresenter() {
        return new ReservedQueryPresenter(ApiFactory.getReservedApi(), this);
    }

    @Override
    protected void initTitleBar() {
        // The adapter is filled here from the province's city levels, so the list is ready without
        // initData, which is empty.
        RespCities citysInfo = (RespCities) getArguments().getSerializable("citysInfo");
        mLvCitys.setAdapter(new CityLevelAdapter(getActivity(), citysInfo.getCityLevel(), citysInfo.getProvinceName()));
        new TitleBuilder(getView())
                .withBackIcon()
                .setLeftIconListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The back icon goes through the activity's back handling, the same path
                        // as the system back key.
                        getActivity().onBackPressed();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).setMiddleTitleText("选择城市");
    }

    @Override
    protected void dataBind() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int layout() {
        return R.layout.fragment_city_child;
    }

    @Override
    public void showCities(List<RespCities> cities) {

    }

    @Override
    public void showVerifyCode() {

    }

    @Override
    public void setReservedQueryParams(RespReserved.Result result) {
        // mCurrentSelectBean is the city from the latest row tap, so this expects a tap to have
        // come first.
        start(ReservedQueryFragment.newFragment(mCurrentSelectBean, result));
    }


    @Override
    public void handleError(int errorCode, String msg) {
        // Only code 1 shows the message as a tip; other codes are ignored.
        switch (errorCode) {
            case 1:
                TooltipUtils.showTip(msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleResult(ReservedResult t) {

    }

    private class CityLevelAdapter extends AbsBaseAdapter {

        private String provinceName;

        CityLevelAdapter(Context context, List<RespCities.CitiesLevelResp> data, String provinceName) {
            super(context, data);
            this.provinceName = provinceName;
        }

        @Override
        public AbsBaseAdapter.ViewHolder onCreateViewHolder(View convertView, ViewGroup parent,
                                                            int viewType) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_citys, null);
            return new AbsBaseAdapter.ViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, Object item, int position) {
            bindLevelItem(holder, (RespCities.CitiesLevelResp) item, position);
        }

        /**
         * Disabled rows keep the list from taking clicks; only the name view's listener selects a
         * city.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        public void bindLevelItem(ViewHolder holder, final RespCities.CitiesLevelResp city, int position) {
            final TextView levelTag = (TextView) holder.findView(R.id.tv_tag);
            final TextView levelName = (TextView) holder.findView(R.id.tv_city_name);
            // Only the first row shows the tag, holding the province name, so the list reads as
            // one section under it; other rows hide it because views are recycled.
            if (position == 0) {
                levelTag.setVisibility(View.VISIBLE);
                levelTag.setText(this.provinceName);
            } else {
                levelTag.setVisibility(View.GONE);
            }
            levelName.setVisibility(View.VISIBLE);
            // Each row reads as the city name followed by 公积金.
            levelName.setText(String.format("%s公积金", city.getCityName()));
            levelName.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The city is stored before the query so setReservedQueryParams can pair it
                    // with the result.
                    mCurrentSelectBean = city;
                    presenter.queryCityInfo("HF", mCurrentSelectBean.getCityCode());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
