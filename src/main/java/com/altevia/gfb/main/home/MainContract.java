/*
 * Defines the main screen's presenter, which loads main info and handles link, ad, banner, goods,
 * VIP and dialog actions. It also defines the view that the presenter drives: it shows main info,
 * several dialogs and VIP content.
 */
package com.altevia.gfb.main.home;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;
import com.solvano.lib.entity.SearchGoodsByKey;
import com.altevia.gfb.data.remote.model.resp.PlateInfoDTO;
import com.altevia.gfb.data.remote.model.resp.PopupList;
import com.altevia.gfb.main.home.bean.ADDataInfo;
import com.altevia.gfb.main.home.entity.InitCoreInfo;

import java.util.List;

public interface MainContract {
    interface Presenter extends IPresenter {

        void loadMainInfo();

        void handleUrlRedirect(String url);

        void handleAdClick(ADDataInfo banner);

        void handleBannerClick(String url);

        /**
         * View.showVip takes the same four string parameters.
         */
        void handleVipAction(String clickType, String url, String androidState, String androidVersion);

        void handleDialogAction(String url, String statusType);

        void handleGoodClick(SearchGoodsByKey.Product product);

        /**
         * Has the same (url, statusType) signature as handleDialogAction.
         */
        void handleNextDialog(String url, String statusType);

        void onResumeCheck();

        void onTakeCashClick();

        void setDialogShown(boolean b);
    }

    interface View extends IView<Presenter> {
        void setMessageAlias();

        void initMainInfoFail();
        void showMainInfo(InitCoreInfo info);

        /**
         * Takes a product with a status string; it is the same product type that
         * Presenter.handleGoodClick accepts.
         */
        void showGoodDialog(SearchGoodsByKey.Product o, String status);
        void showNextDialogByFlag(String isNotice, String id);

        void showFgDialog(String img, String flag, int type, PlateInfoDTO dto);

        void checkActivityDialog(List<PopupList.PopupConfListBean> o);

        void showNextDialogForAllPage(String status);

        void showNextDialogForHomePage();

        void showSearchDialog(String wallet);

        /**
         * Takes the same image, flag and type as showFgDialog, but a plain url in place of a
         * PlateInfoDTO.
         */
        void show35danDialog(String img, String flag, int type, String url);

        void showVip(String clickType, String url, String androidState, String androidVersion);

        void toETake();
    }
}
