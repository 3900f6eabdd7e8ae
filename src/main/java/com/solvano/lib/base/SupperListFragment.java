/*
 * Base fragment for a paged list with optional pull-to-refresh. Subclasses supply the adapter, the
 * refresh layout and the RecyclerView, and implement loadDate using getPageNo and isNextPage.
 * Reaching the bottom requests the next page and a refresh restarts at page 1. The subclass must
 * end each load with loadingComplete or loadError, because mLoading blocks further bottom requests
 * until then.
 */
package com.solvano.lib.base;

import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.solvano.lib.R;
import com.solvano.lib.view.AutoSwipeRefreshLayout;
import com.solvano.lib.view.recyclerview.DragBottomListener;
import com.solvano.lib.view.recyclerview.compat.BottomLoadingAdapter;

/**
 * 对普通列表的封装
 */

public abstract class SupperListFragment<Presenter extends IPresenter>
    extends AbsFragment<Presenter> implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * 底部加载更多适配器
   */
  private BottomLoadingAdapter mBottomLoadingAdapter;
  /**
   * 是否正在加载数据
   */
  private boolean mLoading;
  /**
   * 是否已加载全部数据
   */
  private boolean mLoadedAllData;
  /**
   * Read only in initData, so setPagingEnable must be called before that to take effect.
   */
  private boolean mPagingEnable = true;
  /**
   * 页码
   */
  private int mPageNo = 1;
  /**
   * Stays true after a successful next-page load until refresh resets it.
   */
  private boolean mNextPage;
  private DragBottomListener mDragBottomListener = new DragBottomListener() {
    @Override protected void onBottom(RecyclerView rv) {
      // Skips while a load is running or after setLoadedAllDataFlag(true), so repeated scroll
      // events at the bottom do not request the same page twice.
      if (mLoading || mLoadedAllData) {
        return;
      }
      // The footer is switched to the loading text before nextPage, so it shows while loadDate
      // runs.
      mBottomLoadingAdapter.setFooterState(-1,
          getString(R.string.loading));
      nextPage();
    }
  };
  @Nullable
  private AutoSwipeRefreshLayout mRefreshLayout;
  private RecyclerView mRvMainList;


  @Override @CallSuper protected void initData() {
    //1)初始化适配器
    mBottomLoadingAdapter = createAdapter();

    //2)获取刷新布局
    mRefreshLayout = providerRefreshLayout();
    //3)获取主界面列表
    mRvMainList = providerRecyclerView();

    // 将底部加载更多适配器设置到列表中
    mRvMainList.setAdapter(mBottomLoadingAdapter);

    if (mRefreshLayout != null) {
      mRefreshLayout.setOnRefreshListener(this);
    }

    if (mPagingEnable) {
      mRvMainList.addOnScrollListener(mDragBottomListener);
    }
  }


  @Override public final void onRefresh() {
    refresh();
  }

  @CallSuper public void refresh() {
    mPageNo = 1;
    mNextPage = false;
    mLoading = true;
    mLoadedAllData = false;
    loadDate();
  }

  @CallSuper public void nextPage() {
    mPageNo++;
    mNextPage = true;
    mLoading = true;
    loadDate();
  }

  @Override public void onDestroyView() {
    mRvMainList.removeOnScrollListener(mDragBottomListener);
    super.onDestroyView();
  }

  public void loadError() {
    // Rolls back the page increment of a failed next-page load; for example, a failed request for
    // page 3 leaves mPageNo at 2, so the next scroll retries page 3.
    if (mNextPage) mPageNo--;
    loadingComplete();
  }

  /**
   * 加载数据
   */
  protected abstract void loadDate();

  /**
   * 初始化适配器
   */
  protected abstract BottomLoadingAdapter createAdapter();

  /**
   * 获取刷新布局
   */
  @Nullable protected abstract AutoSwipeRefreshLayout providerRefreshLayout();

  /**
   * 获取主界面列表
   */
  protected abstract RecyclerView providerRecyclerView();

  public void setLoadedAllDataFlag(boolean b) {
    mLoadedAllData = b;
  }

  public boolean isNextPage() {
    return mNextPage;
  }

  public void loadingComplete() {
    mLoading = false;

    if (mRefreshLayout != null) {
      mRefreshLayout.setRefreshing(false);
    }
  }

  public int getPageNo() {
    return mPageNo;
  }

  @Override protected void dataBind() {

  }

  @Override protected int layout() {
    return 0;
  }

  public void setPagingEnable(boolean pagingEnable) {
    mPagingEnable = pagingEnable;
  }

  public BottomLoadingAdapter getBottomLoadingAdapter() {
    return mBottomLoadingAdapter;
  }

  public AutoSwipeRefreshLayout getRefreshLayout() {
    return mRefreshLayout;
  }
}
