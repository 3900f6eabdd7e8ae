/*
 * Holds a new delivery address for one order of a user: contact name and telephone, then province,
 * city, district and the street address, all strings. Every field has a setter and nothing else
 * and starts out null, so any field the caller skips stays null.
 */
package com.solvano.shopping.data.req;

public class ReqModifyOrdersAddress {
    private String orderId;
    private String userId;
    private String name;
    private String telephone;
    private String province;
    private String city;
    private String district;
    private String address;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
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

    public void setAddress(String address) {
        this.address = address;
    }
}
