// Plain stand-in for the Weex SDK's WXErrorCode (com.taobao.weex.common): the render errors that
// the app tells apart.
package com.taobao.weex.common;

public enum WXErrorCode {
    WX_DEGRAD_ERR_NETWORK_BUNDLE_DOWNLOAD_FAILED("bundle_download_failed");

    private final String errorCode;

    WXErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
