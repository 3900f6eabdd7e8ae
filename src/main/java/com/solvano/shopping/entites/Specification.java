/*
 * Models one entry in a specification picker: either a group title marked by isTitle, or a
 * selectable option within a group. It is a recycler view Item and is passed between components as
 * a Parcelable. Parcelling is polymorphic through the first byte. writeToParcel leads with
 * isTitle, and Specification.CREATOR reads that byte to choose between building a
 * SpecificationGroup and a plain Specification before the shared constructor reads the rest.
 * isSameThatGroup compares groupKey to tell whether two entries sit in the same group.
 */
package com.solvano.shopping.entites;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solvano.lib.view.recyclerview.compat.Item;

public class Specification implements Parcelable, Item, Cloneable {
    public boolean isTitle;
    public boolean isSelected;
    /** 规格标题 */
    public  String  groupKey;
    public  String  id;
    /** 规格 */
    public  String  specification;
    /**
     * inStore and enable start as true for newly built entries.
     */
    public  boolean inStore = true;
    public  String  stockCurrAmtDesc;
    public  String  stockImg;
    public  int     position;
    public  boolean enable = true;
    public  String dimSkuOrder;

    public Specification() {
    }

    /**
     * Does not read isTitle. Both CREATORs consume that leading byte first and set the flag
     * themselves. The remaining reads follow writeToParcel's order exactly.
     */
    protected Specification(Parcel in) {
        id = in.readString();
        position = in.readInt();
        groupKey = in.readString();
        specification = in.readString();
        isSelected = in.readByte() != 0;
        stockCurrAmtDesc = in.readString();
        stockImg = in.readString();
        inStore = in.readByte() != 0;
        enable = in.readByte() != 0;
        dimSkuOrder = in.readString();
    }

    public Specification(boolean isTitle, String groupKey, String specification) {
        this.isTitle = isTitle;
        this.groupKey = groupKey;
        this.specification = specification;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isTitle must stay the first value written, because both CREATORs read it before anything
        // else to pick the subtype.
        dest.writeByte(this.isTitle ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeInt(this.position);
        dest.writeString(this.groupKey);
        dest.writeString(this.specification);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.stockCurrAmtDesc);
        dest.writeString(this.stockImg);
        dest.writeByte(this.inStore ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeString(this.dimSkuOrder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Specification> CREATOR = new Parcelable.Creator<Specification>() {
        @Override
        public Specification createFromParcel(Parcel source) {

            // For example, a group written by SpecificationGroup.writeToParcel starts with byte 1.
            // That builds a SpecificationGroup, whose constructor reads the shared fields and then
            // tips.
            boolean isTitle = source.readByte() != 0;
            if (isTitle) {
                Specification.SpecificationGroup group = new SpecificationGroup(source);
                group.isTitle = true;
                return group;
            } else {
                Specification specification = new Specification(source);
                specification.isTitle = false;
                return specification;
            }
        }

        @Override
        public Specification[] newArray(int size) {
            return new Specification[size];
        }
    };

    /**
     * TextUtils.equals treats two null keys as equal, so all entries without a groupKey count as
     * one group.
     */
    public boolean isSameThatGroup(Specification specification) {
        return TextUtils.equals(groupKey, specification.groupKey);
    }

    @Override
    public String toString() {
        return "{ specification='" + specification + "'}";
    }

    /**
     * Object.clone makes a field-by-field copy, and every field here is a primitive or a String. A
     * SpecificationGroup clone stays a SpecificationGroup and keeps its tips.
     */
    @Override
    public Specification clone() throws CloneNotSupportedException {
        try {
            return (Specification)super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public static class SpecificationGroup extends Specification {
        public SpecificationGroup() {
        }

        public SpecificationGroup(boolean isTitle, String groupKey, String specification) {
            super(isTitle, groupKey, specification);
        }

        /**
         * Reads the shared fields through the base constructor, then tips last. This mirrors
         * writeToParcel below.
         */
        public SpecificationGroup(Parcel in) {
            super(in);
            tips = in.readString();
        }

        public String tips;

        public static final Parcelable.Creator<SpecificationGroup> CREATOR = new Parcelable.Creator<SpecificationGroup>() {
            @Override
            public SpecificationGroup createFromParcel(Parcel source) {
                // Keeps the leading byte's value as isTitle instead of forcing it to true, so a
                // group written with isTitle false comes back with false.
                boolean isTitle = source.readByte() != 0;
                SpecificationGroup group = new SpecificationGroup(source);
                group.isTitle = isTitle;
                return group;
            }

            @Override
            public SpecificationGroup[] newArray(int size) {
                return new SpecificationGroup[size];
            }
        };
        /**
         * Writes the whole base record first, including the leading isTitle byte, and then tips.
         * The stream can therefore be read by either CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.tips);
        }
    }
}
