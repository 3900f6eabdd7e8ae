/*
 * Carries the details of one order: postage text, logistics information with a single trace entry,
 * and one order object reusing RespMyShopOder.OrderInfoListBean. All three levels are Parcelable,
 * and each nests its child through writeParcelable and readParcelable. Those calls record the
 * child's class name before its fields and rebuild the child with that class's CREATOR. At every
 * level, values must be read back in the order they were written.
 */
package com.solvano.shopping.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RespOrderDetailsInfo implements Parcelable{

    /**
     * Kept as a String here while RespMyShopOder stores postage as a double, so moving a value
     * between the two needs a conversion.
     */
    private String postage;
    private LogisticInfoBean logisticInfo;
    /**
     * Despite the list-like name, this holds a single order object, not a list.
     */
    private RespMyShopOder.OrderInfoListBean orderInfoList;


    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public LogisticInfoBean getLogisticInfo() {
        return logisticInfo;
    }

    public void setLogisticInfo(LogisticInfoBean logisticInfo) {
        this.logisticInfo = logisticInfo;
    }

    public RespMyShopOder.OrderInfoListBean getOrderInfoList() {
        return orderInfoList;
    }

    public void setOrderInfoList(RespMyShopOder.OrderInfoListBean orderInfoList) {
        this.orderInfoList = orderInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable records a null marker for a null child, so logisticInfo or orderInfoList may
     * be absent and will come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(postage);
        dest.writeParcelable(logisticInfo,flags);
        dest.writeParcelable(orderInfoList,flags);
    }

    public RespOrderDetailsInfo() {
    }

    /**
     * Reads postage, then logistics, then order, matching writeToParcel; the class loaders passed
     * in let Parcel find the nested classes by the names written for them.
     */
    protected RespOrderDetailsInfo(Parcel in) {
        postage = in.readString();
        logisticInfo = in.readParcelable(LogisticInfoBean.class.getClassLoader());
        orderInfoList = in.readParcelable(RespMyShopOder.OrderInfoListBean.class.getClassLoader());
    }

    public static final Creator<RespOrderDetailsInfo> CREATOR = new Creator<RespOrderDetailsInfo>() {
        @Override
        public RespOrderDetailsInfo createFromParcel(Parcel in) {
            return new RespOrderDetailsInfo(in);
        }

        @Override
        public RespOrderDetailsInfo[] newArray(int size) {
            return new RespOrderDetailsInfo[size];
        }
    };

    /**
     * Carrier number and carrier name plus one trace record, not a list of trace steps.
     */
    public static class LogisticInfoBean implements Parcelable{

        private String logisticsNo;
        private String logisticsName;
        private TraceBean trace;

        public String getLogisticsNo() {
            return logisticsNo;
        }

        public void setLogisticsNo(String logisticsNo) {
            this.logisticsNo = logisticsNo;
        }

        public String getLogisticsName() {
            return logisticsName;
        }

        public void setLogisticsName(String logisticsName) {
            this.logisticsName = logisticsName;
        }

        public TraceBean getTrace() {
            return trace;
        }

        public void setTrace(TraceBean trace) {
            this.trace = trace;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(logisticsNo);
            dest.writeString(logisticsName);
            dest.writeParcelable(trace,flags);
        }

        public LogisticInfoBean() {
        }

        /**
         * Same order as writeToParcel: number, name, then the trace, which is null if none was
         * written.
         */
        protected LogisticInfoBean(Parcel in) {
            logisticsNo = in.readString();
            logisticsName = in.readString();
            trace = in.readParcelable(TraceBean.class.getClassLoader());
        }

        public static final Creator<LogisticInfoBean> CREATOR = new Creator<LogisticInfoBean>() {
            @Override
            public LogisticInfoBean createFromParcel(Parcel in) {
                return new LogisticInfoBean(in);
            }

            @Override
            public LogisticInfoBean[] newArray(int size) {
                return new LogisticInfoBean[size];
            }
        };

        /**
         * One tracking event held as three strings; acceptTime is plain text, so sorting or
         * comparing events needs it parsed first.
         */
        public static class TraceBean implements Parcelable{

            private String acceptTime;
            private String acceptStation;
            private String remark;

            public String getAcceptTime() {
                return acceptTime;
            }

            public void setAcceptTime(String acceptTime) {
                this.acceptTime = acceptTime;
            }

            public String getAcceptStation() {
                return acceptStation;
            }

            public void setAcceptStation(String acceptStation) {
                this.acceptStation = acceptStation;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * Writes time, station and remark in that fixed order, which the Parcel constructor
             * below reads back position by position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(acceptTime);
                dest.writeString(acceptStation);
                dest.writeString(remark);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public TraceBean() {
            }

            protected TraceBean(Parcel in) {
                acceptTime = in.readString();
                acceptStation = in.readString();
                remark = in.readString();
            }

            /**
             * Used by readParcelable in LogisticInfoBean to rebuild the trace entry.
             */
            public static final Creator<TraceBean> CREATOR = new Creator<TraceBean>() {
                @Override
                public TraceBean createFromParcel(Parcel in) {
                    return new TraceBean(in);
                }

                @Override
                public TraceBean[] newArray(int size) {
                    return new TraceBean[size];
                }
            };
        }
    }
}
