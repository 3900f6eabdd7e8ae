/*
 * Holds two link texts from a reply: url and schemaUrl.
 */
package com.solvano.shopping.data.resp;

public class RespTbkResult {
    private String url;
    private String schemaUrl;

    public String getUrl() {
        return url;
    }

    public String getSchemaUrl() {
        return schemaUrl;
    }
}
