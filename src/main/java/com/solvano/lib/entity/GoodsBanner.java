package com.solvano.lib.entity;

import java.io.Serializable;

/**
 * A banner of the goods list: its image and the link or product it opens.
 */
public class GoodsBanner implements Serializable {

    private String activityId;
    private String imgUrl;
    private String linkType;
    private String linkUrl;
    private String productId;
    private String srcType;

    public String getActivityId() {
        return activityId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getSrcType() {
        return srcType;
    }
}
