/*
 * Dialog-backed WindowViewHolder. The constructor inflates the given layout, creates an
 * AppCompatDialog with the library's Dialog style, and lets the subclass wire views through
 * initView. It then sets the content and cancelable flag and shows the dialog at once, and all
 * view lookups go through the inflated content view.
 */
package com.solvano.lib.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvano.lib.R;

public abstract class AbsBaseDialog implements WindowViewHolder {
    Context context;
    View contentView;
    int layoutRes;
    Dialog dialog;
    @Override
    public View findViewAndSetText(@IdRes int resId,String text) {
        return findTextView(resId,text);
    }

    public AbsBaseDialog(int viewRes, Context context, boolean cancelable) {
        this.layoutRes = viewRes;
        this.context = context;
        // Inflated without a parent, so the XML root's layout attributes are not applied.
        this.contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        dialog = new AppCompatDialog(context, R.style.Dialog);
        // Runs from the constructor before subclass field initialisers, and before setContentView
        // and show, so subclasses should reach views through this holder.
        initView(this);
        dialog.setContentView(contentView);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public abstract void initView(WindowViewHolder holder);

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public PopupWindow getPopupWindow() {
        // A dialog holder has no popup window.
        return null;
    }

    @Override
    public <T extends View> T findViewById(@IdRes int resId) {
        return (T)contentView.findViewById(resId);
    }
    @Override
    public <T extends View>T findViewWithClick(@IdRes int resId, View.OnClickListener listener) {
        // Throws NullPointerException when the id is not in the layout.
        View view = findViewById(resId);
        view.setOnClickListener(listener);
        return (T)view;
    }

    public TextView findTextView(@IdRes int resId, String text) {
        TextView textView = (TextView)findViewById(resId);
        textView.setText(text);
        return textView;
    }
}
