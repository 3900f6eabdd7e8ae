/*
 * Response item returned by the weex check endpoints, exposed through getters only.
 */
package com.solvano.weex.data.Resp;

import android.text.TextUtils;

public class RespWxCheckResult {

    /** 业务线ID */
    private String lineId;

    /** 是否全量 */
    private int bsdiffVer;

    /** 文件的md5值 */
    private String fileMd5;

    /** 增量更新文件Url */
    private String fileUrl;

    /** 全量文件Url */
    private String jsUrl;

    private String system;

    public String getLineId () {
        return lineId;
    }

    public int getBsdiffVer () {
        return bsdiffVer;
    }

    /**
     * Null or empty becomes "", and anything else is upper-cased, so callers get one casing
     * whatever the server sends.
     */
    public String getFileMd5 () {
        if (TextUtils.isEmpty (fileMd5)) {
            return "";
        } else {
            return fileMd5.toUpperCase ();
        }
    }

    public String getFileUrl () {
        return fileUrl;
    }

    public String getJsUrl () {
        return jsUrl;
    }
}
