package com.solvano.shopping.data.resp;

import com.solvano.shopping.entites.LogisticsInfo;

import java.util.List;

/** Reply of logistics/loadByOrderId, in the shape the logistics screen shows through map. */
public class RespLogistics {
    private String goodsLogo;
    private boolean isSuccess;
    private String logisticCode;
    private String goodsNum;
    private String state;
    private String servicesPhone;
    private String logisticsMerchant;
    private List<LogisticsInfo.Traces> traces;

    /** The state code (2, 3, 4) becomes its label; newest trace first, as the server lists them. */
    public static LogisticsInfo map(RespLogistics resp) {
        LogisticsInfo info = new LogisticsInfo();
        info.goodsLogo = resp.goodsLogo;
        info.isSuccess = resp.isSuccess;
        info.logisticCode = resp.logisticCode;
        info.goodsNum = resp.goodsNum;
        info.state = LogisticsInfo.STATE.get(resp.state);
        info.servicesPhone = resp.servicesPhone;
        info.logisticsMerchant = resp.logisticsMerchant;
        if (resp.traces != null) {
            info.tracesList.addAll(resp.traces);
        }
        return info;
    }
}
