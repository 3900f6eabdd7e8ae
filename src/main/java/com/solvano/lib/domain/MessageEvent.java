/*
 * A serializable event object that carries an int type code plus optional payload slots: a
 * message, a string, one slot each for int, long, float, short, double and boolean, and an untyped
 * Object. A sender builds it with a type, and optionally a message, then fills whichever slots
 * that type needs through the setters. Each slot is independent, and any slot left unset keeps its
 * Java default of null, 0 or false. The predefined type codes run from 1000 to 1005.
 */
package com.solvano.lib.domain;

import java.io.Serializable;

public class MessageEvent implements Serializable {

    /**
     * Codes are consecutive from 1000, and a new code must not reuse one of them, since two events
     * with the same code look alike to getType.
     */
    public final static int ON_ACTIVITY_RESUMED = 1000;
    public final static int saveEvent = 1001;
    public final static int queryProductStatus = 1002;
    public final static int LOGIN_WX_BIND = 1003;
    public final static int ONEKEY_LOGIN_OTHER = 1004;
    public static final int openWeexPage = 1005;

    private String message;
    private int type;
    private String eventStr;
    private int eventInt;
    private long eventLong;
    private float eventFloat;
    private short eventShort;
    private double eventDouble;
    private boolean eventBool;
    /**
     * Java serialization of the event throws NotSerializableException if this slot holds an object
     * that is not serializable.
     */
    private Object obj;

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public String getEventStr() {
        return eventStr;
    }

    public void setEventStr(String eventStr) {
        this.eventStr = eventStr;
    }

    public int getEventInt() {
        return eventInt;
    }

    public void setEventInt(int eventInt) {
        this.eventInt = eventInt;
    }

    public long getEventLong() {
        return eventLong;
    }

    public void setEventLong(long eventLong) {
        this.eventLong = eventLong;
    }

    public float getEventFloat() {
        return eventFloat;
    }

    public void setEventFloat(float eventFloat) {
        this.eventFloat = eventFloat;
    }

    public short getEventShort() {
        return eventShort;
    }

    public void setEventShort(short eventShort) {
        this.eventShort = eventShort;
    }

    public double getEventDouble() {
        return eventDouble;
    }

    public void setEventDouble(double eventDouble) {
        this.eventDouble = eventDouble;
    }

    public boolean isEventBool() {
        return eventBool;
    }

    public void setEventBool(boolean eventBool) {
        this.eventBool = eventBool;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
