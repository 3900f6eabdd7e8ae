/*
 * Entry screen for the query flow: the confirm button shows the cached result if
 * ReservedCacheManager holds one, and opens city selection otherwise. The title bar built in
 * initTitleBar has its receiver unregistered in onDestroy.
 */
package com.altevia.gfb.main.reserved;

import butterknife.OnClick;

import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.view.TitleBuilder;
import com.altevia.gfb.R;
import com.altevia.gfb.entities.ReservedResult;

public class ReservedQueryStartFragment extends AbsFragment {

    private TitleBuilder mBuilder;

    public static ReservedQueryStartFragment newFragment() {
        return new ReservedQueryStartFragment();
    }

    @Override
    protected void initTitleBar() {
        mBuilder = new TitleBuilder(getView()).withBackIcon().withHeadMsg()
                .setMiddleTitleText("公积金查询");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void dataBind() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBuilder.unregisterMessageReceiver();
    }

    @Override
    protected int layout() {
        return R.layout.fragment_reserved_start;
    }

    @OnClick(R.id.btn_sure)
    void startQuery() {
        // The presenter fills this cache after a successful submit, so a later visit goes straight
        // to the stored result.
        final ReservedResult cacheResult = ReservedCacheManager.getInstance().getReservedResult();
        if (cacheResult != null) {
            // Passes true with the cached result and uses request code 2.
            start(ReservedResultFragment.newFragment(true, cacheResult), 2);
        } else {
            start(CitiesFragment.newFragment());
        }
    }

    private static final int CHOOSE_CITY_CODE = 1;
}
