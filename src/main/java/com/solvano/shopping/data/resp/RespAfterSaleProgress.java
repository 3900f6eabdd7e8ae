/*
 * Holds the after-sale progress reply for reading only. RefundOrderInfo gives the goods count, the
 * amount and the goods lines. ServiceProcessDtoBean gives the service's type and status, the
 * merchant's return name, phone and address, two logistics name and number pairs, and the step
 * times. No method computes or changes a value: each getter returns its field as stored, so a null
 * list or string reaches the caller as null. OrderDetailInfo lets each goods line be used wherever
 * the order lists' bean is expected.
 */
package com.solvano.shopping.data.resp;

import com.solvano.lib.entity.Mapper;

import java.util.List;

/**
 * Reply of afterSale/progress: the goods of the after-sale order and its steps. A step's time is
 * 0 (and its text empty) until it is reached.
 */
public class RespAfterSaleProgress {
    /**
     * Neither part gets a default here, so either getter can return null and callers must check
     * it.
     */
    private RefundOrderInfo refundOrderInfo;
    private ServiceProcessDtoBean serviceProcessDto;

    public RefundOrderInfo getRefundOrderInfo() {
        return refundOrderInfo;
    }

    public ServiceProcessDtoBean getServiceProcessDto() {
        return serviceProcessDto;
    }

    public static class RefundOrderInfo {
        private int goodsNumSum;
        private double orderAmt;
        /**
         * The getter returns this list itself, not a copy, so a caller that changes the list
         * changes the held reply.
         */
        private List<OrderDetailInfo> orderDetailInfoList;

        public int getGoodsNumSum() {
            return goodsNumSum;
        }

        public double getOrderAmt() {
            return orderAmt;
        }

        public List<OrderDetailInfo> getOrderDetailInfoList() {
            return orderDetailInfoList;
        }
    }

    /** A goods line, in the shape of the order lists. */
    public static class OrderDetailInfo extends RespMyShopOder.OrderDetailInfoListBean
            implements Mapper<RespMyShopOder.OrderDetailInfoListBean> {
        /**
         * map() returns this same object rather than building a new bean, so edits made through
         * the result show in this goods line too.
         */
        @Override
        public RespMyShopOder.OrderDetailInfoListBean map() {
            return this;
        }
    }

    public static class ServiceProcessDtoBean {
        private String refundId;
        /** 0 a return for a refund, 1 an exchange. */
        private int refundType;
        /**
         * status is text, while refundType and isAllowed are ints, so status must be compared with
         * equals rather than as a number.
         */
        private String status;
        private int isAllowed;
        private String memo;
        private String jdReturnType;
        private String merchantReturnName;
        private String merchantReturnPhone;
        private String merchantInfoReturnAddress;
        private String slogisticsName;
        private String slogisticsNo;
        private String rlogisticsName;
        private String rlogisticsNo;
        /**
         * Only the middle steps rs02 to rs05 have a numeric time besides their text; rs01 and rs06
         * have text only. A caller can test one of those times against 0 to see whether the step
         * is reached, without parsing the text.
         */
        private String rs01TimeStr;
        private long rs02Time;
        private String rs02TimeStr;
        private long rs03Time;
        private String rs03TimeStr;
        private long rs04Time;
        private String rs04TimeStr;
        private long rs05Time;
        private String rs05TimeStr;
        private String rs06TimeStr;

        public String getRefundId() {
            return refundId;
        }

        public int getRefundType() {
            return refundType;
        }

        public String getStatus() {
            return status;
        }

        public int getIsAllowed() {
            return isAllowed;
        }

        public String getMemo() {
            return memo;
        }

        public String getJdReturnType() {
            return jdReturnType;
        }

        public String getMerchantReturnName() {
            return merchantReturnName;
        }

        public String getMerchantReturnPhone() {
            return merchantReturnPhone;
        }

        public String getMerchantInfoReturnAddress() {
            return merchantInfoReturnAddress;
        }

        public String getSlogisticsName() {
            return slogisticsName;
        }

        public String getSlogisticsNo() {
            return slogisticsNo;
        }

        public String getRlogisticsName() {
            return rlogisticsName;
        }

        public String getRlogisticsNo() {
            return rlogisticsNo;
        }

        public String getRs01TimeStr() {
            return rs01TimeStr;
        }

        public long getRs02Time() {
            return rs02Time;
        }

        public String getRs02TimeStr() {
            return rs02TimeStr;
        }

        public long getRs03Time() {
            return rs03Time;
        }

        public String getRs03TimeStr() {
            return rs03TimeStr;
        }

        public long getRs04Time() {
            return rs04Time;
        }

        public String getRs04TimeStr() {
            return rs04TimeStr;
        }

        public long getRs05Time() {
            return rs05Time;
        }

        public String getRs05TimeStr() {
            return rs05TimeStr;
        }

        public String getRs06TimeStr() {
            return rs06TimeStr;
        }
    }
}
