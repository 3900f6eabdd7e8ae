/*
 * Plain mutable holder for one step: an int state plus the title and subtitle drawn beneath it,
 * read by both step views while drawing.
 */
package com.solvano.shopping.refund.step;

public class StepBean {

    /**
     * The views test state against these three values only: any other int gets no icon, and
     * because the connector checks only for STATE_DEFAULT, it is coloured as completed.
     */
    public static final int STATE_DEFAULT = -1;// 默认状态

    public static final int STATE_CURRENT = 0;// 当前步骤

    public static final int STATE_COMPLETE = 1;// 完成

    public @interface StepState {

    }

    @StepState
    private int    state;
    private String title;
    private String subTitle;

    public StepBean(int state, String title, String subTitle) {
        this.state    = state;
        this.title    = title;
        this.subTitle = subTitle;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
