package com.altevia.gfb.main.feedback;

import android.text.TextUtils;

import com.solvano.lib.UserSession;
import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.lib.utils.ToastUtil;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.model.req.ReqFeedback;
import com.altevia.gfb.data.remote.model.req.ReqFeedbackType;
import com.altevia.gfb.data.remote.model.resp.RespFeedbackType;

import java.util.List;

import retrofit2.Call;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.View> implements
        FeedbackContract.Presenter {


    public FeedbackPresenter(FeedbackContract.View view) {
        super(view);
    }


    @Override
    public void requestFeedbackTypes() {
        ReqFeedbackType req = new ReqFeedbackType();
        req.setMobile(UserSession.getInstance().getPhone());
        req.setToken(UserSession.getInstance().getToken());
        req.setSys("BZSH");
        Call<GFBResponse<List<RespFeedbackType>>> call = ApiFactory.getFeedbackApi().listFeedbackTypes(req);
        call.enqueue(new ResponseCallback<List<RespFeedbackType>>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<List<RespFeedbackType>> resp) {
                // A null body or null data list leaves the view untouched, so the category list
                // keeps whatever it showed before.
                if (resp != null && resp.getData() != null) {
                    FeedbackPresenter.this.baseView.showFeedbackTypes(resp.getData());
                }
            }
        });
        putCall(call);
    }


    @Override
    public void submitFeedback(final ReqFeedback feedback) {
        // TextUtils.isEmpty treats null and "" alike, so a missing type or a blank comment shows
        // the localized prompt and no request is made.
        if (TextUtils.isEmpty(feedback.getFeedbackType())
                || TextUtils.isEmpty(feedback.getComments())) {
            baseView.toast(baseView.getActivityContext().getString(R.string.activity_feedback_not_feedback_content));
        } else {
            Call<GFBResponse<Void>> call = ApiFactory.getFeedbackApi().saveFeedback(feedback);
            call.enqueue(new ResponseCallback<Void>(baseView) {
                @Override
                protected void onSuccess(GFBResponse<Void> resp) {
                    // Feedback of type "account" closes without a message; every other type first
                    // shows the server's message as a toast.
                    if(!"account".equals(feedback.getFeedbackType())){
                        ToastUtil.show(resp.getMsg(), 0);
                    }
                    FeedbackPresenter.this.baseView.destroyView();
                }
            });
            putCall(call);
        }
    }
}
