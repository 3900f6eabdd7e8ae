package com.solvano.lib.entity;

/**
 * A web page's message for the open Weex page: the global event's name and its data.
 */
public class WebNotifyWeex {

    private String eventName;
    private String data;

    public WebNotifyWeex(String eventName, String data) {
        this.eventName = eventName;
        this.data = data;
    }

    public String getEventName() {
        return eventName;
    }

    public String getData() {
        return data;
    }
}
