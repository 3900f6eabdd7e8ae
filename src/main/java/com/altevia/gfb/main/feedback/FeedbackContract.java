/*
 * Pairs a feedback presenter with its view: the presenter fetches feedback categories and submits
 * a ReqFeedback, and the view receives the category list to display.
 */
package com.altevia.gfb.main.feedback;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;
import com.altevia.gfb.data.remote.model.req.ReqFeedback;
import com.altevia.gfb.data.remote.model.resp.RespFeedbackType;

import java.util.List;

public interface FeedbackContract {

    interface Presenter extends IPresenter {

        void requestFeedbackTypes();

        void submitFeedback(ReqFeedback feedback);
    }

    interface View extends IView<Presenter> {

        void showFeedbackTypes(List<RespFeedbackType> data);
    }
}
