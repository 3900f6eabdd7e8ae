/*
 * A fragment with no layout, reachable by route, that shows the activity popup dialog. On each
 * resume it asks its presenter for the popup list unless today already has a mark, and it cancels
 * the request on pause. setHasNewVersion, from the helper interface, closes a dialog that is
 * showing. If none is showing, it makes the next showActivityDialog clear today's mark instead of
 * showing a dialog.
 */
package com.solvano.shopping.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.services.IActivityConfigHelper;
import com.solvano.shopping.ActivityDialog;
import com.solvano.shopping.DailyMarkManager;
import com.solvano.shopping.data.resp.RespPopResult;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/shopping/activityconfig")
public class ActivityConfigFragment extends AbsFragment<ActivityConfigContract.Presenter> implements IActivityConfigHelper, ActivityConfigContract.View {

    /**
     * Set by setHasNewVersion and set back to false only when a showing dialog is closed there.
     * While it is true, showActivityDialog shows nothing.
     */
    private boolean mHasNewVersion;
    private ActivityDialog activityDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The popup is asked for while its screen is in front, and only on a day with no mark.
        if (TextUtils.isEmpty(DailyMarkManager.getInstance().getTodayMark(getActivity()))) {
            presenter.loadPopupConfig();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A reply that comes after the screen has left would show its dialog on a saved state.
        presenter.cancelTask();
    }

    @Override
    protected int layout() {
        return 0;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void showActivityDialog(List<RespPopResult.PopupConfBean> popupConfBeans) {
        // A pending new-version flag suppresses the dialog and clears today's mark instead. The
        // flag is not reset here, so later lists are suppressed too.
        if (mHasNewVersion) {
            DailyMarkManager.getInstance()
                    .clearTodayMark(getActivityContext());
        } else {
            // newFragment takes an ArrayList, so the list is cast as it is; a list of any other
            // class would throw ClassCastException here.
            activityDialog = ActivityDialog.newFragment((ArrayList<RespPopResult.PopupConfBean>) popupConfBeans);
            activityDialog.show(getChildFragmentManager(), ActivityDialog.class.getSimpleName());
        }
    }

    @Override
    protected void dataBind() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected ActivityConfigContract.Presenter createPresenter() {
        return new ActivityConfigPresenter(this);
    }

    @Override
    public void setHasNewVersion() {
        mHasNewVersion = true;
        // Only a dialog that is on screen is closed, and only then is the flag reset. Otherwise
        // the flag stays set for the next showActivityDialog.
        if (activityDialog != null && activityDialog.getDialog() != null && activityDialog.getDialog().isShowing()) {
            activityDialog.dismiss();
            activityDialog = null;
            mHasNewVersion = false;
        }
    }
}
