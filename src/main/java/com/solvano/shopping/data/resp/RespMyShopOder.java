/*
 * Holds a list of shop orders plus a postage amount, so the whole tree can be passed between
 * Android components as a Parcel. Each order carries buyer address parts, amounts, status flags
 * and its own list of goods lines. Each of the three classes writes its fields in writeToParcel
 * and reads them back in its Parcel constructor in the same order. The outer object nests orders,
 * and each order nests its goods, through writeTypedList and createTypedArrayList. The static
 * CREATOR fields are what Parcel uses to rebuild instances and arrays of each type.
 */
package com.solvano.shopping.data.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solvano.lib.view.recyclerview.compat.Item;

import java.util.List;

/**
 * Top-level response object; postage travels through the parcel alongside the order list, but only
 * the list has a getter and setter here.
 */
public class RespMyShopOder implements Parcelable{

    private double postage;
    private List<OrderInfoListBean> orderInfoList;

    /**
     * Reads postage first and then the orders, mirroring writeToParcel; if a null list was
     * written, createTypedArrayList gives back null rather than an empty list.
     */
    protected RespMyShopOder(Parcel in) {
        postage = in.readDouble();
        orderInfoList = in.createTypedArrayList(OrderInfoListBean.CREATOR);
    }

    /**
     * Parcel calls createFromParcel to rebuild one instance through the protected constructor;
     * newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<RespMyShopOder> CREATOR = new Creator<RespMyShopOder>() {
        @Override
        public RespMyShopOder createFromParcel(Parcel in) {
            return new RespMyShopOder(in);
        }

        @Override
        public RespMyShopOder[] newArray(int size) {
            return new RespMyShopOder[size];
        }
    };

    /**
     * Write order is postage then orders and must stay in step with the Parcel constructor, since
     * a Parcel stores values by position, not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(postage);
        dest.writeTypedList(orderInfoList);
    }

    public List<OrderInfoListBean> getOrderInfoList() {
        return orderInfoList;
    }

    public void setOrderInfoList(List<OrderInfoListBean> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static class OrderInfoListBean implements Parcelable{
        /**
         * The four address parts start as empty strings only when built with the no-argument
         * constructor; the Parcel constructor replaces them with whatever was written, which may
         * be null.
         */
        private String province = "";
        private String city = "";
        private String district = "";
        private String address = "";
        private String orderId;
        private double orderAmt;// 需付款
        private String status;
        private int goodsNumSum;
        /**
         * Stored separately from orderCreateDateStr; nothing in this class derives one from the
         * other, so setting one leaves the other unchanged.
         */
        private long orderCreateDate;
        private String orderCreateDateStr;
        private String delayAcceptGoodFlag;
        private String name;
        private String telephone;
        private String refundAllowedFlag;
        private String preDelivery;
        private String cashRefundStatus;
        /**
         * jd,notJd
         */
        private String source;
        private List<OrderDetailInfoListBean> orderDetailInfoList;
        private double disCountAmt; //优惠金额
        private double totalAmt; //实际应付款
        private String payType; //支付类型
        private double couponAmt;
        private long remainingTime;

