package com.solvano.lib.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvano.lib.R;
import com.solvano.lib.view.AutoSwipeRefreshLayout;

/**
 * A fragment whose content, getNeedRefreshView(), sits in a pull-to-refresh layout under a default
 * title bar. A pull, or autoRefresh on getRefreshLayout(), calls onRefresh.
 */
public abstract class RefreshFragment<Presenter extends IPresenter> extends AbsFragment<Presenter>
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the refresh layout; views added here (empty views, the retry view) cover the content.
     */
    protected FrameLayout mFlContainer;
    private AutoSwipeRefreshLayout mRefreshLayout;
    private View mContentView;

    @Override
    protected int layout() {
        return R.layout.fragment_refresh;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @LayoutRes int layout) {
        View view = super.inflateView(inflater, container, layout);
        View titleBar = view.findViewById(R.id.title_bar);
        if (removeDefTitleBar(titleBar)) {
            ((ViewGroup) titleBar.getParent()).removeView(titleBar);
        }
        mFlContainer = (FrameLayout) view.findViewById(R.id.fl_container);
        mRefreshLayout = (AutoSwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mContentView = inflater.inflate(getNeedRefreshView(), mRefreshLayout, false);
        mRefreshLayout.addView(mContentView);
        mRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    protected void dataBind() {
    }

    /**
     * The content's layout.
     */
    protected abstract @LayoutRes int getNeedRefreshView();

    /**
     * Return true to drop the default title bar (for example when the host shows its own).
     */
    protected boolean removeDefTitleBar(View titleView) {
        return false;
    }

    public AutoSwipeRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * The root view of getNeedRefreshView().
     */
    public View getContentView() {
        return mContentView;
    }
}
