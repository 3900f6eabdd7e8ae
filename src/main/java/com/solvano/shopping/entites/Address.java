/*
 * Shipping address model filled by Gson through its SerializedName keys, shown as a list Item,
 * converted by map() into a RespALLShip.AddressInfoListBean, and passed between components as a
 * Parcelable. A sentinel value in id marks a placeholder entry meaning the user has no address;
 * setNotHasAddress sets it and notHasAddress tests it. writeToParcel and the Parcel constructor
 * handle the fields in the same order, so a new field must go at the same position in both.
 */
package com.solvano.shopping.entites;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solvano.lib.entity.Mapper;
import com.solvano.lib.view.recyclerview.compat.Item;
import com.solvano.shopping.data.resp.RespALLShip;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Address implements Parcelable, Mapper<RespALLShip.AddressInfoListBean>, Item,Serializable {
    /**
     * The marker lives in id rather than in a separate flag, so notHasAddress compares id only and
     * the other fields keep whatever they held.
     */
    private static final String NOT_HAS_ADDRESS_FLAG = "NOT_HAS_ADDRESS";
    @SerializedName("ordersId")
    public String ordersId;

    @SerializedName("id")
    public String id;

    @SerializedName("addressId")
    public String addressId;

    @SerializedName("userId")
    public String userId;

    /**
     * province, city, district, address and towns start as empty strings rather than null, so a
     * new Address shows no "null" text; the Parcel constructor can still set them to null if null
     * was written.
     */
    @SerializedName("province")
    public String province = "";

    @SerializedName("city")
    public String city = "";

    @SerializedName("district")
    public String district = "";

    @SerializedName("address")
    public String address = "";

    @SerializedName("postcode")
    public String postcode;

    @SerializedName("name")
    public String name;

    @SerializedName("telephone")
    public String telephone;

    @SerializedName("isDefault")
    public String isDefault;

    @SerializedName("towns")
    public String towns = "";

    /**
     * The four code fields have no SerializedName, so Gson matches them by the field name itself.
     */
    public String provinceCode;

    public String cityCode;

    public String districtCode;

    public String townsCode;

    public Address() { }

    /**
     * This overwrites the old id. Don't call map() on the placeholder, because Integer.parseInt on
     * the sentinel text throws NumberFormatException.
     */
    public void setNotHasAddress() {
        this.id = NOT_HAS_ADDRESS_FLAG;
    }

    public boolean notHasAddress() {
        return TextUtils.equals(NOT_HAS_ADDRESS_FLAG, this.id);
    }

    /**
     * Only the exact string "1" counts as default; null, "0", "true" or any other value gives
     * false.
     */
    public boolean isDefault() {
        return TextUtils.equals(isDefault, "1");
    }

    @Override
    public String toString() {
        return "Address{" +
                "ordersId='" + ordersId + '\'' +
                ", id='" + id + '\'' +
                ", addressId='" + addressId + '\'' +
                ", userId='" + userId + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", address='" + address + '\'' +
                ", postcode='" + postcode + '\'' +
                ", name='" + name + '\'' +
                ", telephone='" + telephone + '\'' +
                ", towns='" + towns + '\'' +
                ", provinceCode='" + provinceCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", districtCode='" + districtCode + '\'' +
                ", townsCode='" + townsCode + '\'' +
                '}';
    }

    /**
     * Builds a new bean field by field. The three ids are parsed from strings: null or empty
     * becomes 0, so addressId "" gives 0 and "15" gives 15, while non-numeric text throws
     * NumberFormatException.
     */
    @Override
    public RespALLShip.AddressInfoListBean map() {
        RespALLShip.AddressInfoListBean bean = new RespALLShip.AddressInfoListBean();
        bean.setPostcode(postcode);
        bean.setAddress(address);
        bean.setDistrict(district);
        bean.setAddressId(TextUtils.isEmpty(addressId) ? 0 : Integer.parseInt(addressId));
        bean.setCity(city);
        bean.setId(TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id));
        bean.setIsDefault(isDefault);
        bean.setName(name);
        bean.setTelephone(telephone);
        bean.setUserId(TextUtils.isEmpty(userId) ? 0 : Integer.parseInt(userId));
        bean.setTowns(towns);
        bean.setCityCode(cityCode);
        bean.setDistrictCode(districtCode);
        bean.setProvinceCode(provinceCode);
        bean.setTownsCode(townsCode);
        return bean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores values by position, so this sequence must match the Parcel constructor's
        // reads one for one; swapping two writes would quietly swap those fields on the receiving
        // side.
        dest.writeString(this.ordersId);
        dest.writeString(this.id);
        dest.writeString(this.addressId);
        dest.writeString(this.userId);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.address);
        dest.writeString(this.postcode);
        dest.writeString(this.name);
        dest.writeString(this.telephone);
        dest.writeString(this.isDefault);
        dest.writeString(this.towns);
        dest.writeString(this.provinceCode);
        dest.writeString(this.cityCode);
        dest.writeString(this.districtCode);
        dest.writeString(this.townsCode);
    }

    /**
     * Reads in the order writeToParcel wrote. Each value replaces the field's initializer,
     * including a null that was written.
     */
    protected Address(Parcel in) {
        this.ordersId = in.readString();
        this.id = in.readString();
        this.addressId = in.readString();
        this.userId = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.address = in.readString();
        this.postcode = in.readString();
        this.name = in.readString();
        this.telephone = in.readString();
        this.isDefault = in.readString();
        this.towns = in.readString();
        this.provinceCode = in.readString();
        this.cityCode = in.readString();
        this.districtCode = in.readString();
        this.townsCode = in.readString();
    }

    /**
     * The Parcelable contract requires this static CREATOR field; Android uses it to rebuild an
     * Address from a Parcel.
     */
    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
