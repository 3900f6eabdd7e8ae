/*
 * Serializable holder for one activity bubble: its name, picture URL and content link. Each field
 * is read and written through a plain getter and setter with no checks, so any field stays null
 * until it is set.
 */
package com.altevia.gfb.main.home.bean;

import java.io.Serializable;

public class BubbleBean implements Serializable{
    //活动名称
    private String activityName;
    //活动图片url
    private String activityPictureUrl;
    //活动内容链接
    private String contentLink;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityPictureUrl() {
        return activityPictureUrl;
    }

    public void setActivityPictureUrl(String activityPictureUrl) {
        this.activityPictureUrl = activityPictureUrl;
    }

    public String getContentLink() {
        return contentLink;
    }

    public void setContentLink(String contentLink) {
        this.contentLink = contentLink;
    }

}
