/*
 * Shipment tracking model: carrier code, tracking number, status code, service phone and an
 * ordered list of Traces, each pairing a time with station text. STATE turns a status code into a
 * display label.
 */
package com.solvano.shopping.entites;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

public class LogisticsInfo {

    public static class Traces {
        // 时间
        public String time;
        // 对应的物流信息
        public String station;

        public Traces() {}

        public Traces(String time, String station) {
            this.time = time;
            this.station = station;
        }
    }

    /**
     * Only codes "2", "3" and "4" are mapped, and STATE.get returns null for any other code. The
     * initial capacity of 3 matches the three entries added in the static block.
     */
    public static final ArrayMap<String, String> STATE = new ArrayMap<>(3);

    static {
        STATE.put("2", "在途中");
        STATE.put("3", "签收");
        STATE.put("4", "问题件");
    }

    // 商品的logo
    public String goodsLogo;
    //是否成功
    public boolean isSuccess;
    // 快递公司编码
    public String logisticCode;
    // 快递单号
    public String goodsNum;
    // 物流状态：2-在途中,3-签收，4-问题件
    public String state;
    // 快递公司客服电话
    public String servicesPhone;
    // 物流商家
    public String logisticsMerchant;
    // 物流轨迹
    public List<Traces> tracesList = new ArrayList<>();

}
