// Plain stand-in for Alibaba Baichuan's AlibcShowParams (com.alibaba.alibcprotocol.param): how a
// Taobao page opens. No page opens, so nothing reads it.
package com.alibaba.alibcprotocol.param;

public class AlibcShowParams {

    public void setOpenType(OpenType openType) {
    }

    public void setClientType(String clientType) {
    }

    public void setBackUrl(String backUrl) {
    }

    public void setDegradeType(AlibcDegradeType degradeType) {
    }
}
