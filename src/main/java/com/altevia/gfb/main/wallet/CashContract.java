/*
 * Defines the presenter and view halves of one model-view-presenter pair: presenter methods accept
 * requests such as loading data, paging goods, exchanging, collecting, signing in and ad rewards,
 * while view methods receive the resulting beans to display.
 */
package com.altevia.gfb.main.wallet;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;
import com.solvano.lib.entity.SignList;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.altevia.gfb.data.remote.model.resp.AdRewardBean;
import com.altevia.gfb.data.remote.model.resp.GoodsList;
import com.altevia.gfb.data.remote.model.resp.RespCashWoolBean;
import com.altevia.gfb.data.remote.model.resp.SigninSaveBean;
import com.altevia.gfb.entities.SignListWai;

import java.util.List;

public interface CashContract {

    interface Presenter extends IPresenter {
        void loadHomeData(boolean isLayoutOverlap);

        /**
         * The isUpDown flag also appears in showGoodsList and finishRefresh, so an implementation
         * can carry one request's flag through to both view callbacks.
         */
        void loadGoodsPage(int pageNo, boolean isUpDown);

        void loadRefreshData();

        void bindRefreshLayout(SmartRefreshLayout refreshLayout);

        void exchangeGoods(GoodsList bean);

        void selectTabPage(int position);

        void collectWool();

        void signIn();

        void requestAdReward(String adFlag);

        /**
         * Both ad calls key on adFlag, and the view's saveAdWatchVideoData takes the same flag
         * alongside its AdRewardBean.
         */
        void queryAdReward(String adFlag);
    }

    interface View extends IView<Presenter> {

        void bindData(RespCashWoolBean bean);

        void showGoodsList(boolean isUpDown, List<GoodsList> dataBeans);

        void woolSubSeccess(Object data, int collect_amt);

        void finishRefresh(boolean isUpDown);

        void signinSaveData(SigninSaveBean saveBean);

        void adRewardData(AdRewardBean adRewardBean);

        void saveAdWatchVideoData(String adFlag, AdRewardBean adRewardBean);

        void showCardDialog(SignListWai respVipAccountInfo);

        void showSeeAdFinishDialog(SignList respVipAccountInfo);
    }
}
