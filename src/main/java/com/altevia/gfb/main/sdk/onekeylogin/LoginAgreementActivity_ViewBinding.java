/*
 * Connects LoginAgreementActivity to its views by looking up the web content container by id and
 * wiring the agree and cancel buttons to the activity's agree and cancel methods. The button views
 * are kept so unbind can detach their listeners. A required view missing from the layout makes the
 * lookup fail while this object is being built, not later.
 */
package com.altevia.gfb.main.sdk.onekeylogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class LoginAgreementActivity_ViewBinding implements Unbinder {
    private LoginAgreementActivity target;
    private View agreeView;
    private View cancelView;

    @UiThread
    public LoginAgreementActivity_ViewBinding(LoginAgreementActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginAgreementActivity_ViewBinding(final LoginAgreementActivity target, View source) {
        this.target = target;
        target.mWebContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'mWebContent'", FrameLayout.class);;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_agree, "method 'agree'");
        agreeView = view;
        // The debouncing listener drops clicks that arrive just after one it has handled, so a
        // double tap does not send the consent request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.agree();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginAgreementActivity target = this.target;
        // target is cleared just below, so a second unbind call fails this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mWebContent = null;

        agreeView.setOnClickListener(null);
        agreeView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
