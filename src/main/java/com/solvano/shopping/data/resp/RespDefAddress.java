/*
 * Carries a user's address two ways. map() copies all nine string fields into a new Address. The
 * Parcelable methods pack the same nine strings into one array so a DefAddress can be written to
 * and read from a Parcel. writeToParcel and CREATOR must agree on that array's order, so a new
 * field needs the same index in both, and an entry in map().
 */
package com.solvano.shopping.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvano.lib.entity.Mapper;
import com.solvano.shopping.entites.Address;

/** Reply of queryDefAddress; its DefAddress entries also come with the goods details. */
public class RespDefAddress {

    /** An address of the user, in the wire names of Address, which map() gives. */
    public static class DefAddress implements Parcelable, Mapper<Address> {
        private String id;
        private String province;
        private String city;
        private String district;
        private String towns;
        private String address;
        private String name;
        private String telephone;
        private String isDefault;

        @Override
        public Address map() {
            // Each call builds a fresh Address, so changing the result leaves this DefAddress as
            // it was.
            Address a = new Address();
            a.id = id;
            a.province = province;
            a.city = city;
            a.district = district;
            a.towns = towns;
            a.address = address;
            a.name = name;
            a.telephone = telephone;
            a.isDefault = isDefault;
            return a;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is id, province, city, district, towns, address, name, telephone,
            // isDefault; isDefault sits at index 8 and is read back as s[8].
            dest.writeStringArray(new String[]{id, province, city, district, towns, address, name, telephone, isDefault});
        }

        public static final Creator<DefAddress> CREATOR = new Creator<DefAddress>() {
            @Override
            public DefAddress createFromParcel(Parcel in) {
                // The indexes below must match the write order above one for one, or fields come
                // back swapped.
                String[] s = in.createStringArray();
                DefAddress d = new DefAddress();
                d.id = s[0];
                d.province = s[1];
                d.city = s[2];
                d.district = s[3];
                d.towns = s[4];
                d.address = s[5];
                d.name = s[6];
                d.telephone = s[7];
                d.isDefault = s[8];
                return d;
            }

            @Override
            public DefAddress[] newArray(int size) {
                return new DefAddress[size];
            }
        };
    }
}
