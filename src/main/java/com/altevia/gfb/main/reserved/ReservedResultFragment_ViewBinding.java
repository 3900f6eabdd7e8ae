/*
 * Connects ReservedResultFragment's view fields to views found under the given root and routes the
 * delete and update clicks to its delete and getLastReserved methods through debouncing listeners.
 * Every lookup is required, so the constructor must run on the inflated fragment layout. unbind
 * reverses the work by clearing the target's fields and both listeners, and it may run only once.
 */
package com.altevia.gfb.main.reserved;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class ReservedResultFragment_ViewBinding implements Unbinder {
    private ReservedResultFragment target;

    private View deleteView;
    private View updateView;

    @UiThread
    public ReservedResultFragment_ViewBinding(final ReservedResultFragment target, View source) {
        this.target = target;

        View view;
        target.mTvQueryDate = Utils.findRequiredViewAsType(source, R.id.tv_reserved_query_date, "field 'mTvQueryDate'", TextView.class);
        // tv_delete is both a field and a click target, so it is looked up once, cast, and kept
        // for unbind.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'delete'");
        target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        deleteView = view;
        // The debouncing listener ignores rapid repeat taps, so one tap opens one delete popup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.delete(clicked);
            }
        });
        target.mTvContributeAmount = Utils.findRequiredViewAsType(source, R.id.tv_contribute_amount, "field 'mTvContributeAmount'", TextView.class);
        target.mTvAllAmount = Utils.findRequiredViewAsType(source, R.id.tv_all_amount, "field 'mTvAllAmount'", TextView.class);
        target.mTvAttribution = Utils.findRequiredViewAsType(source, R.id.tv_attribution, "field 'mTvAttribution'", TextView.class);
        target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_result_content, "field 'mRlContent'", RelativeLayout.class);
        // The update button has no field; the view is kept only so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.btn_reserved_update, "method 'getLastReserved'");
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getLastReserved(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReservedResultFragment target = this.target;
        // target is nulled below, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvQueryDate = null;
        target.mTvDelete = null;
        target.mTvContributeAmount = null;
        target.mTvAllAmount = null;
        target.mTvAttribution = null;
        target.mRlContent = null;

        // Detaching listeners stops clicks from reaching the fragment after its views are
        // released.
        deleteView.setOnClickListener(null);
        deleteView = null;
        updateView.setOnClickListener(null);
        updateView = null;
    }
}
