/*
 * Presenter and view pair for loading ship cities: loadCities takes a code and an id, and the view
 * gets either a list of RespShipCities or a failure callback.
 */
package com.solvano.shopping.address.manager;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;
import com.solvano.shopping.data.resp.RespShipCities;

import java.util.List;

public interface PlaceContract {

    interface Presenter extends IPresenter{

        void loadCities(String code, String id);
    }

    interface View extends IView<Presenter>{

        void getCities(List<RespShipCities> cities);

        void loadCitiesFailed();
    }
}
