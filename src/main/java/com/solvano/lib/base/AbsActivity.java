/*
 * Base activity that connects an MVP presenter to the screen lifecycle and supplies shared view
 * behaviour. onCreate creates the presenter, inflates layout(), binds views with ButterKnife, then
 * runs initTitleBar, initData and dataBind in that order. It forwards resume, pause and destroy to
 * the presenter. One lazily built LoadingDialog is reused, and cancelling it notifies the subclass
 * and cancels the presenter's task. A retry fragment can be pushed onto a configurable container
 * and popped again, with a flag that stops duplicates, and outgoing starts carry the caller's
 * simple class name as the "from" extra.
 */
package com.solvano.lib.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.R;
import com.solvano.lib.domain.MessageEvent;
import com.solvano.lib.UserSession;
import com.solvano.lib.sdk.onekeylogin.OneKeyLoginHelper;
import com.solvano.lib.services.IReservedCacheManager;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.utils.ActivityInitUtils;
import com.solvano.lib.view.LoadingDialog;
import com.solvano.lib.view.StatusBarColorTint;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbsActivity<Presenter extends IPresenter> extends BaseActivity implements IView<Presenter> {

    /**
     * Listener given to the loading dialog; it is built together with the dialog in loading() and
     * cleared in onDetachedFromWindow.
     */
    private LoadingCancelListener mOnCancelListener;

    /**
     * Holds only weak references, so the dialog's listener does not keep the activity or presenter
     * alive; on cancel it first lets the activity react, then cancels the presenter's task,
     * skipping either one once it has been collected.
     */
    private static class LoadingCancelListener implements DialogInterface.OnCancelListener{

        private WeakReference<IPresenter> presenterRef;

        private WeakReference<AbsActivity> activityRef;

        public LoadingCancelListener(IPresenter presenter, AbsActivity activity){
            presenterRef = new WeakReference<>(presenter);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            IPresenter presenter = presenterRef.get();
            AbsActivity activity = activityRef.get();
            if (activity != null) {
                activity.onLoadingCancel(dialog);
            }
            if (presenter != null){
                presenter.cancelTask();
            }

        }
    }

    /**
     * Null unless createPresenter is overridden or setPresenter is called; every lifecycle forward
     * checks for null first.
     */
    protected Presenter presenter;
    protected Context mContext;
    protected LoadingDialog mLoadingDialog;
    @BindView(R.id.btn_retry) @Nullable Button mBtnRetry;

    /**
     * True while a retry fragment added by showRetryView is expected on the back stack; it blocks
     * a second add and tells closeRetry whether to pop.
     */
    private boolean mIsShowedRetry;

    /**
     * Target for retry fragments; onCreate sets it to the support fragment manager and the window
     * content view, and setLoadingAndErrorContainer can redirect it.
     */
    private FragmentManager mLoadingAndErrorFragmentManager;

    private int mLoadingAndErrorContainerId;

    private boolean mIsFirstLoadingFlag = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInitUtils.init(this);
        StatusBarColorTint.tint(this, Color.WHITE);
        // The presenter exists before the layout and the init chain run, so initData and dataBind
        // can use it.
        presenter = createPresenter();//创建 presenter
        mContext = this;
        int layout = layout();
        // A layout id of zero or less skips content, binding, the retry container and the init
        // chain, so showRetryView stays a no-op unless a container is set later.
        if (layout > 0) {
            setContentView(layout);
            setLoadingAndErrorContainer(getSupportFragmentManager(),android.R.id.content);
            // Binding must follow setContentView so the views exist, and come before initView so
            // subclass code sees bound fields.
            ButterKnife.bind(this);
            initView();
        }

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Overwrites any existing "from" extra with this activity's simple class name, which the
        // started screen reads via getFromActivityClassSimpleName.
        intent.putExtra("from",this.getClass().getSimpleName());
        super.startActivityForResult(intent, requestCode);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        intent.putExtra("from",this.getClass().getSimpleName());
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * 获得发起Activity的classSimpleName(class.getSimpleName)
     */
    public String getFromActivityClassSimpleName(){
        // Null when the incoming intent carries no "from" extra.
        return getIntent().getStringExtra("from");
    }

    protected abstract @LayoutRes int layout();

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.pause();
        }
    }

    private boolean mIsDestroy;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fallback for isViewDestroyed below API 17.
        mIsDestroy = true;
        if (presenter != null) {
            presenter.destroy();
        }
        // Passes the possibly null dialog to the static helper so it is closed along with the
        // activity.
        LoadingDialog.dismiss(mLoadingDialog);
    }

    public void setLoadingAndErrorContainer(FragmentManager fragmentManager,int containerId){
        this.mLoadingAndErrorFragmentManager = fragmentManager;
        this.mLoadingAndErrorContainerId = containerId;
    }

    private void initView() {
        initTitleBar();
        initData();
        dataBind();
    }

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

    /**
     * 输入验证
     *
     * @return false 未通过输入验证, true 通过验证
     */
    protected boolean inputCheck() {
        return true;
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mOnCancelListener = null;
    }
    @Nullable
    public LoadingDialog getLoadingDialog(){
        return mLoadingDialog;
    }


    @Override
    public void loading() {
        if(mLoadingDialog == null){
            // Built once and reused, so the presenter captured here is the one current at the
            // first show; a later setPresenter is not seen by the cancel path.
            mOnCancelListener = new LoadingCancelListener(presenter,this);
            mLoadingDialog = new LoadingDialog(this);
            // Back press cancels the dialog and fires the listener, while touches outside the
            // dialog do not.
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnCancelListener(mOnCancelListener);
        }
        mLoadingDialog.show();
    }

    /**
     * 当Loading 加载框取消的时候回调的该方法
     * @param dialog 被取消的Loading加载框
     */
    protected void onLoadingCancel(DialogInterface dialog){

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void disLoading() {
        // Does nothing when loading was never shown or the dialog is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showDialog(String message) {

    }

    @Override
    public void showDialog(String message, boolean isBool) {

    }

    @Override
    public void toast(String message) {
        TooltipUtils.showToast(message);
    }

    @Override
    public void launchLogin(String message) {
        Toast.makeText(this,"为了保证您的账户安全请重新登录",Toast.LENGTH_LONG).show();
        // Session data and the reserved cache are cleared before login opens, so the login flow
        // starts without the old user's data.
        UserSession.getInstance().clearUserData();
        // The reserved cache manager is looked up by route path through ARouter and cast to its
        // interface.
        IReservedCacheManager reservedCacheManager =  (IReservedCacheManager)ARouter.getInstance().build("/reserved/manager").navigation();
        reservedCacheManager.clearReservedCache();
        Object fragment =  ARouter.getInstance().build("/main/onekeylogin").navigation();
        // Login starts only when the route resolves to a OneKeyLoginHelper; it is passed the
        // clear-top intent flag and a finishAll flag.
        if(fragment != null && fragment instanceof OneKeyLoginHelper){
            Map<String,Object> params = new HashMap<>();
            params.put("flags", Intent.FLAG_ACTIVITY_CLEAR_TOP);
            params.put("finishAll",true);
            ((OneKeyLoginHelper)fragment).startOneKeyLogin(AbsActivity.this.getActivityContext(), params,null,null);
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
        // isDestroyed exists from API 17; older versions use the flag set in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyed();
        } else {
            return mIsDestroy;
        }
    }

    @Override
    public void destroyView() {
        // Destroying the view means finishing this activity.
        finish();
    }
    @Override
    public void showRetryView(RetryFragment.Retry retry) {
        // Does nothing until a container manager has been set.
        if(mLoadingAndErrorFragmentManager == null){
            return;
        }
        if(mIsShowedRetry){
            return;
        }
        attachRetryView(mLoadingAndErrorFragmentManager,mLoadingAndErrorContainerId,retry);
        mIsShowedRetry = true;
    }

    @Override
    public void closeRetry() {
        if(mLoadingAndErrorFragmentManager == null){
            return;
        }
        if(mIsShowedRetry){
            // Pops the newest back-stack entry at once, which is the retry fragment when it was
            // the last entry added.
            mLoadingAndErrorFragmentManager.popBackStackImmediate();
            mIsShowedRetry = false;
        }
    }

    public void attachRetryView(FragmentManager manager, int containerId, RetryFragment.Retry retry){
        RetryFragment fragment = new RetryFragment();
        fragment.setRetry(retry);
        // Added rather than replaced, so the retry fragment overlays current content; the
        // back-stack entry is what closeRetry pops, and commitAllowingStateLoss lets this run even
        // after state has been saved.
        manager.beginTransaction().add(containerId,fragment,fragment.getClass().getName()).addToBackStack(fragment.getClass().getName()).commitAllowingStateLoss();
    }

    /**
     * Lets callers keep the flag in step when they add or remove the retry fragment themselves,
     * for example through attachRetryView.
     */
    public void setShowedRetryFlag(boolean showed){
        this.mIsShowedRetry = showed;
    }

    public boolean isShowedRetry(){
        return this.mIsShowedRetry;
    }

    /**
     * The default supplies no presenter; subclasses override it to create one.
     */
    protected Presenter createPresenter() {
        return null;
    }
}
