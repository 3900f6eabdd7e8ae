/*
 * Paging holder for flag, page and rows. All three are strings, so callers must format numbers as
 * text themselves.
 */
package com.solvano.shopping.data.req;

public class ReqGoodsList {
    private String flag;
    private String page;
    private String rows;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }
}
