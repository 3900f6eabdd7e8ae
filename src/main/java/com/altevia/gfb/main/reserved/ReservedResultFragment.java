/*
 * Shows one saved query result: the query date, the monthly contribution as company plus personal
 * payments, the total, and the attribution, with both amounts optionally masked. Data arrives as a
 * Serializable argument read in initData and rendered in dataBind; handleResult replaces it and
 * redraws. Delete confirms in a popup, drops the stored result from ReservedCacheManager and pops
 * the fragment. Update sends the cached city code to the presenter and clears the cache, and
 * setReservedQueryParams then opens ReservedQueryFragment with the same city level.
 */
package com.altevia.gfb.main.reserved;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvano.lib.base.AbsBasePopupWindow;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.utils.PopupDialogUtils;
import com.solvano.lib.view.TitleBuilder;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.model.resp.RespCities;
import com.altevia.gfb.data.remote.model.resp.RespReserved;
import com.altevia.gfb.entities.ReservedResult;

import java.util.List;

public class ReservedResultFragment extends AbsFragment<ReservedContract.Presenter> implements
        ReservedContract.View {

    /**
     * Shown in place of both amounts when hideReserved is true.
     */
    private static final String HIDE = "＊＊＊";
    @BindView(R.id.tv_reserved_query_date)
    TextView mTvQueryDate;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_contribute_amount)
    TextView mTvContributeAmount;
    @BindView(R.id.tv_all_amount)
    TextView mTvAllAmount;
    @BindView(R.id.tv_attribution)
    TextView mTvAttribution;
    @BindView(R.id.rl_result_content)
    RelativeLayout mRlContent;

    private ReservedResult mData;
    private TitleBuilder mBuilder;
    private RespCities.CitiesLevelResp mCitiesLevelResp;

    /**
     * These argument keys must match the ones initData and dataBind read back.
     */
    public static ReservedResultFragment newFragment(boolean hideReserved, ReservedResult result) {
        Bundle args = new Bundle();
        args.putSerializable("reservedResult", result);
        args.putBoolean("hideReserved", hideReserved);
        ReservedResultFragment fragment = new ReservedResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ReservedResultFragment newFragment(ReservedResult reservedResult) {
        return newFragment(false, reservedResult);
    }

    @Override
    protected void initData() {
        // dataBind dereferences mData directly, so newFragment must be given a non-null result.
        mData = (ReservedResult) getArguments().getSerializable("reservedResult");
    }

    @Override
    protected void initTitleBar() {
        mBuilder = new TitleBuilder(getView()).withBackIcon().withHeadMsg()
                .setMiddleTitleText("查询结果");
    }

    @Override
    protected int layout() {
        return R.layout.fragment_reserved_result;
    }

    @Override
    protected ReservedContract.Presenter createPresenter() {
        return new ReservedQueryPresenter(ApiFactory.getReservedApi(), this);
    }

    @Override
    protected void dataBind() {
        mTvQueryDate.setText(String.format("查询时间：%s", mData.getQueryDate()));

        // Read on every bind, so data from handleResult keeps the masking mode the fragment was
        // created with.
        boolean isHideReserved = getArguments().getBoolean("hideReserved");

        // The two monthly payments are added before formatting, e.g. 300 and 200 display as their
        // sum, 500, in the getters' numeric format.
        String contribute = isHideReserved ? HIDE : String.valueOf(
                mData.getCompanyMonthPayAmount() + mData.getPersonalMonthPayAmount());
        mTvContributeAmount.setText(contribute);

        String allAmount = isHideReserved ? HIDE : String.valueOf(mData.getTotalAmount());
        mTvAllAmount.setText(allAmount);

        mTvAttribution.setText(String.format("%s公积金", mData.getAddress()));
    }

    @Override
    public void showVerifyCode() {

    }

    @Override
    public void showCities(List<RespCities> list) {

    }

    @Override
    public Context getContext() {
        // Hands the presenter the host activity as its context.
        return getActivity();
    }

    @OnClick(R.id.tv_delete)
    void delete(View view) {
        PopupDialogUtils.showImageEventPopup(getActivity(), view,
                new AbsBasePopupWindow.OnClickListener() {
                    @Override
                    public void onClick(PopupWindow pw, View view) {
                        // Only the result entry is removed; the cached city level stays for a
                        // later update.
                        ReservedCacheManager.getInstance()
                                .removeCache(ReservedCacheManager.RESERVED_RESULT_KEY);
                        pw.dismiss();
                        // The popup is dismissed first so it does not outlive the fragment being
                        // popped.
                        pop();
                    }
                });
    }

    @Override
    public void setReservedQueryParams(RespReserved.Result result) {
        // Uses the city level kept by getLastReserved, because the manager's copy was cleared when
        // the update started.
        start(ReservedQueryFragment.newFragment(mCitiesLevelResp, result), 2);
    }

    @Override
    public void handleResult(ReservedResult result) {
        // The fragment arguments are left unchanged; only the field and the views show the new
        // result.
        mData = result;
        dataBind();
    }

    @OnClick(R.id.btn_reserved_update)
    void getLastReserved(View view) {
        // The city level is copied into the field once, before clearReservedCache below nulls the
        // manager's copy and removes it from storage; setReservedQueryParams relies on this copy.
        if (mCitiesLevelResp == null) {
            mCitiesLevelResp = ReservedCacheManager.getInstance().getCityLevel();
        }
        presenter.queryCityInfo("HF", mCitiesLevelResp.getCityCode());
        ReservedCacheManager.getInstance().clearReservedCache();
    }

    @Override
    public void handleError(int errorCode, String failureMsg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mBuilder is created in initTitleBar; unregistering here releases the receiver the title
        // bar holds.
        mBuilder.unregisterMessageReceiver();
    }
}
