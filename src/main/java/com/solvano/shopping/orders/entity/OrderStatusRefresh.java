/*
 * Holds a status change for one order as an order id and a status string, with a yes/no check for
 * each known status. The Status annotation limits the constructor argument and annotated fields to
 * its four constants, but only at source level for lint, so any string still gets through at run
 * time.
 */
package com.solvano.shopping.orders.entity;

import android.support.annotation.StringDef;
import android.text.TextUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class OrderStatusRefresh {

    public String orderId;

    public String status;

    public OrderStatusRefresh(String orderId,@Status String status){
        this.orderId = orderId;
        this.status = status;
    }

    /**
     * TextUtils.equals accepts null on either side, so a null status makes each of the four checks
     * return false instead of throwing.
     */
    public boolean isCancel(){
        return TextUtils.equals(status,Status.CANCEL);
    }

    public boolean isReceive(){
        return TextUtils.equals(status,Status.RECEIVE);
    }

    public boolean isDelete(){
        return TextUtils.equals(status,Status.DELETE);
    }

    public boolean isDelay(){
        return TextUtils.equals(status,Status.DELEY);
    }

    @java.lang.annotation.Target({ElementType.PARAMETER, ElementType.FIELD})
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({Status.CANCEL, Status.RECEIVE, Status.DELETE, Status.DELEY})
    public @interface Status {

        String CANCEL = "cancel";
        String RECEIVE = "receive";
        String DELETE = "delete";
        String DELEY = "deley";
    }
}
