/*
 * Pairs the presenter and view of the query flow: the presenter loads provinces, queries a city,
 * fetches verification codes and submits a query, and the view receives provinces, query
 * parameters, results and errors.
 */
package com.altevia.gfb.main.reserved;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;
import com.altevia.gfb.data.remote.model.resp.RespCities;
import com.altevia.gfb.data.remote.model.resp.RespReserved;
import com.altevia.gfb.entities.ReservedResult;

import java.util.List;

public interface ReservedContract {

    interface Presenter extends IPresenter {
        //加载所有省份
        void loadCities();

        /**
         * mCurrentTag is the query tag; the fragments shown pass HF.
         */
        void queryCityInfo(String mCurrentTag, String cityCode);

        void selectCity(RespCities.CitiesLevelResp citiesLev);

        void submitReserved(RespReserved.Result queryReservedParams, String[] param, String city, String cityCode);

        void getVerifyCode(String optType, String cityCode);
    }

    interface View extends IView<Presenter> {

        void showCities(List<RespCities> listCitiesInfo);

        void setReservedQueryParams(RespReserved.Result result);

        void showVerifyCode();

        void handleError(int errorCode, String msg);

        void handleResult(ReservedResult result);
    }
}
