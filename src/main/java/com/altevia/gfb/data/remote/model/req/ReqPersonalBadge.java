package com.altevia.gfb.data.remote.model.req;

/**
 * Request body carrying only a user id, set through its single setter.
 */
public class ReqPersonalBadge {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
