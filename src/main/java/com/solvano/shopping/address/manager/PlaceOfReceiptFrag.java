/*
 * Lists one level of regions, fetched through PlacePresenter, in a RecyclerView grouped by prefix
 * letter, with a letter side bar for jumping and a floating header kept in step with scrolling.
 * Tapping a row that has a prefix pushes a new instance of this fragment for the next level,
 * carrying the chosen names forward in the city and site arguments; tapping one without a prefix
 * starts AddTransportSite and posts the joined place text on the EventBus. The cities list is
 * shared by the adapter, the scroll listener and the side bar, and getCities replaces its
 * contents. The title shown on the host activity's title bar is picked from the arguments and the
 * loaded data.
 */
package com.solvano.shopping.address.manager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.view.SideBar;
import com.solvano.shopping.R;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.resp.RespShipCities;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlaceOfReceiptFrag extends AbsFragment<PlaceContract.Presenter> implements SideBar.OnTouchingLetterChangedListener,PlaceContract.View{
    /**
     * Set from the arguments by initTitleBar; initData passes code and flag to loadCities, so they
     * have to be read before it runs.
     */
    private String code;
    private String flag;
    /**
     * When city is non-empty every header shows it in place of the prefix and only the first row
     * gets a header; site holds the place text built up so far.
     */
    private String city;
    private String site;
    private CityAdapter adapter;
    private List<RespShipCities> cities;
    @BindView(R.id.recycler) RecyclerView rvCity;
    @BindView(R.id.tv_side_dialog)TextView sidedialog;
    @BindView(R.id.side_bar) SideBar sidebar;
    @BindView(R.id.flag_text) TextView flagText;
    private LinearLayoutManager mLayoutManager;

    private String title;


    /**
     * The second argument is stored under the "site" key and ends up in the site field.
     */
    public static PlaceOfReceiptFrag newFragment(String city,String sabFlag,String code,String flag){
        PlaceOfReceiptFrag frag = new PlaceOfReceiptFrag();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("flag", flag);
        bundle.putString("city", city);
        bundle.putString("site",sabFlag);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected int layout() {
        return R.layout.shopping_fragment_place_of_receipt;
    }

    @Override
    protected void initData() {
        cities = new ArrayList();
        mLayoutManager = new LinearLayoutManager(getActivityContext(),LinearLayoutManager.VERTICAL,false);
        rvCity.setLayoutManager(mLayoutManager);
        adapter = new CityAdapter();
        rvCity.setAdapter(adapter);
        sidebar.setTextView(sidedialog);
        sidebar.setOnTouchingLetterChangedListener(this);

        rvCity.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // pos is the adapter position of the top visible row; the early return keeps pos +
                // 1 in range, so nothing moves when the top row is the last one.
                int pos = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                if(cities.size()<=pos+1)
                    return;
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) flagText.getLayoutParams();
                String prefix = cities.get(pos).getPrefix();
                // When the next row shares the prefix the header stays pinned at the top;
                // otherwise the next group is arriving and pushes the header up.
                if (prefix.equals(cities.get(pos+1).getPrefix())) {
                    lp.topMargin = 0;
                    flagText.setLayoutParams(lp);
                    flagText.setText(TextUtils.isEmpty(city)?prefix:city);
                } else {
                    View child = recyclerView.getChildAt(1);
                    if (child != null) {
                        int top = child.getTop();
                        //当第一个Item的底部在RecyclerView顶部上方小于等于View的高度时，修改tag的位置
                        if (top <= flagText.getHeight()) {
                            // Example: header height 40 and second row top 25 give topMargin -15,
                            // sliding the header 15 pixels up as the next group approaches.
                            lp.topMargin = top - flagText.getHeight();
                            flagText.setLayoutParams(lp);
                        } else {
                            lp.topMargin = 0;
                            flagText.setLayoutParams(lp);
                        }
                        flagText.setText(TextUtils.isEmpty(city)?prefix:city);

                    }
                }

            }
        });
        presenter.loadCities(code,flag);
    }

    @Override
    protected void dataBind() {

    }

    @Override
    protected void initTitleBar() {
        // Arguments are read again on every call, and title changes here only at the province
        // level, so a title chosen by getCities survives later calls.
        code =  getArguments().getString("code");
        flag =  getArguments().getString("flag");
        city =  getArguments().getString("city");
        site =  getArguments().getString("site");
        if(TextUtils.isEmpty((code))&&TextUtils.isEmpty(flag))
            title = "选择省份";
        ConvertUtils.castTo(getActivityContext(),AddressManage.class).titleBuilder.setMiddleTitleText(title);
    }

    @Override
    protected PlaceContract.Presenter createPresenter() {
        return new PlacePresenter(this, ApiProvider.shopApi());
    }

    @Override
    public void loadCitiesFailed() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Puts this fragment's title back whenever it is shown again, since other instances of
        // this fragment write to the same activity title bar.
        if(!hidden)
            initTitleBar();
    }

    /**
     * Returns the first row with the given prefix, or -1; since PlacePresenter sorts by prefix,
     * that row starts the letter's group.
     */
    public int getPositionForSection(String s) {
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getPrefix().equals(s)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        int position =getPositionForSection(letter);
        if(position==-1)
            return;
        // scrollToPosition only brings the row on screen; scrollBy its child's top then lifts it
        // to the top edge, e.g. position 20 with first visible 15 reads child 5. This step is
        // skipped when the last row is already visible.
        rvCity.scrollToPosition(position);
        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLayoutManager.findLastVisibleItemPosition();
        if (lastItem == cities.size() - 1 || position < firstItem || position > lastItem ) {
            return;
        }
        int top =  rvCity.getChildAt(position-firstItem).getTop();
        rvCity.scrollBy(0, top);
    }


    @Override
    public void getCities(List<RespShipCities> citys) {
        cities.clear();
        cities.addAll(citys);
        // A first row without a prefix marks the district level; otherwise a non-empty code means
        // the city level.
        if(cities.size()!=0&&TextUtils.isEmpty(cities.get(0).getPrefix())) {
            title = "选择区县";
            initTitleBar();
        }else if(!TextUtils.isEmpty(code))
            title = "选择城市";
        initTitleBar();
        adapter.notifyDataSetChanged();
    }

    public static class CityArgs {
        String city;
        String site;
        String code;

        public CityArgs(String city, String site, String code) {
            this.city = city;
            this.site = site;
            this.code = code;
        }
    }
    /**
     * cities adapter
     */
    private class CityAdapter extends RecyclerView.Adapter{


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((PlaceHolder) holder,position);

        }


        public PlaceHolder createHolder(ViewGroup parent, int viewType) {
            return new PlaceHolder(LayoutInflater.from(getActivityContext()).inflate(R.layout.shopping_item_lv_citys, parent,
                    false));
        }

        public void bindHolder(PlaceHolder holder, int position) {
            holder.cityName.setText(cities.get(position).getName());
            holder.tvTag.setText(TextUtils.isEmpty(city)?cities.get(position).getPrefix():city);
            // cityPosition is the first row of this row's prefix group, or 0 when city is set, and
            // the header shows only on that row: prefixes A, A, B show headers on rows 0 and 2.
            int cityPosition=-1;
            boolean isTag=true;
            for(int i = 0; i<cities.size();i++) {
                if (TextUtils.isEmpty(city)) {
                    if (cities.get(i).getPrefix().equals(cities.get(position).getPrefix())) {
                        cityPosition = i;
                        break;
                    }
                } else {
                    cityPosition = 0;
                    break;
                }
            }
            if(position != cityPosition)
                isTag = false;
            holder.tvTag.setVisibility(isTag?View.VISIBLE:View.GONE);
            holder.cityName.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    // Rows with a prefix lead to the next level: at province level tapping X
                    // passes city X, site X and flag ""; below that, with city X, tapping Y passes
                    // city X, site "X Y" and flag "false", each with the row's code.
                    if(!TextUtils.isEmpty(cities.get(position).getPrefix())) {

                        start(PlaceOfReceiptFrag.newFragment(TextUtils.isEmpty(city)?cities.get(position).getName():city,TextUtils.isEmpty(city)?cities.get(position).getName():city+" "+cities.get(position).getName(),cities.get(position).getCode(),TextUtils.isEmpty(code)?"":"false"));
                    }
                    else{
                        // A row without a prefix ends the chain: AddTransportSite is started and
                        // site joined with this row's name is posted as a String event.
                        start(new AddTransportSite(),2);
                        EventBus.getDefault().post(site+" "+cities.get(position).getName());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }


        @Override
        public int getItemCount() {
            return cities.size();
        }
    }
    public class PlaceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.city_name) TextView cityName;
        @BindView(R.id.left_tag) TextView tvTag;
        public PlaceHolder(View v) {
            super(v);
            ButterKnife.bind( this,v);
        }
    }
}
