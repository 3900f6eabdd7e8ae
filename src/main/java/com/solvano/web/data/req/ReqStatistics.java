package com.solvano.web.data.req;

/**
 * Body of reverse/saveEvent: which product was shown to which user, and from where.
 */
public class ReqStatistics {

    private String productId;

    private String userId;

    private String source;

    public ReqStatistics(String productId, String userId, String source) {
        this.productId = productId;
        this.userId = userId;
        this.source = source;
    }
}
