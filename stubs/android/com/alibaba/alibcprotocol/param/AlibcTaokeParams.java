// Plain stand-in for Alibaba Baichuan's AlibcTaokeParams (com.alibaba.alibcprotocol.param): the
// affiliate ids a Taobao page carries. No page opens, so nothing reads them.
package com.alibaba.alibcprotocol.param;

public class AlibcTaokeParams {

    public String pid;
    public String relationId;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
    }
}
