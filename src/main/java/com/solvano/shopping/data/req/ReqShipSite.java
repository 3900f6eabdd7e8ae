/*
 * Holds one delivery address of a user: an id, the region from province down to towns, street
 * address, postcode, contact name, telephone and a default flag. Every value here is a string, ids
 * included, while RespALLShip.AddressInfoListBean keeps id and userId as ints.
 */
package com.solvano.shopping.data.req;

public class ReqShipSite {
    private String id;
    private String userId;
    private String province;
    private String city;
    private String district;
    private String towns;
    private String address;
    private String postcode;
    private String name;
    private String telephone;
    /**
     * Kept as text. On the response side, AddressInfoListBean.isDefault() counts only exactly "1"
     * as the default.
     */
    private String isDefault;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setTowns(String towns) {
        this.towns = towns;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
