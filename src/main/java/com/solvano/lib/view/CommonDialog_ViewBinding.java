/*
 * Connects CommonDialog's @BindView fields to the views of its inflated layout. Each field is
 * looked up by id under a root view and assigned directly to the package-private fields. unbind
 * clears the fields and can run only once.
 */
package com.solvano.lib.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvano.lib.R;

public class CommonDialog_ViewBinding implements Unbinder {
    private CommonDialog target;

    @UiThread
    public CommonDialog_ViewBinding(CommonDialog target) {
        // Searches from the window's decor view, so this must run after setContentView has
        // inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonDialog_ViewBinding(CommonDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the field name
        // goes into the error message.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
        target.mMessageView = Utils.findRequiredViewAsType(source, R.id.choose_content, "field 'mMessageView'", TextView.class);
        target.mLineView = Utils.findRequiredView(source, R.id.v_vline, "field 'mLineView'");
        target.mNegativeBtn = Utils.findRequiredViewAsType(source, R.id.negation, "field 'mNegativeBtn'", TextView.class);
        target.mPositiveBtn = Utils.findRequiredViewAsType(source, R.id.positive, "field 'mPositiveBtn'", TextView.class);
        target.mEtEditor = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtEditor'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonDialog target = this.target;
        // A second unbind fails here instead of quietly clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mMessageView = null;
        target.mLineView = null;
        target.mNegativeBtn = null;
        target.mPositiveBtn = null;
        target.mEtEditor = null;
    }
}
