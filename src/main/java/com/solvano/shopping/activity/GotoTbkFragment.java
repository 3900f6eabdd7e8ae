/*
 * A routed fragment with no layout that turns a goods, activity or URL request into a jump to an
 * outside shopping platform. Each entry point either calls the presenter or, when no presenter
 * exists yet, stores its arguments for initData to replay. The presenter fetches a link and calls
 * gotoTb, which shows GotoTbkDialogFragment and waits the given delay on the main thread. It then
 * closes the dialog and calls jumpLinkPlatform, which picks a route service by jump type.
 * mHasNewVersion, set by setHasNewVersion and cleared by most requests, makes gotoTb do nothing.
 */
package com.solvano.shopping.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.concurrent.MainThread2;
import com.solvano.lib.services.IGotoTbkHelper;
import com.solvano.lib.services.IRimHelper;
import com.solvano.lib.services.IShopHelper;
import com.solvano.lib.utils.LogUtils;

@Route(path = "/shopping/gotoTbk")
public class GotoTbkFragment extends AbsFragment<GotoThkContract.Presenter> implements GotoThkContract.View, IGotoTbkHelper {

    /**
     * The dialog currently shown by gotoTb, if any. The delayed task compares against it to tell
     * whether a newer gotoTb call replaced it.
     */
    private GotoTbkDialogFragment gotoTbkDialogFragment;
    /**
     * While true, gotoTb returns with no dialog and no jump.
     */
    private boolean mHasNewVersion = false;
    /**
     * These three fields form one queued loadGoodsLink request. initData replays it only when all
     * three are non-empty.
     */
    private String srcType;
    private String isActivity;
    private String activityId;

    /**
     * A queued loadGoodsLinkFromUrl request, checked only when no full goods request is queued.
     */
    private String taobaoGoodsUrl;
    private String taobaoJumpType;
    @Override
    protected int layout() {
        return 0;
    }

