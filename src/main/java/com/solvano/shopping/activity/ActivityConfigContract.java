/*
 * Pairs the popup screen with its loader: the presenter's loadPopupConfig fetches the popup list
 * and hands it back through showActivityDialog.
 */
package com.solvano.shopping.activity;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;
import com.solvano.shopping.data.resp.RespPopResult;

import java.util.List;

public class ActivityConfigContract {

    interface View extends IView<Presenter> {

        void showActivityDialog(List<RespPopResult.PopupConfBean> popupConfBeans);
    }

    interface Presenter extends IPresenter {

        void loadPopupConfig();
    }

}
