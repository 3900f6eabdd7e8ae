/*
 * Binds BillActivity's annotated view fields to the views with matching ids and clears them again.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * the given root. findRequiredViewAsType throws when an id is missing or has another type. unbind
 * nulls every bound field and works once; a second call throws IllegalStateException.
 */
package com.altevia.gfb.main.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class BillActivity_ViewBinding implements Unbinder {
    private BillActivity target;

    @UiThread
    public BillActivity_ViewBinding(BillActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BillActivity_ViewBinding(BillActivity target, View source) {
        this.target = target;

        target.billProgress = Utils.findRequiredViewAsType(source, R.id.layout_bill, "field 'billProgress'", BillProgressLayout.class);
        target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
        target.tvTotalWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.tv_TotalWithdrawAmount, "field 'tvTotalWithdrawAmount'", TextView.class);
        target.tvWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.tv_WithdrawAmount, "field 'tvWithdrawAmount'", TextView.class);
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_TotalAmount, "field 'tvTotalAmount'", TextView.class);
        target.tvTotalOverDueAmount = Utils.findRequiredViewAsType(source, R.id.tv_totalOverDueAmount, "field 'tvTotalOverDueAmount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a repeated unbind fails at the check above
        // instead of running twice.
        this.target = null;

        target.billProgress = null;
        target.tvLimit = null;
        target.tvTotalWithdrawAmount = null;
        target.tvWithdrawAmount = null;
        target.tvTotalAmount = null;
        target.tvTotalOverDueAmount = null;
    }
}
