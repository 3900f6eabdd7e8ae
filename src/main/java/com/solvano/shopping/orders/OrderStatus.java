/*
 * Pairs an order id with a status string and offers an equality check for each of the four known
 * status values. The nested Status annotation limits, at source level, which constants annotated
 * fields and parameters may take.
 */
package com.solvano.shopping.orders;

import android.support.annotation.StringDef;
import android.text.TextUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class OrderStatus {
    public String orderId;
    public String status;

    public OrderStatus(String orderId, String status) {
        this.orderId = orderId;
        this.status = status;
    }

    public boolean isCancel(){
        // TextUtils.equals treats two nulls as equal, but since every constant is non-null, a null
        // status makes each of these checks false.
        return	TextUtils.equals(status, Status.CANCEL);
    }

    public boolean isReceive(){
        return TextUtils.equals(status, Status.RECEIVE);
    }

    public boolean isDeletable(){
        return TextUtils.equals(status, Status.DELETE);
    }

    public boolean isDelayed(){
        return TextUtils.equals(status, Status.DELEY);
    }

    /**
     * With SOURCE retention the check exists only for tooling and is gone at runtime, and it
     * applies only where the annotation is placed.
     */
    @StringDef({
            Status.CANCEL,
            Status.RECEIVE,
            Status.DELETE,
            Status.DELEY
    })
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER , ElementType.FIELD})
    public @interface Status {
        String CANCEL = "cancel";
        String RECEIVE = "receive";
        String DELETE = "delete";
        String DELEY = "deley";
    }
}
