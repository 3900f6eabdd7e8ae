// Plain stand-in for the Weex SDK's http Status (com.taobao.weex.http): the reason phrase of an
// HTTP status code.
package com.taobao.weex.http;

public class Status {

    public static String getStatusText(String code) {
        switch (code) {
            case "101": return "Switching Protocols";
            case "200": return "OK";
            case "301": return "Moved Permanently";
            case "302": return "Found";
            case "304": return "Not Modified";
            case "400": return "Bad Request";
            case "401": return "Unauthorized";
            case "403": return "Forbidden";
            case "404": return "Not Found";
            case "500": return "Internal Server Error";
            case "502": return "Bad Gateway";
            case "503": return "Service Unavailable";
            default: return "unknown status";
        }
    }
}
