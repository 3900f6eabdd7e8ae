/*
 * Value object describing why a weex page failed to render: a numeric code, a message, and the
 * render source, business id and version. Four factories build the local-cache and manifest
 * failures with fixed codes 5000 to 5003. transformWxErr maps weex SDK error strings onto codes
 * 5004 to 5006 and falls back to 5007.
 */
package com.solvano.weex.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class RenderError {

    public static final String LOCAL = "local"; //本地渲染
    public static final String ONLINE = "online"; //线上渲染

    /**
     * Codes and messages 5000 to 5003 are used only by the factory methods below.
     */
    private static final int ERR_CODE_BUSINESS_INVALID = 5000;
    private static final String ERR_STR_BUSINESS_INVALID = "业务id不存在";
    private static final int ERR_CODE_MANIFEST_NON = 5001;
    private static final String ERR_STR_MANIFEST_NON = "数据清单不存在或缺少对应的文件信息";
    private static final int ERR_CODE_FILE_NON = 5002;
    private static final String ERR_STR_FILE_NON = "本地缓存不存在";
    private static final int ERR_CODE_FILE_READER= 5003;
    private static final String ERR_STR_FILE_READER = "本地缓存读取异常";

    /**
     * Weex SDK error strings, each paired with the code transformWxErr returns for it.
     */
    public static final String WX_CREATE_INSTANCE_ERROR = "wx_create_instance_error";
    public static final int WX_CREATE_INSTANCE_ERROR_CODE = 5004;
    public static final String WX_NETWORK_ERROR = "wx_network_error";
    public static final int WX_NETWORK_ERROR_CODE = 5005;
    public static final String WX_USER_INTERCEPT_ERROR = "wx_user_intercept_error";
    public static final int WX_USER_INTERCEPT_ERROR_CODE = 5006;
    public static final int UNKNOW = 5007;

    /**
     * Has no members and is dropped after compilation, so it only marks which String parameters
     * take LOCAL or ONLINE; nothing checks the value.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface RenderType {

    }

    private String errorCause;
    private int errorCode;
    private String renderType;
    private String businessId;
    private String businessVer;

    /**
     * When built directly, renderType, businessId and businessVer stay null; only the factories
     * fill them.
     */
    public RenderError(String errorCause, int errorCode) {
        this.errorCause = errorCause;
        this.errorCode = errorCode;
    }

    public String getErrorCause() {
        return errorCause;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getRenderType() {
        return renderType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessVer() {
        return businessVer;
    }

    /**
     * Each factory pairs a fixed message and code with the caller's render source, the business
     * key as businessId and the version as businessVer.
     */
    public static RenderError createBusinessIdError(@RenderType String renderType, String key, String ver) {
        RenderError renderError = new RenderError(ERR_STR_BUSINESS_INVALID, ERR_CODE_BUSINESS_INVALID);
        renderError.renderType = renderType;
        renderError.businessId = key;
        renderError.businessVer = ver;
        return renderError;
    }

    public static RenderError createManifestNonError(@RenderType String renderType, String key, String ver) {
        RenderError renderError = new RenderError(ERR_STR_MANIFEST_NON, ERR_CODE_MANIFEST_NON);
        renderError.renderType = renderType;
        renderError.businessId = key;
        renderError.businessVer = ver;
        return renderError;
    }

    public static RenderError createFileNonError(@RenderType String renderType, String key, String ver) {
        RenderError renderError = new RenderError(ERR_STR_FILE_NON, ERR_CODE_FILE_NON);
        renderError.renderType = renderType;
        renderError.businessId = key;
        renderError.businessVer = ver;
        return renderError;
    }

    public static RenderError createFileReaderError(@RenderType String renderType, String key, String ver) {
        RenderError renderError = new RenderError(ERR_STR_FILE_READER, ERR_CODE_FILE_READER);
        renderError.renderType = renderType;
        renderError.businessId = key;
        renderError.businessVer = ver;
        return renderError;
    }

    /**
     * Requires a non-null wxErr, since switching on a null String throws NullPointerException. For
     * example, "wx_network_error" gives 5005, and any string not listed gives UNKNOW (5007).
     */
    public static int transformWxErr(String wxErr) {
        switch (wxErr) {
            case WX_CREATE_INSTANCE_ERROR:
                return WX_CREATE_INSTANCE_ERROR_CODE;
            case WX_USER_INTERCEPT_ERROR:
                return WX_USER_INTERCEPT_ERROR_CODE;
            case WX_NETWORK_ERROR:
                return WX_NETWORK_ERROR_CODE;
        }
        return UNKNOW;
    }

}
