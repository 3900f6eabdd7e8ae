/*
 * Carries two coupon lists, proCouponList and reProCouponList, and lets them pass between Android
 * components as a Parcelable. The outer object writes each list with writeTypedList and rebuilds
 * it with createTypedArrayList through DiscountCouponItem.CREATOR, so read order must match write
 * order. Each coupon item parcels its id, name, activity id, threshold and discount amounts, three
 * time strings and two flags, but not the transient clickReceive, canReceive and useCase values,
 * which come back as false, false and null after a round trip. Both classes also implement the
 * Item interface.
 */
package com.solvano.shopping.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvano.lib.view.recyclerview.compat.Item;

import java.util.List;

public class RespDiscountCoupon implements Parcelable, Item {


    private List<DiscountCouponItem> proCouponList;
    private List<DiscountCouponItem> reProCouponList;

    public RespDiscountCoupon() {
    }

    /**
     * Reads the lists in the order writeToParcel writes them; since both have the same element
     * type, swapping the two lines would silently exchange the pro and re-pro lists.
     */
    protected RespDiscountCoupon(Parcel in) {
        this.proCouponList = in.createTypedArrayList(DiscountCouponItem.CREATOR);
        this.reProCouponList = in.createTypedArrayList(DiscountCouponItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker and createTypedArrayList then returns null, so
        // an unset list stays null across the parcel.
        dest.writeTypedList(this.proCouponList);
        dest.writeTypedList(this.reProCouponList);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors or other special objects are written.
        return 0;
    }

    public List<DiscountCouponItem> getProCouponList() {
        return proCouponList;
    }

    public void setProCouponList(List<DiscountCouponItem> proCouponList) {
        this.proCouponList = proCouponList;
    }

    public List<DiscountCouponItem> getReProCouponList() {
        return reProCouponList;
    }

    public void setReProCouponList(List<DiscountCouponItem> reProCouponList) {
        this.reProCouponList = reProCouponList;
    }

    /**
     * The parcel constructor and writeToParcel use the same order: id, name, activityId, the two
     * ints, the three time strings, then the two flags; activityId sits third in the stream
     * although it is declared later.
     */
    public static class DiscountCouponItem implements Parcelable, Item {
        /**
         * id :
         * name :
         * couponSill : 1
         * discountAmonut : 1
         * startTime :
         * endTime :
         * isSelected
         */

        private String id;
        private String name;
        private int couponSill;
        private int discountAmonut;
        private String startTime;
        private String endTime;
        private String effectiveTiem;
        private String activityId;
        /**
         * If the item is read with Gson, which skips transient fields by default, clickReceive,
         * canReceive and useCase stay at false, false and null; they are not parceled either, so
         * they must be set again on each rebuilt item.
         */
        private transient boolean clickReceive;
        private boolean activityFalge;
        private boolean isSelected;
        private transient boolean canReceive;
        private transient String useCase;

        public DiscountCouponItem() {
        }

        protected DiscountCouponItem(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.activityId = in.readString();
            this.couponSill = in.readInt();
            this.discountAmonut = in.readInt();
            this.startTime = in.readString();
            this.endTime = in.readString();
            this.effectiveTiem = in.readString();
            // Any nonzero byte reads as true; writeToParcel writes only 1 for true and 0 for
            // false.
            this.activityFalge = in.readByte() != 0;
            this.isSelected = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel keeps values by position, not by name, so a field added here must be added at
            // the same spot in the Parcel constructor or every later read shifts.
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.activityId);
            dest.writeInt(this.couponSill);
            dest.writeInt(this.discountAmonut);
            dest.writeString(this.startTime);
            dest.writeString(this.endTime);
            dest.writeString(this.effectiveTiem);
            dest.writeByte(this.activityFalge ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * Selection state is parceled, so a coupon marked selected stays selected after being
         * passed on.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public boolean isCanReceive() {
            return canReceive;
        }

        public void setCanReceive(boolean canReceive) {
            this.canReceive = canReceive;
        }

        public String getUseCase() {
            return useCase;
        }

        public void setUseCase(String useCase) {
            this.useCase = useCase;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCouponSill() {
            return couponSill;
        }

        public void setCouponSill(int couponSill) {
            this.couponSill = couponSill;
        }

        public int getDiscountAmonut() {
            return discountAmonut;
        }

        public void setDiscountAmonut(int discountAmonut) {
            this.discountAmonut = discountAmonut;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getEffectiveTiem() {
            return effectiveTiem;
        }

        public void setEffectiveTiem(String effectiveTiem) {
            this.effectiveTiem = effectiveTiem;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public boolean isClickReceive() {
            return clickReceive;
        }

        public void setClickReceive(boolean clickReceive) {
            this.clickReceive = clickReceive;
        }

        public boolean isActivityFalge() {
            return activityFalge;
        }

        public void setActivityFalge(boolean activityFalge) {
            this.activityFalge = activityFalge;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds items through the protected Parcel constructor; newArray only allocates an
         * array of nulls of the given size.
         */
        public static final Parcelable.Creator<DiscountCouponItem> CREATOR = new Parcelable.Creator<DiscountCouponItem>() {
            @Override
            public DiscountCouponItem createFromParcel(Parcel source) {
                return new DiscountCouponItem(source);
            }

            @Override
            public DiscountCouponItem[] newArray(int size) {
                return new DiscountCouponItem[size];
            }
        };
    }


    /**
     * Rebuilds a whole RespDiscountCoupon through the protected constructor, which in turn uses
     * DiscountCouponItem.CREATOR for both lists.
     */
    public static final Parcelable.Creator<RespDiscountCoupon> CREATOR = new Parcelable.Creator<RespDiscountCoupon>() {
        @Override
        public RespDiscountCoupon createFromParcel(Parcel source) {
            return new RespDiscountCoupon(source);
        }

        @Override
        public RespDiscountCoupon[] newArray(int size) {
            return new RespDiscountCoupon[size];
        }
    };
}
