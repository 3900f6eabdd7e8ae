package com.solvano.web.data.model;

/**
 * One loan product of the "products" JSON list that a web page is opened with; WebAppActivity
 * shows the first one's page under its name.
 */
public class LoanProduct {

    private String id;

    private String productName;

    private String productUrl;

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductUrl() {
        return productUrl;
    }
}
