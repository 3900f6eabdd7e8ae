// Plain stand-in for the Weex SDK's LogLevel (com.taobao.weex.utils).
package com.taobao.weex.utils;

public enum LogLevel {
    DEBUG
}