    @Override
    protected void initData() {
        // run a request that arrived before the presenter was created
        if ((!TextUtils.isEmpty(isActivity))
                && !TextUtils.isEmpty(srcType)
                && !TextUtils.isEmpty(activityId)){
            // The fields are cleared after replay so that a later initData does not send the same
            // request again.
            presenter.loadGoodsLink(isActivity,activityId,srcType);
            isActivity = null;
            srcType = null;
            activityId = null;
        }else if(!TextUtils.isEmpty(taobaoGoodsUrl)) {
            presenter.loadGoodsLinkFromUrl(taobaoGoodsUrl,taobaoJumpType);
            taobaoGoodsUrl = null;
            taobaoJumpType = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void dataBind() {

    }

    @Override
    protected GotoThkContract.Presenter createPresenter() {
        return new GotoTbkPresenter(this);
    }

    @Override
    public void newPresenter() {
        presenter = new GotoTbkPresenter(this);
    }

    @Override
    public void setHasNewVersion() {
        // Closing a showing dialog also resets the flag, so the flag stays set only when no dialog
        // was up. It then blocks the next gotoTb.
        mHasNewVersion = true;
        disDialog();
    }

    /**
     * Dismisses only a dialog that is showing, drops the reference and clears mHasNewVersion. With
     * no dialog on screen it changes nothing.
     */
    private void disDialog(){
        if (gotoTbkDialogFragment != null && gotoTbkDialogFragment.getDialog() != null
                && gotoTbkDialogFragment.getDialog().isShowing()) {
            gotoTbkDialogFragment.dismiss();
            gotoTbkDialogFragment = null;
            mHasNewVersion = false;
        }
    }

    @Override
    public void gotoGoods(String isActivity ,String activityId,String sourceType) {
        // Each new request clears the flag, so an earlier setHasNewVersion does not block its
        // jump.
        mHasNewVersion = false;
        if (presenter == null) {
            this.isActivity = isActivity;
            // A queued request is replayed with the same sourceType.
            this.srcType = sourceType;
            this.activityId = activityId;
        } else {
            presenter.loadGoodsLink(isActivity, activityId, sourceType);
        }
    }



    @Override
    public void checkTaobaoJump(String isActivity, String goodsId) {
        mHasNewVersion = false;
        if(presenter == null){
            this.isActivity = isActivity;
            this.srcType = "TBK";
            this.activityId = goodsId;
        }else{
            presenter.loadGoodsLink(isActivity,goodsId,"TBK");
        }
    }

    @Override
    public void checkTaobaoJumpGoodsUrl(String goodsUrl,String jumpType) {
        mHasNewVersion = false;
        if(presenter == null){
            // A queued URL is replayed with the same jumpType.
            this.taobaoGoodsUrl = goodsUrl;
            this.taobaoJumpType = jumpType;
        }else{
            presenter.loadGoodsLinkFromUrl(goodsUrl,jumpType);
        }
    }


    @Override
    public void checkTaobaoJumpUrl(String taobaoUrl, String jumpType) {
        // Skips the link request and goes straight to the dialog with a one-second delay and no
        // schema URL. The flag is not cleared first, so a pending setHasNewVersion blocks this
        // jump.
        gotoTb(jumpType,taobaoUrl,"",1000L);
    }

    @Override
    public void gotoShopLinkUrl(String jumpType, String activityId) {
        mHasNewVersion = false;
        if (presenter == null) {
            // Shop links are always sent as activity requests, with isActivity set to "1".
            this.isActivity = "1";
            this.srcType = jumpType;
            this.activityId = activityId;
        } else {
            presenter.loadGoodsLink("1", activityId, jumpType);
        }
    }


    @Override
    public void gotoTb(String jumpType,String url,String schemaUrl,long delayTime) {
        if (mHasNewVersion) {
            return;
        }
        // Each call makes a new dialog. Storing it in the field marks it as current, so the
        // delayed task from an earlier call sees a mismatch.
        final GotoTbkDialogFragment dialog = GotoTbkDialogFragment.newInstance(jumpType);
        gotoTbkDialogFragment = dialog;
        dialog.show(getChildFragmentManager(), GotoTbkDialogFragment.class.getSimpleName());
        // After delayTime ms the dialog is closed. The jump runs only if this dialog is still the
        // current one and the host activity still exists and is not destroyed.
        MainThread2.getInstance()
                .postDelayed(() -> {
                    // A stale task only closes its own dialog and never jumps, so two quick calls
                    // lead to one jump.
                    if (gotoTbkDialogFragment != dialog) {
                        if (dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                            dialog.dismiss();
                        }
                        return;
                    }
                    disDialog();
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        jumpLinkPlatform(jumpType,url,schemaUrl);
                    }
                }, delayTime);
    }

    /**
     * 跳转淘宝、拼多多、京东等平台
     */
    public void jumpLinkPlatform(String jumpType,String url,String schemaUrl) {
        // Type matching ignores case, so "tbk" and "TBK" both take the Taobao branch. Each branch
        // logs and stops on empty input.
        if(TextUtils.isEmpty(jumpType)){
            LogUtils.e("跳转类型为空");
            return;
        }
        Object service;
        if (jumpType.toUpperCase().equals("TBK")){
            if(TextUtils.isEmpty(url)){
                LogUtils.e("跳转淘宝url为空");
                return;
            }else{
                // Taobao reports the URL through the IRimHelper service with fixed flags, while JD
                // starts a task with it. If the route yields no IRimHelper, nothing happens.
                service = ARouter.getInstance().build("/main/rimhelper").navigation();
                if (service != null && service instanceof IRimHelper) {
                    ((IRimHelper) service).reportRimEvent(getActivity(), url, "0", "1");
                }
            }
        }else if(jumpType.toUpperCase().equals("JD")){
            if(TextUtils.isEmpty(url)){
                LogUtils.e("跳转京东url为空");
                return;
            }else{
                service = ARouter.getInstance().build("/main/rimhelper").navigation();
                if (service != null && service instanceof IRimHelper) {
                    ((IRimHelper) service).startRimTask(getActivity(),url);
                }
            }
        }else if(jumpType.toUpperCase().equals("PDD")){
            // PDD and WPH accept either url or schemaUrl, so a link with only a schema still goes
            // to the IShopHelper service. The callbacks passed to it are empty.
            if(TextUtils.isEmpty(url) && TextUtils.isEmpty(schemaUrl)){
                LogUtils.e("跳转拼多多url为空");
                return ;
            }else{
                service = ARouter.getInstance().build("/shopping/shopHelper").navigation();
                if (service != null && service instanceof IShopHelper) {
                    ((IShopHelper) service).jumpToShop(getActivity(), url, schemaUrl, "", "", data -> {

                    });
                }
            }
        }else if(jumpType.toUpperCase().equals("WPH")){
            if(TextUtils.isEmpty(url) && TextUtils.isEmpty(schemaUrl)){
                LogUtils.e("跳转唯品会url为空");
                return ;
            }else{
                service = ARouter.getInstance().build("/shopping/shopHelper").navigation();
                if (service != null && service instanceof IShopHelper) {
                    ((IShopHelper) service).jumpToShopItem(getActivity(), url, schemaUrl, "", "", data -> {

                    });
                }
            }
        }else {
            // Any other jump type is logged and ignored.
            LogUtils.e("jumpType未找到");
        }
    }
}
