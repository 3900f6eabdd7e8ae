// Plain stand-in for Alibaba Baichuan's AlibcBizParams (com.alibaba.alibcprotocol.param): what a
// Taobao page shows. No page opens, so nothing reads it.
package com.alibaba.alibcprotocol.param;

import java.util.Map;

public class AlibcBizParams {

    public void setId(String id) {
    }

    public void setExtParams(Map<String, String> extParams) {
    }
}
