/*
 * Wires the views of StagingDetailsActivity to its fields and click handlers, in the pattern
 * ButterKnife generates. The constructor looks up every view by id under a root view, assigns it
 * to the matching target field, and attaches debounced click listeners that call clickRefresh and
 * sharedToWX. unbind reverses this by nulling each field and detaching both listeners. It must run
 * at most once, after the constructor.
 */
package com.altevia.gfb.main.commission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class StagingDetailsActivity_ViewBinding implements Unbinder {
    /**
     * This is null once unbind has run, and unbind checks it to detect a repeated call.
     */
    private StagingDetailsActivity target;

    /**
     * The refresh view is held here only so unbind can remove its click listener later.
     */
    private View refreshView;

    private View shareWxView;

    @UiThread
    public StagingDetailsActivity_ViewBinding(StagingDetailsActivity target) {
        // The activity's decor view serves as the root, so every id is searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StagingDetailsActivity_ViewBinding(final StagingDetailsActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails if the id is missing or the view is not of the given class, so a
        // layout change shows up at bind time.
        target.mProgress0 = Utils.findRequiredViewAsType(source, R.id.stage_progress_0, "field 'mProgress0'", StageProgressView.class);
        target.mProgress1 = Utils.findRequiredViewAsType(source, R.id.stage_progress_1, "field 'mProgress1'", StageProgressView.class);
        target.mProgress2 = Utils.findRequiredViewAsType(source, R.id.stage_progress_2, "field 'mProgress2'", StageProgressView.class);
        target.mProgress3 = Utils.findRequiredViewAsType(source, R.id.stage_progress_3, "field 'mProgress3'", StageProgressView.class);
        target.mLayoutHouseInfo = Utils.findRequiredView(source, R.id.layout_house_info, "field 'mLayoutHouseInfo'");
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddress'", TextView.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
        // The refresh button is looked up once and used both for the field cast and the click
        // listener, as the description string states.
        view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'mButton' and method 'clickRefresh'");
        target.mButton = Utils.castView(view, R.id.btn_refresh, "field 'mButton'", Button.class);
        refreshView = view;
        // The debouncing listener drops clicks that follow too closely on one another, so a double
        // tap cannot start two refreshes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRefresh();
            }
        });
        target.bankLogo = Utils.findRequiredViewAsType(source, R.id.tv_bank_logo, "field 'bankLogo'", ImageView.class);
        target.bankBg = Utils.findRequiredViewAsType(source, R.id.iv_bank_backgroud, "field 'bankBg'", ImageView.class);
        target.bankInfo = Utils.findRequiredViewAsType(source, R.id.tv_bank_info, "field 'bankInfo'", TextView.class);
        target.withdrawAmount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_amount, "field 'withdrawAmount'", TextView.class);
        // The share layout follows the same single-lookup pattern as the refresh button, with a
        // RelativeLayout cast.
        view = Utils.findRequiredView(source, R.id.layout_share_wx, "field 'shareWx' and method 'sharedToWX'");
        target.shareWx = Utils.castView(view, R.id.layout_share_wx, "field 'shareWx'", RelativeLayout.class);
        shareWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sharedToWX();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StagingDetailsActivity target = this.target;
        // A second unbind reaches this check with target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field is cleared so that the activity no longer references views from a layout that
        // is being torn down.
        target.mProgress0 = null;
        target.mProgress1 = null;
        target.mProgress2 = null;
        target.mProgress3 = null;
        target.mLayoutHouseInfo = null;
        target.mName = null;
        target.mAddress = null;
        target.scrollview = null;
        target.mButton = null;
        target.bankLogo = null;
        target.bankBg = null;
        target.bankInfo = null;
        target.withdrawAmount = null;
        target.shareWx = null;

        // Removing the listeners breaks the link from the views back to target through the
        // anonymous click classes.
        refreshView.setOnClickListener(null);
        refreshView = null;
        shareWxView.setOnClickListener(null);
        shareWxView = null;
    }
}
