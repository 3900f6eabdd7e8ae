package com.altevia.gfb.data.remote.model.resp;

/**
 * One feedback-type option, with key and value that are only read, and a checked flag that is the
 * only field callers can change. Unless a reply sets checked, it starts as false.
 */
public class RespFeedbackType {

    private String key;
    private String value;
    private boolean checked;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
