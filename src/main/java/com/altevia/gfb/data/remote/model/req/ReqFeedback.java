package com.altevia.gfb.data.remote.model.req;

/**
 * Request body for submitting feedback: free-text comments, a feedback type, up to three picture
 * strings, and the sender's mobile, sys and token. Only comments and feedbackType can be read back
 * through getters; the other six fields are write-only here and are left for serialization to pick
 * up.
 */
public class ReqFeedback {

    private String comments;
    private String feedbackType;
    private String mobile;
    /**
     * Pictures are three separate fields rather than a list, so a fourth picture would need its
     * own field and setter.
     */
    private String picture1;
    private String picture2;
    private String picture3;
    private String sys;
    private String token;

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPicture1(String picture1) {
        this.picture1 = picture1;
    }

    public void setPicture2(String picture2) {
        this.picture2 = picture2;
    }

    public void setPicture3(String picture3) {
        this.picture3 = picture3;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
