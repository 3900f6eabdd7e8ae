/*
 * Holds the user's delivery addresses. Each AddressInfoListBean carries one address, can be passed
 * in a Parcel and maps to Address through Mapper.map, which turns its int ids into text with 0
 * meaning none. Its Parcel constructor reads three ints and then a 13-element string array, in the
 * order writeToParcel writes them.
 */
package com.solvano.shopping.data.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solvano.lib.entity.Mapper;
import com.solvano.shopping.entites.Address;

import java.util.List;

/** The user's delivery addresses (address/queryAddressInfo, and the replies of update and delete). */
public class RespALLShip {
    /**
     * Never assigned in this class, so it stays null unless filled from outside. The getter
     * returns this same list.
     */
    private List<AddressInfoListBean> addressInfoList;

    public List<AddressInfoListBean> getAddressInfoList() {
        return addressInfoList;
    }

    /** One address; isDefault is "1" for the default one. It maps back onto Address. */
    public static class AddressInfoListBean implements Parcelable, Mapper<Address> {
        /**
         * Three ids are held as ints, where 0 stands for no id when mapped.
         */
        private int id;
        private int addressId;
        private int userId;
        private String province;
        private String city;
        private String district;
        private String towns;
        private String address;
        private String postcode;
        private String name;
        private String telephone;
        /**
         * Raw flag text. isDefault() is true only for exactly "1", so null, "0" or anything else
         * counts as not default.
         */
        private String isDefault;
        private String provinceCode;
        private String cityCode;
        private String districtCode;
        private String townsCode;

        /**
         * Public no-argument constructor; the Parcel constructor beside it is protected.
         */
        public AddressInfoListBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAddressId() {
            return addressId;
        }

        public void setAddressId(int addressId) {
            this.addressId = addressId;
        }

        /**
         * userId has no getter. It leaves this object only through map and writeToParcel, as do
         * postcode and the four codes.
         */
        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getTowns() {
            return towns;
        }

        public void setTowns(String towns) {
            this.towns = towns;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public boolean isDefault() {
            // TextUtils.equals tolerates null, so an unset flag gives false instead of throwing.
            return TextUtils.equals(isDefault, "1");
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        public void setTownsCode(String townsCode) {
            this.townsCode = townsCode;
        }

        /** The inverse of Address.map: ids become text, 0 standing for none. */
        @Override
        public Address map() {
            Address a = new Address();
            // An id of 37 becomes "37" and 0 becomes null, so a real id of 0 cannot be told apart
            // from no id.
            a.id = id == 0 ? null : String.valueOf(id);
            a.addressId = addressId == 0 ? null : String.valueOf(addressId);
            a.userId = userId == 0 ? null : String.valueOf(userId);
            a.province = province;
            a.city = city;
            a.district = district;
            a.towns = towns;
            a.address = address;
            a.postcode = postcode;
            a.name = name;
            a.telephone = telephone;
            // Copies the raw flag text, not the boolean from isDefault().
            a.isDefault = isDefault;
            a.provinceCode = provinceCode;
            a.cityCode = cityCode;
            a.districtCode = districtCode;
            a.townsCode = townsCode;
            return a;
        }

        @Override
        public int describeContents() {
            // Holds no file descriptors, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The three ints go first, then the string array. The Parcel constructor must read
            // them back in this same order.
            dest.writeInt(id);
            dest.writeInt(addressId);
            dest.writeInt(userId);
            // Packs the 13 strings into one array. Their order fixes the indexes 0 to 12 that the
            // Parcel constructor reads back.
            dest.writeStringArray(new String[]{province, city, district, towns, address, postcode, name, telephone,
                    isDefault, provinceCode, cityCode, districtCode, townsCode});
        }

        protected AddressInfoListBean(Parcel in) {
            id = in.readInt();
            addressId = in.readInt();
            userId = in.readInt();
            // The indexes match the write order: 0 province up to 8 isDefault, then 9 to 12 for
            // the four codes.
            String[] s = in.createStringArray();
            province = s[0];
            city = s[1];
            district = s[2];
            towns = s[3];
            address = s[4];
            postcode = s[5];
            name = s[6];
            telephone = s[7];
            isDefault = s[8];
            provinceCode = s[9];
            cityCode = s[10];
            districtCode = s[11];
            townsCode = s[12];
        }

        /**
         * Parcelable needs this to rebuild an address, or an array of them, from a Parcel.
         */
        public static final Creator<AddressInfoListBean> CREATOR = new Creator<AddressInfoListBean>() {
            @Override
            public AddressInfoListBean createFromParcel(Parcel source) {
                return new AddressInfoListBean(source);
            }

            @Override
            public AddressInfoListBean[] newArray(int size) {
                return new AddressInfoListBean[size];
            }
        };
    }
}
