/*
 * Provides a RecyclerView subclass whose constructors chain to the superclass with null attributes
 * and style 0 as defaults, plus BaseViewHolder, which caches child views by id so each row looks a
 * child up through findViewById once. The typed getters all delegate to getView and only fix the
 * return type for the caller.
 */
package com.solvano.lib.view.recyclerview;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

@Deprecated
public class BaseRecyclerView extends RecyclerView {

    public BaseRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public BaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 封装的 RecyclerView.ViewHolder，主要封装 {@code findViewById()} 的使用
     *
     */
    @Deprecated
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * Maps each view id to the child found in itemView; it is filled lazily by getView and
         * lives as long as the holder.
         */
        private SparseArray<View> mViews;

        public BaseViewHolder(View itemView) {
            super(itemView);
            mViews = new SparseArray<>();
        }

        public ViewPager getViewPager(@IdRes int viewId) {
            return getView(viewId);
        }

        public FrameLayout getFrameLayout(@IdRes int viewId) {
            return getView(viewId);
        }

        public RelativeLayout getRelativeLayout(@IdRes int viewId) {
            return getView(viewId);
        }

        public LinearLayout getLinearLayout(@IdRes int viewId) {
            return getView(viewId);
        }

        public ProgressBar getProgressBar(@IdRes int viewId) {
            return getView(viewId);
        }

        public ImageButton getImageButton(@IdRes int viewId) {
            return getView(viewId);
        }

        public ImageView getImageView(@IdRes int viewId) {
            return getView(viewId);
        }

        public TextView getTextView(@IdRes int viewId) {
            return getView(viewId);
        }

        public Button getButton(@IdRes int viewId) {
            return getView(viewId);
        }

        /**
         * 获取 View 对象
         *
         * @param viewId View ID
         * @param <T> View 泛型
         */
        public <T extends View> T getView(@IdRes int viewId) {
            // Because SparseArray returns null both for a missing key and for a stored null, an id
            // absent from the row is searched again on every call.
            View view = mViews.get(viewId);//先在当前ViewHolder中获取
            if (view == null) {
                view = itemView.findViewById(viewId);//如果没有，再在当前item中查找
                mViews.put(viewId, view);//保存当前获得的view
            }
            // This is an unchecked cast, so asking for the wrong view type fails with
            // ClassCastException in the calling method, not here.
            return (T) view;
        }
    }
}
