// Plain stand-in for Alibaba Baichuan's AlibcDegradeType (com.alibaba.alibcprotocol.param): what
// happens without the Taobao app; the code asks only for Download.
package com.alibaba.alibcprotocol.param;

public enum AlibcDegradeType {
    Download
}
