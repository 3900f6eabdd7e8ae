/*
 * Pairs the presenter operations for addresses (load, save, delete, add, set default) with a view
 * that adds nothing to IView.
 */
package com.solvano.shopping.address.manager;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;
import com.solvano.shopping.entites.Address;

public interface AddressManageContract{

  interface Presenter extends IPresenter{

    void loadSites();

    void saveAddress(Address address);

    void deleteAddress(String addr);

    void addAddress(String name, String telephone, String province,
                    String city, String district, String towns,
                    String address, String aDefalut, String tag);

    /**
     * Takes the same fields as addAddress plus a trailing detailed string.
     */
    void addAddressDetailed(String name, String telephone, String province, String city, String
        district, String towns, String address, String aDefalut, String tag, String detailed);


    void setDefaultAddress(String addr);


  }

  interface View extends IView<Presenter> {

  }
}
