// Plain stand-in for Alibaba Baichuan's OpenType (com.alibaba.alibcprotocol.param): the way a Taobao
// page opens; the code asks only for Auto.
package com.alibaba.alibcprotocol.param;

public enum OpenType {
    Auto
}
