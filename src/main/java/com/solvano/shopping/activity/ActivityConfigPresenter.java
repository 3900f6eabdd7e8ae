/*
 * Fetches the popup configuration for the signed-in user's phone. On a non-empty list it hands the
 * list to the view and marks today. The static flag limits this to one dialog for the life of the
 * process, even across new presenter instances. The call is registered with putCall in the base
 * presenter after it is enqueued.
 */
package com.solvano.shopping.activity;

import com.solvano.lib.UserSession;
import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.shopping.DailyMarkManager;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.req.ReqPopQuery;
import com.solvano.shopping.data.resp.RespPopResult;

import java.util.List;

import retrofit2.Call;

public class ActivityConfigPresenter extends BasePresenter<ActivityConfigContract.View> implements ActivityConfigContract.Presenter {

    // the popup is shown at most once per process
    private static boolean dialogShown;

    public ActivityConfigPresenter(ActivityConfigContract.View baseView) {
        super(baseView);
    }

    @Override
    public void loadPopupConfig() {
        ReqPopQuery req = new ReqPopQuery();
        // Asks for the "NORMAL" popup type, keyed by the current user's phone number.
        req.setType("NORMAL");
        req.setMobile(UserSession.getInstance().getPhone());
        Call<GFBResponse<RespPopResult>> call = ApiProvider.ajqhApi().queryPopUp(req);

        call.enqueue(new ResponseCallback<RespPopResult>(this.baseView, false) {
            @Override
            protected void onSuccess(GFBResponse<RespPopResult> data) {
                List<RespPopResult.PopupConfBean> bean = data.getData().getPopupConfList();
                // A null or empty list, or a dialog already shown in this process, leaves the day
                // unmarked, so a later resume asks again.
                if (bean != null && bean.size() > 0 && !dialogShown) {
                    dialogShown = true;
                    baseView.showActivityDialog(bean);
                    // The day is marked after the view is told to show, so ActivityConfigFragment
                    // skips the request on later resumes today.
                    DailyMarkManager.getInstance().markToday(baseView.getActivityContext());
                }
            }

            // Both message overrides are empty, so nothing from this request is shown to the user.
            @Override
            protected void showToast(String msg) {

            }

            @Override
            protected void showErrorMessage(GFBResponse<RespPopResult> response) {

            }
        });

        putCall(call);
    }
}
