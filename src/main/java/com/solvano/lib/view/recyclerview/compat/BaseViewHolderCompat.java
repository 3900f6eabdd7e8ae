/*
 * Wraps one row view and caches each child found by id, so repeated binds skip findViewById. The
 * setters look the child up through getView and apply one property. The text setters cast to
 * TextView, so an id that names another view class throws ClassCastException, and an id missing
 * from the row throws NullPointerException.
 */
package com.solvano.lib.view.recyclerview.compat;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.Dimension;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolderCompat extends RecyclerView.ViewHolder {

    private SparseArrayCompat<View> mViews;

    public BaseViewHolderCompat(View itemView) {
        super(itemView);
        mViews = new SparseArrayCompat<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        // A null result is stored but reads the same as no entry, so a missing id is searched
        // again on each call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(@IdRes int viewId, CharSequence charSequence) {
        TextView textView = (TextView) getView(viewId);
        textView.setText(charSequence);
    }

    public void setText(@IdRes int viewId, @StringRes int resId) {
        TextView textView = (TextView) getView(viewId);
        textView.setText(resId);
    }

    public void setTextColorRes(@IdRes int viewId, @ColorRes int colorRes) {
        TextView textView = (TextView) getView(viewId);
        // Resolves the color resource with the view's own context, so it follows that context's
        // theme and resources.
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
    }

    public void setTextColor(@IdRes int viewId, @ColorInt int color) {
        TextView textView = (TextView) getView(viewId);
        textView.setTextColor(color);
    }

    public void setTextSize(@IdRes int viewId, @Dimension float size) {
        TextView textView = (TextView) getView(viewId);
        // TextView.setTextSize(float) takes scaled pixels (sp), not raw pixels.
        textView.setTextSize(size);
    }

    public void setVisibility(@IdRes int viewId, int visibility) {
        View v = getView(viewId);
        v.setVisibility(visibility);
    }

    public void setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        View v = getView(viewId);
        v.setOnClickListener(listener);
    }

    public void setEnable(@IdRes int viewId, boolean enabled) {
        View v = getView(viewId);
        v.setEnabled(enabled);
    }

    public void setBackground(@IdRes int viewId, Drawable background) {
        View v = getView(viewId);
        // ViewCompat also covers API levels from before View.setBackground existed.
        ViewCompat.setBackground(v, background);
    }
}
