/*
 * A mutable value object carrying a flag for opening the message screen plus either a message
 * count string or a message type with an unread flag. Which fields are filled depends on the
 * constructor used; the rest keep Java defaults.
 */
package com.solvano.lib.view;

public class HaveMessageEvent {

    public boolean isOpenMessageActivity;
    public String msgNum;

    public String msgType;
    public boolean hasUnread;

    /**
     * Leaves msgNum null.
     */
    public HaveMessageEvent(boolean isOpenMessageActivity,String msgType, boolean hasUnread) {
        this.isOpenMessageActivity = isOpenMessageActivity;
        this.msgType = msgType;
        this.hasUnread = hasUnread;
    }

    /**
     * Leaves msgType null and hasUnread false.
     */
    public HaveMessageEvent(boolean isOpenMessageActivity, String msgNum){
        this.isOpenMessageActivity = isOpenMessageActivity;
        this.msgNum = msgNum;
    }

    public HaveMessageEvent(){

    }

    public boolean isOpenMessageActivity() {
        return isOpenMessageActivity;
    }

    public void setOpenMessageActivity(boolean openMessageActivity) {
        isOpenMessageActivity = openMessageActivity;
    }

    public String getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(String msgNum) {
        this.msgNum = msgNum;
    }
}
