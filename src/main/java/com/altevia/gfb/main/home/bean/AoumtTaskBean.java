package com.altevia.gfb.main.home.bean;

/**
 * Read-only task entry: a name, detail, button text, image URL and task type, progress counts and
 * an integer status. There are no setters, so values can come in only through reflection or
 * defaults.
 */
public class AoumtTaskBean {

    private String name;
    private String detail;
    private String buttionDesc;
    /**
     * completedNum and totalNum are separate counts. Showing progress as a fraction such as 2/5
     * means dividing by totalNum, which defaults to 0 when it is absent.
     */
    private int completedNum;
    private int totalNum;
    private String imgUrl;
    private String taskType;
    private int status;

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public String getButtionDesc() {
        return buttionDesc;
    }

    public int getCompletedNum() {
        return completedNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTaskType() {
        return taskType;
    }

    public int getStatus() {
        return status;
    }
}
