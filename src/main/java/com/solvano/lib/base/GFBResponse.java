package com.solvano.lib.base;

/**
 * The server's reply envelope: {"status": "...", "msg": "...", "data": ...}. ResponseCallback
 * switches on the status ("1" success, "-1" login required, anything else an error shown from msg).
 */
public class GFBResponse<T> {

    private String status;
    private String msg;
    private T data;

    /**
     * The data as the server sent it, a JSON string or the text of a plain value. Filled by
     * ResponseConverterFactory, which leaves data null where the method's @ResponseConverter says
     * that status carries another shape.
     */
    private transient String dataString;
    private transient long serverTime;
    private transient long tookMs;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public String ofDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    /**
     * Milliseconds since the epoch, taken from the reply's Date header.
     */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * The server's processing time, from the reply's tookMs header.
     */
    public void setTookMs(long tookMs) {
        this.tookMs = tookMs;
    }
}
