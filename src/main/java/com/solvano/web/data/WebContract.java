/*
 * Pairs the web screen's view interface with a presenter that uploads statistics requests.
 */
package com.solvano.web.data;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;
import com.solvano.web.data.req.ReqStatistics;

public interface WebContract {

    interface View extends IView<Presenter> {
    }

    interface Presenter extends IPresenter {

        void productStatistics(ReqStatistics request);

    }
}
