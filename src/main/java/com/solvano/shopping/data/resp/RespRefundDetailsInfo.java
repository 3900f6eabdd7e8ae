/*
 * Carries the details of one refund. It holds a CashRefundDtoBean with the refund record, a list
 * of TxnInfoDtoListBean transactions, and a list of order goods that reuses
 * RespMyShopOder.OrderDetailInfoListBean. Every class here implements Parcelable under one rule:
 * writeToParcel and the Parcel constructor handle the same fields in the same order, because a
 * Parcel stores values by position, not by name. The wrapper writes the refund bean with
 * writeParcelable and both lists with writeTypedList. It reads them back with the bean's class
 * loader and each element type's CREATOR. Getters and setters store values unchanged, and no field
 * is derived from another.
 */
package com.solvano.shopping.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RespRefundDetailsInfo implements Parcelable {

    /**
     * cashRefundDto : {"id":"","createDate":"","updateDate":"","amt":"","orderId":"","status":"","statusD":"",
     * "userId":"","mainOrderId":"","reason":"","memo":"","refundSurplusTime":"","agreeD":"","systemProcessDate":""}
     * txnInfoDtoList : [{"txnAmt":"","orderId":"","userId":"","txnType":"","txnId":""}]
     */

    private CashRefundDtoBean cashRefundDto;
    /**
     * A null list stays null through writeTypedList and createTypedArrayList, while an empty list
     * comes back as an empty ArrayList.
     */
    private List<TxnInfoDtoListBean> txnInfoDtoList;
    /**
     * Goods lines for the order, typed with the element class from RespMyShopOder. That class must
     * provide a public CREATOR for the read in the Parcel constructor to compile and work.
     */
    private List<RespMyShopOder.OrderDetailInfoListBean> GoodsInfoInOrderList;

    public CashRefundDtoBean getCashRefundDto() {
        return cashRefundDto;
    }

    public void setCashRefundDto(CashRefundDtoBean cashRefundDto) {
        this.cashRefundDto = cashRefundDto;
    }

    public List<TxnInfoDtoListBean> getTxnInfoDtoList() {
        return txnInfoDtoList;
    }

    public void setTxnInfoDtoList(List<TxnInfoDtoListBean> txnInfoDtoList) {
        this.txnInfoDtoList = txnInfoDtoList;
    }

    public List<RespMyShopOder.OrderDetailInfoListBean> getGoodsInfoInOrderList() {
        return GoodsInfoInOrderList;
    }

    public void setGoodsInfoInOrderList(List<RespMyShopOder.OrderDetailInfoListBean> goodsInfoInOrderList) {
        GoodsInfoInOrderList = goodsInfoInOrderList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the refund bean first, then transactions, then goods, matching the three
        // reads in the Parcel constructor.
        dest.writeParcelable(this.cashRefundDto, flags);
        dest.writeTypedList(this.txnInfoDtoList);
        dest.writeTypedList(this.GoodsInfoInOrderList);
    }

    public RespRefundDetailsInfo() {
    }

    protected RespRefundDetailsInfo(Parcel in) {
        this.cashRefundDto = in.readParcelable(CashRefundDtoBean.class.getClassLoader());
        this.txnInfoDtoList = in.createTypedArrayList(TxnInfoDtoListBean.CREATOR);
        // Each goods element is rebuilt by that type's own CREATOR, so its parcel layout is
        // defined by RespMyShopOder, not by this class.
        this.GoodsInfoInOrderList = in.createTypedArrayList(com.solvano.shopping.data.resp.RespMyShopOder.OrderDetailInfoListBean.CREATOR);
    }

    /**
     * Parcelable entry point. createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<RespRefundDetailsInfo> CREATOR = new Parcelable.Creator<RespRefundDetailsInfo>() {
        @Override
        public RespRefundDetailsInfo createFromParcel(Parcel source) {
            return new RespRefundDetailsInfo(source);
        }

        @Override
        public RespRefundDetailsInfo[] newArray(int size) {
            return new RespRefundDetailsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Refund record. Several times come in pairs: a long value (createDate, updateDate, statusD,
     * refundSurplusTime, agreeD, systemProcessDate) and a String with the Str suffix. Each is set
     * on its own, and this class never computes one from the other.
     */
    public static class CashRefundDtoBean implements Parcelable {
        /**
         * id : 退款ID
         * createDate : 创建时间
         * updateDate : 更新时间
         * amt : 异常退款的金额
         * orderId : 异常退款所属于的订单ID
         * status : 订单状态
         * statusD : 异常退款操作日期
         * userId : 用户账号ID
         * mainOrderId : 异常退款所属于主订单ID
         * reason : 异常退款原因
         * memo : 异常退款备注
         * refundSurplusTime : 申请退款剩余天数
         * agreeD : 同意申请天数
         * systemProcessDate : 系统处理时间
         * systemProcessDateStr : 系统处理时间 str
         */

        private String id;
        private long createDate;
        private String createDateStr;
        private long updateDate;
        private String updateDateStr;
        /**
         * The amount is a double, parcelled with writeDouble and read back with readDouble, so the
         * exact value round-trips.
         */
        private double amt;
        private String orderId;
        private int status;
        private long statusD;
        private String statusDStr;
        /**
         * An int here, while TxnInfoDtoListBean keeps userId as a String, so the two cannot be
         * compared without converting one of them.
         */
        private int userId;
        private String mainOrderId;
        private String reason;
        private String memo;
        private long refundSurplusTime;
        private String refundSurplusTimeStr;
        private long agreeD;
        private String agreeDStr;
        private long systemProcessDate;
        private String systemProcessDateStr;
        /**
         * These two doubles sit at the end of the parcel layout, after systemProcessDateStr, in
         * both writeToParcel and the Parcel constructor.
         */
        private double disCountAmt;
        private double couponCount;

        public double getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(double couponCount) {
            this.couponCount = couponCount;
        }

        public double getDisCountAmt() {
            return disCountAmt;
        }

        public void setDisCountAmt(double disCountAmt) {
            this.disCountAmt = disCountAmt;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public void setCreateDateStr(String createDateStr) {
            this.createDateStr = createDateStr;
        }

        public String getUpdateDateStr() {
            return updateDateStr;
        }

        public void setUpdateDateStr(String updateDateStr) {
            this.updateDateStr = updateDateStr;
        }

        public String getStatusDStr() {
            return statusDStr;
        }

        public void setStatusDStr(String statusDStr) {
            this.statusDStr = statusDStr;
        }

        public String getRefundSurplusTimeStr() {
            return refundSurplusTimeStr;
        }

        public void setRefundSurplusTimeStr(String refundSurplusTimeStr) {
            this.refundSurplusTimeStr = refundSurplusTimeStr;
        }

        public String getAgreeDStr() {
            return agreeDStr;
        }

        public void setAgreeDStr(String agreeDStr) {
            this.agreeDStr = agreeDStr;
        }

        public String getSystemProcessDateStr() {
            return systemProcessDateStr;
        }

        public void setSystemProcessDateStr(String systemProcessDateStr) {
            this.systemProcessDateStr = systemProcessDateStr;
        }

        public long getAgreeD() {
            return agreeD;
        }

        public void setAgreeD(long agreeD) {
            this.agreeD = agreeD;
        }

        public long getSystemProcessDate() {
            return systemProcessDate;
        }

        public void setSystemProcessDate(long systemProcessDate) {
            this.systemProcessDate = systemProcessDate;
        }

        public long getRefundSurplusTime() {
            return refundSurplusTime;
        }

        public void setRefundSurplusTime(long refundSurplusTime) {
            this.refundSurplusTime = refundSurplusTime;

        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public double getAmt() {
            return amt;
        }

        public void setAmt(double amt) {
            this.amt = amt;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getStatusD() {
            return statusD;
        }

        public void setStatusD(long statusD) {
            this.statusD = statusD;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getMainOrderId() {
            return mainOrderId;
        }

        public void setMainOrderId(String mainOrderId) {
            this.mainOrderId = mainOrderId;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }


        /**
         * Numeric fields start at zero and string fields at null until the setters fill them.
         */
        public CashRefundDtoBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes 22 values in this sequence: id, the createDate and updateDate pairs, amt,
            // orderId, status, the statusD pair, userId, mainOrderId, reason, memo, the
            // refundSurplusTime, agreeD and systemProcessDate pairs, then the two trailing
            // doubles.
            dest.writeString(this.id);
            dest.writeLong(this.createDate);
            dest.writeString(this.createDateStr);
            dest.writeLong(this.updateDate);
            dest.writeString(this.updateDateStr);
            dest.writeDouble(this.amt);
            dest.writeString(this.orderId);
            dest.writeInt(this.status);
            dest.writeLong(this.statusD);
            dest.writeString(this.statusDStr);
            dest.writeInt(this.userId);
            dest.writeString(this.mainOrderId);
            dest.writeString(this.reason);
            dest.writeString(this.memo);
            dest.writeLong(this.refundSurplusTime);
            dest.writeString(this.refundSurplusTimeStr);
            dest.writeLong(this.agreeD);
            dest.writeString(this.agreeDStr);
            dest.writeLong(this.systemProcessDate);
            dest.writeString(this.systemProcessDateStr);
            dest.writeDouble(this.disCountAmt);
            dest.writeDouble(this.couponCount);
        }

        /**
         * Reads the same 22 values in the same order. For example, status is the 8th value and
         * statusD the 9th. Inserting a value on only one side would shift everything after it.
         */
        protected CashRefundDtoBean(Parcel in) {
            this.id = in.readString();
            this.createDate = in.readLong();
            this.createDateStr = in.readString();
            this.updateDate = in.readLong();
            this.updateDateStr = in.readString();
            this.amt = in.readDouble();
            this.orderId = in.readString();
            this.status = in.readInt();
            this.statusD = in.readLong();
            this.statusDStr = in.readString();
            this.userId = in.readInt();
            this.mainOrderId = in.readString();
            this.reason = in.readString();
            this.memo = in.readString();
            this.refundSurplusTime = in.readLong();
            this.refundSurplusTimeStr = in.readString();
            this.agreeD = in.readLong();
            this.agreeDStr = in.readString();
            this.systemProcessDate = in.readLong();
            this.systemProcessDateStr = in.readString();
            this.disCountAmt = in.readDouble();
            this.couponCount = in.readDouble();
        }

        /**
         * Used by the wrapper's readParcelable call and by any array creation for this type.
         */
        public static final Parcelable.Creator<CashRefundDtoBean> CREATOR = new Parcelable.Creator<CashRefundDtoBean>() {
            @Override
            public CashRefundDtoBean createFromParcel(Parcel source) {
                return new CashRefundDtoBean(source);
            }

            @Override
            public CashRefundDtoBean[] newArray(int size) {
                return new CashRefundDtoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * One transaction entry. Its five fields are parcelled as one double followed by four strings.
     */
    public static class TxnInfoDtoListBean implements Parcelable {
        /**
         * txnAmt : 退款金额
         * orderId : 主订单ID
         * userId : 用户ID
         * txnType : 交易类型
         * txnId : 交易ID
         */

        private double txnAmt;
        private String orderId;
        private String userId;
        private String txnType;
        private String txnId;

        public double getTxnAmt() {
            return txnAmt;
        }

        public void setTxnAmt(double txnAmt) {
            this.txnAmt = txnAmt;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTxnType() {
            return txnType;
        }

        public void setTxnType(String txnType) {
            this.txnType = txnType;
        }

        public String getTxnId() {
            return txnId;
        }

        public void setTxnId(String txnId) {
            this.txnId = txnId;
        }


        /**
         * txnAmt starts at zero and the strings at null.
         */
        public TxnInfoDtoListBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Amount first, then orderId, userId, txnType and txnId, which is the order the Parcel
            // constructor reads.
            dest.writeDouble(this.txnAmt);
            dest.writeString(this.orderId);
            dest.writeString(this.userId);
            dest.writeString(this.txnType);
            dest.writeString(this.txnId);
        }

        protected TxnInfoDtoListBean(Parcel in) {
            this.txnAmt = in.readDouble();
            this.orderId = in.readString();
            this.userId = in.readString();
            this.txnType = in.readString();
            this.txnId = in.readString();
        }

        /**
         * The wrapper's createTypedArrayList call builds each list element through this creator.
         */
        public static final Parcelable.Creator<TxnInfoDtoListBean> CREATOR = new Parcelable.Creator<TxnInfoDtoListBean>() {
            @Override
            public TxnInfoDtoListBean createFromParcel(Parcel source) {
                return new TxnInfoDtoListBean(source);
            }

            @Override
            public TxnInfoDtoListBean[] newArray(int size) {
                return new TxnInfoDtoListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
