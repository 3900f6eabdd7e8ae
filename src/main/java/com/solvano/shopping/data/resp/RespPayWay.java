/*
 * Carries the payment-method response. An outer wrapper holds one ResultMapBean with the user's
 * credit and card amounts, a credit-support flag and card details. Both levels implement
 * Parcelable so the object can pass through an Android Parcel. The wrapper writes its bean with
 * writeParcelable and reads it back with the bean's class loader. The bean writes its ten fields
 * in a fixed sequence, and its Parcel constructor reads them in that same sequence. Getters and
 * setters only store and return values, with no checks and no derived fields.
 */
package com.solvano.shopping.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RespPayWay implements Parcelable {
    /**
     * Sole payload of the wrapper. It may be null; writeParcelable then records a null and the
     * Parcel constructor reads null back.
     */
    private ResultMapBean resultMap;

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }


    /**
     * Leaves resultMap null until setResultMap is called.
     */
    public RespPayWay() {
    }

    /**
     * The class loader of ResultMapBean is passed so the nested Parcelable type can be resolved
     * while reading.
     */
    protected RespPayWay(Parcel in) {
        this.resultMap = in.readParcelable(ResultMapBean.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the Parcel constructor,
     * and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<RespPayWay> CREATOR = new Parcelable.Creator<RespPayWay>() {
        @Override
        public RespPayWay createFromParcel(Parcel source) {
            return new RespPayWay(source);
        }

        @Override
        public RespPayWay[] newArray(int size) {
            return new RespPayWay[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must stay the only write, to mirror the single read in the Parcel constructor.
        dest.writeParcelable(this.resultMap, flags);
    }

    /**
     * Payment details. The writes in writeToParcel and the reads in the Parcel constructor must
     * match field for field, so a new field has to go in at the same position on both sides.
     */
    public static class ResultMapBean implements Parcelable{
        private String userId;
        private double creditPayAmt;
        private double cardPayAmt;
        private double creditPayDownPayAmt;
        private boolean supportCreditPay;
        private String paymentType;
        private String cardType;
        private String cardNo;
        private String cardBank;
        private String bankCode;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public double getCreditPayAmt() {
            return creditPayAmt;
        }

        public void setCreditPayAmt(double creditPayAmt) {
            this.creditPayAmt = creditPayAmt;
        }

        public double getCardPayAmt() {
            return cardPayAmt;
        }

        public void setCardPayAmt(double cardPayAmt) {
            this.cardPayAmt = cardPayAmt;
        }

        public double getCreditPayDownPayAmt() {
            return creditPayDownPayAmt;
        }

        public void setCreditPayDownPayAmt(double creditPayDownPayAmt) {
            this.creditPayDownPayAmt = creditPayDownPayAmt;
        }

        public boolean isSupportCreditPay() {
            return supportCreditPay;
        }

        public void setSupportCreditPay(boolean supportCreditPay) {
            this.supportCreditPay = supportCreditPay;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCardBank() {
            return cardBank;
        }

        public void setCardBank(String cardBank) {
            this.cardBank = cardBank;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }


        public ResultMapBean() {
        }

        /**
         * Reads values in exactly the order writeToParcel wrote them: one string, three doubles,
         * one byte, then five strings.
         */
        protected ResultMapBean(Parcel in) {
            this.userId = in.readString();
            this.creditPayAmt = in.readDouble();
            this.cardPayAmt = in.readDouble();
            this.creditPayDownPayAmt = in.readDouble();
            // The boolean travels as a byte, 1 for true and 0 for false, so any non-zero byte
            // reads back as true.
            this.supportCreditPay = in.readByte() != 0;
            this.paymentType = in.readString();
            this.cardType = in.readString();
            this.cardNo = in.readString();
            this.cardBank = in.readString();
            this.bankCode = in.readString();
        }

        public static final Creator<ResultMapBean> CREATOR = new Creator<ResultMapBean>() {
            @Override
            public ResultMapBean createFromParcel(Parcel source) {
                return new ResultMapBean(source);
            }

            @Override
            public ResultMapBean[] newArray(int size) {
                return new ResultMapBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.userId);
            dest.writeDouble(this.creditPayAmt);
            dest.writeDouble(this.cardPayAmt);
            dest.writeDouble(this.creditPayDownPayAmt);
            dest.writeByte(this.supportCreditPay ? (byte) 1 : (byte) 0);
            dest.writeString(this.paymentType);
            dest.writeString(this.cardType);
            dest.writeString(this.cardNo);
            dest.writeString(this.cardBank);
            dest.writeString(this.bankCode);
        }
    }


}