        public OrderInfoListBean() {
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public double getDisCountAmt() {
            return disCountAmt;
        }

        public void setDisCountAmt(double disCountAmt) {
            this.disCountAmt = disCountAmt;
        }

        public double getTotalAmt() {
            return totalAmt;
        }

        public void setTotalAmt(double totalAmt) {
            this.totalAmt = totalAmt;
        }

        public String getOrderCreateDateStr() {
            return orderCreateDateStr;
        }

        public String getSource() {
            return source;
        }

        /**
         * True only when source is non-empty and differs from "notJd": "jd" gives true, while
         * null, "" and "notJd" give false. Any other non-empty value, such as "abc", also gives
         * true.
         */
        public boolean isJdOrder() {
            return (!TextUtils.isEmpty(source)) && (!TextUtils.equals(source,"notJd"));
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setOrderCreateDateStr(String orderCreateDateStr) {
            this.orderCreateDateStr = orderCreateDateStr;
        }

        public String getPreDelivery() {
            return preDelivery;
        }

        public void setPreDelivery(String preDelivery) {
            this.preDelivery = preDelivery;
        }

        public String getCashRefundStatus() {
            return cashRefundStatus;
        }

        public void setCashRefundStatus(String cashRefundStatus) {
            this.cashRefundStatus = cashRefundStatus;
        }

        public long getRemainingTime() {
            return remainingTime;
        }

        public void setRemainingTime(long remainingTime) {
            this.remainingTime = remainingTime;
        }

        public String getRefundAllowedFlag() {
            return refundAllowedFlag;
        }

        public void setRefundAllowedFlag(String refundAllowedFlag) {
            this.refundAllowedFlag = refundAllowedFlag;
        }

        public String getDelayAcceptGoodFlag() {
            return delayAcceptGoodFlag;
        }

        public void setDelayAcceptGoodFlag(String delayAcceptGoodFlag) {
            this.delayAcceptGoodFlag = delayAcceptGoodFlag;
        }

        /**
         * Returns the same instance as the public CREATOR field.
         */
        public static Creator<OrderInfoListBean> getCREATOR() {
            return CREATOR;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public double getOrderAmt() {
            return orderAmt;
        }

        public void setOrderAmt(double orderAmt) {
            this.orderAmt = orderAmt;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getGoodsNumSum() {
            return goodsNumSum;
        }

        public void setGoodsNumSum(int goodsNumSum) {
            this.goodsNumSum = goodsNumSum;
        }

        public long getOrderCreateDate() {
            return orderCreateDate;
        }

        public void setOrderCreateDate(long orderCreateDate) {
            this.orderCreateDate = orderCreateDate;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public List<OrderDetailInfoListBean> getOrderDetailInfoList() {
            return orderDetailInfoList;
        }

        public void setOrderDetailInfoList(List<OrderDetailInfoListBean> orderDetailInfoList) {
            this.orderDetailInfoList = orderDetailInfoList;
        }

        public double getCouponAmt() {
            return couponAmt;
        }

        public void setCouponAmt(double couponAmt) {
            this.couponAmt = couponAmt;
        }

        /**
         * Reads 23 values in exactly the order writeToParcel writes them, with the goods list in
         * the middle. A new field must go at the same position in both methods, or every later
         * read takes the wrong bytes.
         */
        protected OrderInfoListBean(Parcel in) {
            orderId = in.readString();
            orderAmt = in.readDouble();
            status = in.readString();
            goodsNumSum = in.readInt();
            orderCreateDate = in.readLong();
            orderCreateDateStr = in.readString();
            delayAcceptGoodFlag = in.readString();
            province = in.readString();
            city = in.readString();
            district = in.readString();
            address = in.readString();
            name = in.readString();
            telephone = in.readString();
            refundAllowedFlag = in.readString();
            preDelivery = in.readString();
            cashRefundStatus = in.readString();
            source = in.readString();
            orderDetailInfoList = in.createTypedArrayList(OrderDetailInfoListBean.CREATOR);
            disCountAmt = in.readDouble();
            totalAmt = in.readDouble();
            payType = in.readString();
            couponAmt = in.readDouble();
            remainingTime = in.readLong();
        }

        /**
         * Also used as the element creator when RespMyShopOder reads its typed order list.
         */
        public static final Creator<OrderInfoListBean> CREATOR = new Creator<OrderInfoListBean>() {
            @Override
            public OrderInfoListBean createFromParcel(Parcel in) {
                return new OrderInfoListBean(in);
            }

            @Override
            public OrderInfoListBean[] newArray(int size) {
                return new OrderInfoListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeTypedList writes each goods line through that line's own writeToParcel, so the
         * whole nested goods list sits in the parcel before disCountAmt.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orderId);
            dest.writeDouble(orderAmt);
            dest.writeString(status);
            dest.writeInt(goodsNumSum);
            dest.writeLong(orderCreateDate);
            dest.writeString(orderCreateDateStr);
            dest.writeString(delayAcceptGoodFlag);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(district);
            dest.writeString(address);
            dest.writeString(name);
            dest.writeString(telephone);
            dest.writeString(refundAllowedFlag);
            dest.writeString(preDelivery);
            dest.writeString(cashRefundStatus);
            dest.writeString(source);
            dest.writeTypedList(orderDetailInfoList);
            dest.writeDouble(disCountAmt);
            dest.writeDouble(totalAmt);
            dest.writeString(payType);
            dest.writeDouble(couponAmt);
            dest.writeLong(remainingTime);
        }
    }


    /**
     * One goods line within an order, parcelled as an element of its order's typed list.
     */
    public static class OrderDetailInfoListBean implements Parcelable,Item{

        private int goodsId;
        private int goodsStockId;
        private String goodsName;
        private String goodsTitle;
        private String goodsLogoUrl;
        private String goodsLogoUrlNew;
        private double goodsPrice;
        /**
         * Kept as text, unlike goodsPrice, so any arithmetic on it needs parsing first.
         */
        private String marketPrice;
        private int buyNum;
        private String goodsSkuAttr;
        /**
         * Public and starting at 1 for instances built with the no-argument constructor; it has no
         * accessor, yet it is parcelled, so a value changed directly survives a round trip.
         */
        public int cNum = 1;
        private double disCountAmt;
        private double orderDetailDisCountAmt; ///订单商品促销优惠金额
        /**
         * Has a getter but no setter; within this class it is assigned only by the Parcel
         * constructor, as is couponAmt.
         */
        private double orderDetailCouponDisCountAmt;
        /**
         * 优惠卷分配给此商品的折后金额
         * */
        private double couponAmt;
        public OrderDetailInfoListBean() {
        }

        public double getOrderDetailCouponDisCountAmt() {
            return orderDetailCouponDisCountAmt;
        }

        public double getCouponAmt() {
            return couponAmt;
        }

        public double getOrderDetailDisCountAmt() {
            return orderDetailDisCountAmt;
        }

        public void setOrderDetailDisCountAmt(double orderDetailDisCountAmt) {
            this.orderDetailDisCountAmt = orderDetailDisCountAmt;
        }

        public double getDisCountAmt() {
            return disCountAmt;
        }

        /**
         * Accessor pair for goodsLogoUrlNew, which is kept and parcelled separately from
         * goodsLogoUrl.
         */
        public String getGoodsLogoUrlNEw() {
            return goodsLogoUrlNew;
        }

        public void setGoodsLogoUrlNEw(String logoUrlNew) {
            goodsLogoUrlNew = logoUrlNew;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getGoodsStockId() {
            return goodsStockId;
        }

        public void setGoodsStockId(int goodsStockId) {
            this.goodsStockId = goodsStockId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public void setGoodsTitle(String goodsTitle) {
            this.goodsTitle = goodsTitle;
        }

        public String getGoodsLogoUrl() {
            return goodsLogoUrl;
        }

        public void setGoodsLogoUrl(String goodsLogoUrl) {
            this.goodsLogoUrl = goodsLogoUrl;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public String getGoodsSkuAttr() {
            return goodsSkuAttr;
        }

        public void setGoodsSkuAttr(String goodsSkuAttr) {
            this.goodsSkuAttr = goodsSkuAttr;
        }

        /**
         * Reads 15 values in write order; because cNum is read here, a rebuilt copy keeps the
         * writer's value instead of the default 1.
         */
        protected OrderDetailInfoListBean(Parcel in) {
            goodsId = in.readInt();
            goodsStockId = in.readInt();
            goodsName = in.readString();
            goodsTitle = in.readString();
            goodsLogoUrl = in.readString();
            goodsLogoUrlNew = in.readString();
            goodsPrice = in.readDouble();
            marketPrice = in.readString();
            buyNum = in.readInt();
            goodsSkuAttr = in.readString();
            cNum = in.readInt();
            disCountAmt = in.readDouble();
            orderDetailDisCountAmt = in.readDouble();
            orderDetailCouponDisCountAmt = in.readDouble();
            couponAmt = in.readDouble();
        }

        public static final Creator<OrderDetailInfoListBean> CREATOR = new Creator<OrderDetailInfoListBean>() {
            @Override
            public OrderDetailInfoListBean createFromParcel(Parcel in) {
                return new OrderDetailInfoListBean(in);
            }

            @Override
            public OrderDetailInfoListBean[] newArray(int size) {
                return new OrderDetailInfoListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must list the same 15 values in the same order as the Parcel constructor, since the
         * enclosing order's remaining fields are read right after them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(goodsId);
            dest.writeInt(goodsStockId);
            dest.writeString(goodsName);
            dest.writeString(goodsTitle);
            dest.writeString(goodsLogoUrl);
            dest.writeString(goodsLogoUrlNew);
            dest.writeDouble(goodsPrice);
            dest.writeString(marketPrice);
            dest.writeInt(buyNum);
            dest.writeString(goodsSkuAttr);
            dest.writeInt(cNum);
            dest.writeDouble(disCountAmt);
            dest.writeDouble(orderDetailDisCountAmt);
            dest.writeDouble(orderDetailCouponDisCountAmt);
            dest.writeDouble(couponAmt);
        }
    }
}
