package com.solvano.lib.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.UserSession;
import com.solvano.lib.domain.MessageEvent;
import com.solvano.lib.sdk.onekeylogin.OneKeyLoginHelper;
import com.solvano.lib.services.IReservedCacheManager;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.view.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment counterpart of AbsActivity: it creates the presenter, inflates layout() into
 * mainView, binds the views, runs initTitleBar, initData and dataBind once the view exists, and
 * implements IView (loading dialog, toasts, retry view, login) for its presenter.
 */
public abstract class AbsFragment<Presenter extends IPresenter> extends BaseFragment implements IView<Presenter> {

    /**
     * Holds the presenter and fragment only weakly, like AbsActivity's listener.
     */
    private static class LoadingCancelListener implements DialogInterface.OnCancelListener {

        private WeakReference<IPresenter> presenterRef;

        private WeakReference<AbsFragment> fragmentRef;

        LoadingCancelListener(IPresenter presenter, AbsFragment fragment) {
            presenterRef = new WeakReference<>(presenter);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            IPresenter presenter = presenterRef.get();
            AbsFragment fragment = fragmentRef.get();
            // The fragment hook runs before the presenter's task is cancelled.
            if (fragment != null) {
                fragment.onLoadingCancel(dialog);
            }
            if (presenter != null) {
                presenter.cancelTask();
            }
        }
    }

    protected Presenter presenter;
    /**
     * The fragment's view: the inflated layout(), or the view a subclass inflated itself; null
     * while there is none.
     */
    protected View mainView;
    private LoadingDialog mLoadingDialog;

    private boolean mIsShowedRetry;
    private boolean mIsViewDestroyed;
    private Unbinder mUnbinder;

    private FragmentManager mLoadingAndErrorFragmentManager;

    private int mLoadingAndErrorContainerId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view, so initData and dataBind can already use it.
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mIsViewDestroyed = false;
        int layout = layout();
        // With no layout (0 or less) the fragment has no view unless a subclass inflates its own,
        // which onViewCreated binds.
        if (layout <= 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        mainView = inflateView(inflater, container, layout);
        mUnbinder = ButterKnife.bind(this, mainView);
        return mainView;
    }

    /**
     * Builds the fragment's view from layout(), before the views are bound.
     */
    protected View inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @LayoutRes int layout) {
        return inflater.inflate(layout, container, false);
    }

    /**
     * initTitleBar, initData and dataBind run here, so getView() already returns mainView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mainView == null) {
            mainView = view;
            mUnbinder = ButterKnife.bind(this, mainView);
        }
        initTitleBar();
        initData();
        dataBind();
    }

    protected abstract @LayoutRes int layout();

    protected void initTitleBar() {
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 数据绑定
     */
    protected abstract void dataBind();

    protected Presenter createPresenter() {
        // Null by default; every presenter call below checks for null.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsViewDestroyed = true;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        mainView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
        LoadingDialog.dismiss(mLoadingDialog);
    }

    /**
     * The retry view is added over containerId through fragmentManager (for example the child
     * fragment manager and a container of this fragment's layout). Until this is called,
     * showRetryView and closeRetry do nothing.
     */
    public void setLoadingAndErrorContainer(FragmentManager fragmentManager, int containerId) {
        this.mLoadingAndErrorFragmentManager = fragmentManager;
        this.mLoadingAndErrorContainerId = containerId;
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    @Override
    public Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }

    @Nullable
    public LoadingDialog getlLoadingDialog() {
        return mLoadingDialog;
    }

    @Override
    public void loading() {
        // Built once and reused, like AbsActivity's; the listener keeps the presenter of this
        // first call.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnCancelListener(new LoadingCancelListener(presenter, this));
        }
        mLoadingDialog.show();
    }

    /**
     * 当Loading 加载框取消的时候回调的该方法
     */
    protected void onLoadingCancel(DialogInterface dialog) {
    }

    @Override
    public void disLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void refreshComplete() {
    }

    @Override
    public void toast(String message) {
        TooltipUtils.showToast(message);
    }

    @Override
    public void showDialog(String message) {
    }

    @Override
    public void showDialog(String message, boolean isBool) {
    }

    @Override
    public void launchLogin(String message) {
        // The same steps as AbsActivity.launchLogin: clear the session and the reserved cache,
        // then start one-key login over a cleared task.
        Activity activity = getActivity();
        Toast.makeText(activity, "为了保证您的账户安全请重新登录", Toast.LENGTH_LONG).show();
        UserSession.getInstance().clearUserData();
        IReservedCacheManager reservedCacheManager = (IReservedCacheManager) ARouter.getInstance().build("/reserved/manager").navigation();
        reservedCacheManager.clearReservedCache();
        Object fragment = ARouter.getInstance().build("/main/onekeylogin").navigation();
        if (fragment instanceof OneKeyLoginHelper) {
            Map<String, Object> params = new HashMap<>();
            params.put("flags", Intent.FLAG_ACTIVITY_CLEAR_TOP);
            params.put("finishAll", true);
            ((OneKeyLoginHelper) fragment).startOneKeyLogin(activity, params, null, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isViewDestroyed() {
        return mIsViewDestroyed || getActivity() == null;
    }

    /**
     * Closes this fragment: it is popped when its stack has entries, else its activity finishes.
     */
    @Override
    public void destroyView() {
        FragmentManager manager = getFragmentManager();
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showRetryView(RetryFragment.Retry retry) {
        if (mLoadingAndErrorFragmentManager == null) {
            return;
        }
        // At most one retry view is stacked at a time.
        if (mIsShowedRetry) {
            return;
        }
        RetryFragment fragment = new RetryFragment();
        fragment.setRetry(retry);
        mLoadingAndErrorFragmentManager.beginTransaction()
                .add(mLoadingAndErrorContainerId, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
        mIsShowedRetry = true;
    }

    @Override
    public void closeRetry() {
        if (mLoadingAndErrorFragmentManager == null) {
            return;
        }
        if (mIsShowedRetry) {
            // Pops the top back-stack entry, which is the retry view while it is still on top.
            mLoadingAndErrorFragmentManager.popBackStackImmediate();
            mIsShowedRetry = false;
        }
    }

    public void setShowedRetryFlag(boolean showed) {
        this.mIsShowedRetry = showed;
    }

    public boolean isShowedRetry() {
        return this.mIsShowedRetry;
    }
}
