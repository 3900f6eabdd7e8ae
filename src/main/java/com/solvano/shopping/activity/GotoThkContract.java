/*
 * Pairs the jump fragment with its presenter: the presenter fetches a link by goods id or click
 * URL, and the view's gotoTb opens it after a delay.
 */
package com.solvano.shopping.activity;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;

public class GotoThkContract {

    interface View extends IView<Presenter> {

        void gotoTb(String jumpType,String url,String schemaUrl,long delayTime);
    }

    interface Presenter extends IPresenter {
        void loadGoodsLink(String isActivity , String goodsId, String sourceType);

        void loadGoodsLinkFromUrl(String goodsUrl,String jumpType);
    }
}
