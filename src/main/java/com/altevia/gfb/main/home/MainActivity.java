/*
 * Hosts the app's main screen. A bottom radio group's checked id picks one of up to five cached
 * tab fragments, which are shown and hidden inside a single container. Alongside the tabs, a chain
 * of start-up pop-ups runs one step at a time. The counter homeDialogStep drives the chain: each
 * dialog, version check or presenter answer calls showNextDialogForHomePage again, directly or
 * through showNextDialogByFlag, when it finishes. A second counter, keyed by the last page key,
 * does the same for per-tab pop-ups. Link extras, clipboard text, EventBus messages and dialog
 * clicks become router navigations, helper-fragment calls or presenter calls. One-time dialogs and
 * jumps are remembered through per-user flags in shared preferences, keyed by the session's phone
 * number.
 */
package com.altevia.gfb.main.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.account.login.PushInitHelper;
import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.UserSession;
import com.solvano.lib.analytics.SensorsTracker;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.RefreshFragment;
import com.solvano.lib.concurrent.MainThread2;
import com.solvano.lib.domain.MessageEvent;
import com.solvano.lib.entity.ChangeHomeTabEvent;
import com.solvano.lib.entity.LoginSuccessEvent;
import com.solvano.lib.entity.SearchGoodsByKey;
import com.solvano.lib.permission.PermissionManager;
import com.solvano.lib.permission.settings.NotificationSettingsHelper;
import com.solvano.lib.permission.callback.PermissionListenerAdapter;
import com.solvano.lib.sdk.onekeylogin.OneKeyLoginHelper;
import com.solvano.lib.services.IActivityConfigHelper;
import com.solvano.lib.services.IGotoTbkHelper;
import com.solvano.lib.services.IJPushMessageManager;
import com.solvano.lib.services.IVersionUpdateChecker;
import com.solvano.lib.services.TabChangeHelper;
import com.solvano.lib.utils.BadgeUtils;
import com.solvano.lib.utils.ClipboardUtils;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.DeviceHelper;
import com.solvano.lib.utils.DeviceInfoUtils;
import com.solvano.lib.utils.Foreground;
import com.solvano.lib.utils.Md5Utils;
import com.solvano.lib.utils.LogUtils;
import com.solvano.lib.utils.LogWriter;
import com.solvano.lib.utils.MiitHelper;
import com.solvano.lib.utils.RouteUtils;
import com.solvano.lib.utils.SpUtils;
import com.solvano.lib.utils.TimeFormatUtils;
import com.solvano.lib.utils.ToastUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.view.ExRadioGroup;
import com.solvano.lib.view.HaveMessageEvent;
import com.solvano.lib.view.NotificationOpenSetDialog;
import com.solvano.lib.view.StatusBarColorTint;
import com.solvano.lib.view.ViewUtils;
import com.solvano.lib.view.dialogs.ActivityWindowDialog;
import com.solvano.lib.view.dialogs.FgNewDialog;
import com.solvano.lib.view.dialogs.GoodsDialog;
import com.solvano.lib.view.dialogs.MainGuideDialog;
import com.solvano.lib.view.dialogs.SearchDialog;
import com.solvano.lib.view.dialogs.ThreedanDialog;
import com.solvano.shopping.activity.GotoTbkFragment;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.resp.PlateInfoDTO;
import com.altevia.gfb.data.remote.model.resp.PopupList;
import com.altevia.gfb.main.appupdater.VersionUpdateChecker;
import com.altevia.gfb.main.home.bean.ADDataInfo;
import com.altevia.gfb.main.home.entity.InitCoreInfo;
import com.altevia.gfb.main.location.LocationHelper;
import com.altevia.gfb.main.wallet.WalletPlaceholder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 首页
 */

@Route(path = "/main/home")
public class MainActivity extends AbsActivity<MainContract.Presenter> implements TabChangeHelper, ExRadioGroup.OnCheckedChangeListener, MainContract.View {
    private static final String TAG = "MainActivity";
    private static final int REQUEST_CODE_OTHER = 12;
    /**
     * Request code that onActivityResult checks first; for it, an OK result shows the result's
     * errorMsg extra as a toast instead of a welcome tooltip.
     */
    private static final int REQUEST_CODE_LOGIN = 7;
    /**
     * Tab fragments keyed by the radio button id of their tab, filled once by initTabFragments
     * with an initial capacity of five; a tab without an entry is ignored by onCheckedChanged.
     */
    private SparseArrayCompat<SupportFragment> tabFragments =new SparseArrayCompat<>(5);
    /**
     * Helper fragment obtained from the router in initGotoTbkFragment; the jump wrappers below do
     * nothing while this is null, for example when the route yields no GotoTbkFragment.
     */
    private IGotoTbkHelper gotoTbkHelper;
    /**
     * Lets onCheckedChanged skip page pop-ups, icon updates and tab analytics for the first time
     * the shop tab is checked, which is the default selection on a fresh start.
     */
    private boolean firstTabSelected = false;
    @BindView(R.id.rg_tab)
    ExRadioGroup mRbTabGroup;
    @BindView(R.id.tab_shop)
    View mTabShop;
    @BindView(R.id.iv_home)
    ImageView mIvHome;
    @BindView(R.id.iv_cash)
    ImageView mIvCash;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.iv_mall)
    ImageView mIvMall;
    @BindView(R.id.iv_person)
    ImageView mIvPerson;

    /**
     * Fragment now shown in the container; it is hidden when another tab is picked and it receives
     * the activity results forwarded from this activity.
     */
    private SupportFragment currentFragment;
    /**
     * Stays null until the presenter delivers core info through showMainInfo, which is why
     * getInitCoreInfo is marked nullable.
     */
    private InitCoreInfo initCoreInfo;
    /**
     * Assigned on step 1 of the home pop-up chain; null before that step runs.
     */
    private VersionUpdateChecker versionUpdateChecker;
    /**
     * Written only by the foreground listener registered in onCreate.
     */
    private boolean inForeground;
    /**
     * Last tab id passed to onCheckedChanged, starting as the shop tab; it is updated even when
     * the checked tab has no fragment.
     */
    int  selectedTabId = R.id.tab_shop;
    /**
     * Builds an explicit intent to this activity that carries the given radio button id under the
     * tabId extra.
     */
    public static Intent newIntent(Context context, @IdRes int tabId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tabId", tabId);
        return intent;
    }

    @Override
    protected int layout() {
        return R.layout.main_navigation_activity;
    }

    /**
     * The base class calls this to build its presenter; it delegates to the protected newPresenter
     * so a subclass can supply another implementation.
     */
    @Override
    protected MainContract.Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData() {

    }

    /**
     * Registers with the bus before anything else, so the sticky HaveMessageEvent is delivered
     * right away and later messages are not missed. showNextDialogForHomePage at the end starts
     * step 1 of the home pop-up chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Sets up foreground tracking on the application, then records each foreground and
        // background transition into inForeground.
        Foreground.init2(getApplication());
        Foreground.getInstance().addListener(new Foreground.ForegroundListener() {
            @Override
            public void onBecameForeground(Activity activity) {
                inForeground = false;
            }

            @Override
            public void onBecameBackground(Activity activity) {
                inForeground = true;
            }
        });
        // Must run before initFromBundle: handleLinkIntent, reached from initViews, routes several
        // link types through gotoTbkHelper, which is set here and attached with commitNow.
        initGotoTbkFragment();
        // Asks for core info; the answer comes back later through showMainInfo, or through
        // initMainInfoFail on failure.
        presenter.loadMainInfo();
        initFromBundle(savedInstanceState);
        // Both permission outcomes go on to the device upload and the notification check, so
        // neither depends on the user's choice.
        requestPhonePermission();
        openUrlOnFirstStart();
        showNextDialogForHomePage();

        //初始化定位
        LocationHelper.getInstance().start(getApplicationContext());
    }

    private void initFromBundle(Bundle savedInstanceState) {
        initViews(savedInstanceState);
    }

    /**
     * Builds the tab fragments before the listener is set and the default tab is checked, because
     * onCheckedChanged looks the fragment up in tabFragments. With saved state present, no tab is
     * checked here.
     */
    private void initViews(Bundle savedInstanceState) {
        initTabFragments();

        getWindow().setBackgroundDrawable(null);
        mRbTabGroup.setOnCheckedChangeListener(this);
        if (savedInstanceState == null){
            selectDefaultTab();
        }

        // Clears the presenter's dialog-shown flag before any link extras are handled.
        presenter.setDialogShown(false);
        // Acts on link extras the launching intent carries; when linkType is empty it returns
        // without doing anything.
        handleLinkIntent(getIntent());
        // Both icons start animated: home is the default tab, and the cash icon animates whenever
        // its own tab is not selected (see onCheckedChanged).
        setTabIconAnimation(mIvHome, R.drawable.main_home_anim);
        setTabIconAnimation(mIvCash, R.drawable.main_make_anim);
    }

    /**
     * Sets the resource and starts it only when it inflates to an AnimationDrawable; any other
     * drawable is shown as a static image.
     */
    private void setTabIconAnimation(ImageView iv, int id) {
        iv.setImageResource(id);
        Drawable drawable = iv.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    /**
     * Requests the phone-state permission and runs the same follow-up, device upload then
     * notification check, from both the allowed and the refused callback.
     */
    private void requestPhonePermission() {
        PermissionManager.getInstance()
                .setPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}).setListener(new PermissionListenerAdapter() {
            @Override
            public void onAllowed() {
                Log.d(TAG, "用户允许通讯录权限");
                uploadDeviceInfo();
                checkNotificationEnabled();
            }

            @Override
            public void refused(List<String> deniedPermissions) {
                Log.d(TAG, "用户允许通讯录权限");
                uploadDeviceInfo();
                checkNotificationEnabled();
            }
        }).request(MainActivity.this);

    }

    /**
     * Position in the home pop-up chain: 1 version check, 2 guide dialog, 3 clipboard check, 4
     * presenter's next home dialog, 5 presenter's banner step. It is only ever incremented, so
     * calls after step 5 do nothing.
     */
    int homeDialogStep=0;
    @Override
    public void showNextDialogForHomePage() {
        homeDialogStep ++;
        if (homeDialogStep == 1){
            showVersionUpdate();
        }else if (homeDialogStep == 2){
            showMainGuideDialog();
        }else if (homeDialogStep == 3){
            //剪切板搜索
            if (!DeviceInfoUtils.isClipboardCheckSkipped(this)) {
                // checkClipboardLink returns true only when it handed new text to the presenter.
                // In that case the chain waits for the presenter's dialog to advance it; otherwise
                // it moves on right away.
                if (!checkClipboardLink()) {
                    showNextDialogForHomePage();
                }
            } else {
                showNextDialogForHomePage();
            }
            // The skip flag is cleared after step 3 whether or not it was set, so it suppresses
            // just one clipboard check.
            DeviceInfoUtils.setClipboardCheckSkipped(this, false);
        }else if (homeDialogStep == 4){
            // Asks the presenter for the configured dialog of the home flow on page SCSY. View
            // methods that take a flow name, such as showFgDialog, continue the chain through
            // showNextDialogByFlag with that flow.
            presenter.handleNextDialog("home", "SCSY");
        }else if (homeDialogStep == 5){
            presenter.handleBannerClick("SCSY");
        }
    }

    /**
     * Page key of the previous per-page pop-up request; empty before the first request.
     */
    String lastPageKey="";//标记上次打开的页面
    /**
     * 0 for the first request on a page, 1 for the next request on the same page, and higher after
     * that.
     */
    int allPageDialogStep=0;
    @Override
    public void showNextDialogForAllPage(String pageKey) {
        if (pageKey.equals(lastPageKey)) {
            allPageDialogStep ++;
        }else {
            allPageDialogStep = 0;
        }
        lastPageKey = pageKey;
        if (allPageDialogStep == 0){
            presenter.handleNextDialog("all", pageKey);
        }else if (allPageDialogStep == 1){
            presenter.handleBannerClick(pageKey);
        }
    }

    /**
     * Makes the first accepted type-1000 message after start a no-op; the flag is cleared while
     * that message is being handled.
     */
    boolean firstEvent = true;

    /**
     * 检测粘贴板内容
     */
    public boolean checkClipboardLink(){
        if(CommonUtils.canCheckClipboard()) {
            LogUtils.e("检测通过");
            CharSequence content = ClipboardUtils.getText();
            LogUtils.e("粘贴板内容 -" + content +"-");
            if(TextUtils.isEmpty(content)){
                return false;
            }else{
                // Trimmed so that texts differing only in surrounding whitespace count as the same
                // stored entry.
                String link = content.toString().trim();
                if(TextUtils.isEmpty(link)){
                    return false;
                }else{
                    //如果粘贴板当前的内容和以前相同, 就不弹
                    String oldContent = SpUtils.getDefault().getString("clipboardContent", "");
                    if(oldContent.equals(link)){
                        return false;
                    }else{
                        //更新口令内容
                        SpUtils.getDefault().putString("clipboardContent", link);
                        //去检测
                        presenter.handleUrlRedirect(link);
                        // True tells the home chain to wait for the presenter instead of advancing
                        // at once.
                        return true;
                    }
                }
            }
        }else{
            return false;
        }
    }

    /**
     * Time of the last accepted type-1000 message, in milliseconds; it starts at 0, so the first
     * message always passes the debounce.
     */
    long lastEventTime = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        String content = event.getMessage();
        if (event.getType() == 1000) {
            // Debounce: a 1000 message within 2000 ms of the last accepted one is dropped without
            // updating the timestamp. With messages at 0, 1500 and 2500 ms, the one at 1500 is
            // dropped and the one at 2500 is accepted, because 2500 - 0 >= 2000.
            if (System.currentTimeMillis() - lastEventTime < 2000){
                return;
            }
            lastEventTime = System.currentTimeMillis();

            //如果是首次触发, 先不触发
            if (firstEvent){
                firstEvent = false;
                return;
            }
            // While this activity is on top and the home chain has not reached step 5, the pending
            // check is cancelled, because that chain has its own clipboard step. Otherwise the
            // clipboard is read 500 ms later.
            if (ActivityStackManager.getInstance().getTopActivity() instanceof MainActivity && homeDialogStep <=4) {
                ClipboardUtils.cancelCheck();
            } else {
                mRbTabGroup.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkClipboardLink();
                    }
                }, 500);
            }
        } else if (event.getType() == 1001) {
            // Malformed JSON is swallowed silently; optString yields an empty string for any
            // missing key.
            try {
                JSONObject jsonObject = new JSONObject(content);
                presenter.handleDialogAction(jsonObject.optString("productId"), jsonObject.optString("source"));
            } catch (Exception e) {
            }
        } else if (event.getType() == 1002) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                presenter.handleVipAction(jsonObject.optString("linkUrl"),
                        jsonObject.optString("linkTitle"),
                        jsonObject.optString("productId"),jsonObject.optString("productId"));
            } catch (Exception e) {
            }
        } else if (event.getType() == 1005) {
            // Flow name wddd matches neither branch of showNextDialogByFlag, so a dialog shown for
            // the order page does not chain into further steps.
            if (content.equals("router_myOrder")) {
                presenter.handleNextDialog("wddd", "WDDD");
            }
        }
    }

    /**
     * Step 1 of the home chain. It attaches the activity-config fragment when the router supplies
     * one, then starts a version check. The error, no-update and cancel callbacks advance the
     * chain; onNewVersionFound only flags the config and helper fragments and does not advance it
     * itself.
     */
    public void showVersionUpdate() {
        final Object activityConfig = ARouter.getInstance().build("/shopping/activityconfig").navigation();
        if (activityConfig != null && activityConfig instanceof IActivityConfigHelper) {
            // Uses a plain asynchronous commit, unlike the commitNow used for the helper fragment.
            getSupportFragmentManager().beginTransaction().add((AbsFragment) activityConfig, "activityconfig").commit();
        }
        versionUpdateChecker = VersionUpdateChecker.checkVersion(getSupportFragmentManager(), true);
        versionUpdateChecker.setNewVersionCallback(new IVersionUpdateChecker.HasNewVersionCallback() {
            @Override
            public void onNewVersionFound(IVersionUpdateChecker.VersionInfo versionInfo) {
                //通知有新版本
                if (activityConfig != null && activityConfig instanceof IActivityConfigHelper)
                    ((IActivityConfigHelper) activityConfig).setHasNewVersion();
                if (gotoTbkHelper != null)
                    gotoTbkHelper.setHasNewVersion();
            }

            @Override
            public void onCheckError() {
                showNextDialogForHomePage();
            }

            @Override
            public void onNoNewVersion() {
                showNextDialogForHomePage();
            }

            @Override
            public void onCheckCancel() {
                showNextDialogForHomePage();
            }
        });
    }

    //检查活动弹框是否需要显示
    @Override
    public void checkActivityDialog(List<PopupList.PopupConfListBean> list) {
        if(list==null || list.size() == 0) {
            showNextDialogForHomePage();
        }else{
            showActivityDialogs(list);
        }
    }

    /**
     * Shows at most one popup per call: the first bean whose per-user, per-day key is not yet
     * stored. The key is written before showing, so each popup appears at most once a day per
     * phone number. An image click re-enters this method after 900 ms to try the next bean, while
     * closing advances the chain. If every bean was already seen, the chain advances at once.
     */
    public void showActivityDialogs(List<PopupList.PopupConfListBean> list) {
        boolean showdialog = false;
        for (int i = 0; i < list.size(); i++) {
            final PopupList.PopupConfListBean bean = list.get(i);
            // Example key for bean id 42: showActivityDialogID_42_<phone>_<today as yyyyMMdd>, so
            // a new day or another logged-in phone gives a fresh key.
            String tag = "showActivityDialogID_" + bean.getId() + "_" + UserSession.getInstance().getPhone() + "_" + TimeFormatUtils.formatNow("yyyyMMdd");
            if (!SpUtils.getDefault().contains(tag)) {
                // The value stored is the bean as JSON; only the key's presence is ever checked
                // here.
                SpUtils.getDefault().putString(tag, new Gson().toJson(bean));
                showdialog = true;
                final ActivityWindowDialog activityWindowDialog = new ActivityWindowDialog(mContext, bean.getPictureUrl());
                activityWindowDialog.show();
                activityWindowDialog.setOnClickListener(new ActivityWindowDialog.OnClickListener() {
                    @Override
                    public void onImgClick() {
                        LogUtils.e(new Gson().toJson(bean));
                        // Copies the popup's link fields into this activity's own intent so
                        // handleLinkIntent can read them like launch extras; the extras remain on
                        // that intent afterwards.
                        getIntent().putExtra("LinkUrl", bean.getContentLink());
                        getIntent().putExtra("LinkTitle", bean.getPopupName());
                        getIntent().putExtra("productId", bean.getProductId());
                        getIntent().putExtra("linkType", bean.getLinkType());
                        getIntent().putExtra("srcType", bean.getSrcType());
                        getIntent().putExtra("activityId", bean.getActivityId());
                        handleLinkIntent(getIntent());
                        try {
                            JSONObject jsonObject=new JSONObject();
                            jsonObject.put("commodity_detail_souce", CommonUtils.getSourceName("SCSY"));
                            jsonObject.put("Bounced_name",bean.getPopupName());
                            jsonObject.put("activity_type",bean.getIsDivertProductStr());
                            jsonObject.put("the_crowd",bean.getApplyPersonStr());
                            jsonObject.put("button_name", "点击跳转");
                            // Analytics failures are shown as a toast and do not stop the
                            // navigation or the retry below.
                            SensorsTracker.track2("ClickBounced", jsonObject);
                        }catch (Exception e){
                            ToastUtils.show(e.getMessage());
                            e.printStackTrace();
                        }
                        // Re-scans the list after 900 ms; beans already stored for today are
                        // skipped, so either the next unseen popup shows or the chain advances.
                        mRbTabGroup.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showActivityDialogs(list);
                            }
                        }, 900);
                    }

                    @Override
                    public void onDimissDialog() {
                        try {
                            JSONObject jsonObject=new JSONObject();
                            jsonObject.put("commodity_detail_souce",CommonUtils.getSourceName("SCSY"));
                            jsonObject.put("Bounced_name",bean.getPopupName());
                            jsonObject.put("activity_type",bean.getIsDivertProductStr());
                            jsonObject.put("the_crowd",bean.getApplyPersonStr());
                            jsonObject.put("button_name","X关闭");
                            SensorsTracker.track2("ClickBounced", jsonObject);
                        }catch (Exception e){
                            ToastUtils.show(e.getMessage());
                            e.printStackTrace();
                        }
                        // Closing with X moves straight to the next home step instead of
                        // re-scanning the list.
                        showNextDialogForHomePage();
                    }
                });
                break;
            }
        }
        if (!showdialog) {
            showNextDialogForHomePage();
        }
    }

    /**
     * Step 2. Shows the guide only when the session asks for it and only once per phone number.
     * The seen flag is written 500 ms later, when the dialog is shown rather than confirmed, and
     * the chain resumes only on the OK click.
     */
    public void showMainGuideDialog() {
        boolean newRegister = UserSession.getInstance().isShowGuide();
        boolean hasGuided = SpUtils.getDefault().getBoolean("isShow_mainguideDialog"+ UserSession.getInstance().getPhone(),false);
        if (newRegister && !hasGuided) {
            mRbTabGroup.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final MainGuideDialog mainGuideDialog = new MainGuideDialog(mContext );
                    mainGuideDialog.show();
                    mainGuideDialog.setOnClickListener(new MainGuideDialog.OnClickListener() {
                        @Override
                        public void onClickOk(View v) {
                            showNextDialogForHomePage();
                        }
                    });
                    SpUtils.getDefault().putBoolean("isShow_mainguideDialog"+ UserSession.getInstance().getPhone(), true);
                }
            }, 500);
        } else {
            showNextDialogForHomePage();
        }
    }

    @Override
    public void showSearchDialog(final String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        final SearchDialog searchDialog = new SearchDialog(ActivityStackManager.getInstance().getTopActivity(), keyword);
        searchDialog.show();
        searchDialog.setOnClickListener(new SearchDialog.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                LogUtils.e("onClick");
                // selectPage is the result page index passed to the search route. The search and
                // ll_tb buttons both use 0, and an unmatched view keeps 0 with an empty button
                // name.
                int selectPage=0;
                String buttonName="";
                if (v.getId() == R.id.ll_search) {
                    selectPage=0;
                    buttonName="立即搜索";
                } else if (v.getId() == R.id.ll_tb) {
                    selectPage=0;
                    buttonName="淘宝";
                } else if (v.getId() == R.id.ll_jd) {
                    selectPage=1;
                    buttonName="京东";
                } else if (v.getId() == R.id.ll_pdd) {
                    selectPage=2;
                    buttonName="拼多多";
                } else if (v.getId() == R.id.ll_wph) {
                    selectPage=3;
                    buttonName="唯品会";
                }
                Map<String, Object> properties = new HashMap<String, Object>();
                properties.put("button_name",buttonName);
                properties.put("commodity_detail_souce","复制后搜索弹框立即搜索");
                SensorsTracker.trackMap("SearchButtonClick", properties);
                HashMap<String, Object> params = new HashMap<>();
                params.put("copyText", keyword);
                params.put("selectPage", selectPage);
                ARouter.getInstance()
                        .build("/weex/common")
                        .withString("url", "router_search")
                        .withString("jsId", "shop")
                        .withSerializable("params", params)
                        .navigation(ActivityStackManager.getInstance().getTopActivity(), 1000);
                presenter.onResumeCheck();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @Override
            public void onDismiss() {
                // Advances only while this activity is on top, so a dismissal on another screen
                // leaves the chain where it is.
                if (ActivityStackManager.getInstance().getTopActivity() instanceof MainActivity) {
                    showNextDialogForHomePage();
                }
            }
        });
    }

    @Override
    public void showGoodDialog(final SearchGoodsByKey.Product goods, final String keyword) {
        // Null goods returns without showing anything and without advancing the chain.
        if (goods == null) {
            return;
        }
        LogUtils.e(new Gson().toJson(goods));
        final GoodsDialog goodsDialog = new GoodsDialog(ActivityStackManager.getInstance().getTopActivity(), goods);
        goodsDialog.show();
        goodsDialog.setOnClickListener(new GoodsDialog.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                LogUtils.e("onClick");
                if (v.getId() == R.id.tv_searchmore) {
                    Map<String, Object> properties = new HashMap<String, Object>();
                    properties.put("button_name","搜索更多");
                    properties.put("commodity_detail_souce","商品复制后搜索弹框搜索更多");
                    SensorsTracker.trackMap("SearchButtonClick", properties);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("copyText", keyword);
                    ARouter.getInstance()
                            .build("/weex/common")
                            .withString("url", "router_search")
                            .withString("jsId", "shop")
                            .withSerializable("params", params)
                            .navigation(ActivityStackManager.getInstance().getTopActivity(), 1000);
                    presenter.onResumeCheck();
                } else if (v.getId() == R.id.tv_todetail) {
                    // Read from its own preference file; any value other than "0" counts as
                    // enabled, including the default "1".
                    String enabledTbkCart = SpUtils.getInstance("enableTbkCart").getString("enableTbkCart", "1");
                    //0-禁用, 1-启用(默认)
                    LogUtils.e("enableTbkCart "+enabledTbkCart);
                    //淘宝联盟购买
                    if ("TBK".equals(goods.getSrcType()) && !"0".equals(enabledTbkCart)) {
                        // Only goods whose source type is TBK, with the switch enabled, go through
                        // the presenter; all other goods open the goods page with the product in
                        // params.
                        presenter.handleGoodClick(goods);
                    } else {
                        //不启用淘宝联盟
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("goodsData", goods);
                        params.put("from", "智能搜索商品");
                        ARouter.getInstance()
                                .build("/weex/common")
                                .withString("url", "router_goodInfo")
                                .withString("jsId", "shop")
                                .withSerializable("params", params)
                                .navigation(ActivityStackManager.getInstance().getTopActivity(), 1000);
                        presenter.onResumeCheck();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @Override
            public void onDismiss() {
                LogUtils.e("onDismiss");
                // Dismissal advances the home chain without checking which activity is on top,
                // unlike the search dialog.
                showNextDialogForHomePage();
            }
        });
    }

    @Override
    public void showFgDialog(String flowName, String pageKey,int dialogType, final PlateInfoDTO plateInfoDTO) {
        if (plateInfoDTO == null) {
            showNextDialogByFlag(flowName, pageKey);
            return;
        }
        //类型1-3的弹框每个用户只显示一次
        if ((dialogType == 1 || dialogType == 2||dialogType == 3)
                && SpUtils.getInstance("threedan").getBoolean(UserSession.getInstance().getPhone()+"_"+dialogType, false)) {
            showNextDialogByFlag(flowName, pageKey);
            return;
        }
        // Maps the page key to a display name for analytics; an unknown key keeps the home label.
        String pageName="首页";
        if(pageKey.equals("SCSY")){
            pageName="首页";
        }else if(pageKey.equals("HYZX")){
            pageName="会员中心";
        }else if(pageKey.equals("FXSC")){
            pageName="返现商城";
        }else if(pageKey.equals("GRZX")){
            pageName="个人中心";
        }else if(pageKey.equals("WDDD")){
            pageName="我的订单";
        }
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("commodity_detail_souce",pageName);
        // Types other than 1, 2 and 3 are shown without an exposure event.
        if (dialogType == 1) {
            SensorsTracker.trackMap("RePurchaseWindow", properties);
        } else if (dialogType == 2||dialogType == 3) {
            SensorsTracker.trackMap("ThreeSingleWindows", properties);
        }

        FgNewDialog goodsDialog = new FgNewDialog(mContext, plateInfoDTO.getImgUrl(),dialogType);
        goodsDialog.show();
        goodsDialog.setOnClickListener(new FgNewDialog.OnClickListener() {
            @Override
            public void onImgClick() {
                Map<String, Object> properties = new HashMap<String, Object>();
                String pageName="首页弹框";
                if(pageKey.equals("SCSY")){
                    pageName="首页弹框";
                }else if(pageKey.equals("HYZX")){
                    pageName="会员中心弹框";
                }else if(pageKey.equals("FXSC")){
                    pageName="商城弹框";
                }else if(pageKey.equals("GRZX")){
                    pageName="个人中心弹框";
                }else if(pageKey.equals("WDDD")){
                    pageName="我的订单弹框";
                }

                properties.put("commodity_detail_souce",pageName);
                if (dialogType == 1) {
                    SensorsTracker.trackMap("BrowseAndPurchase", properties);
                } else if (dialogType == 2||dialogType == 3) {
                    SensorsTracker.trackMap("ClickThreeSingleWindows", properties);
                }
                // Marks this type as seen for the phone before navigating, so later requests for
                // the same type skip it.
                SpUtils.getInstance("threedan").putBoolean(UserSession.getInstance().getPhone()+"_"+dialogType, true);
                getIntent().putExtra("LinkUrl", plateInfoDTO.getAddressLink());
                getIntent().putExtra("LinkTitle", plateInfoDTO.getPlateName());
                getIntent().putExtra("productId", plateInfoDTO.getProductId());
                getIntent().putExtra("linkType", plateInfoDTO.getLinkType());
                getIntent().putExtra("srcType", plateInfoDTO.getSrcType());
                getIntent().putExtra("activityId", plateInfoDTO.getActivityId());

                handleLinkIntent(getIntent());

                // The flow continues right after navigation starts, not when the opened screen
                // closes.
                showNextDialogByFlag(flowName, pageKey);
            }

            @Override
            public void onDimissDialog() {
                Map<String, Object> properties = new HashMap<String, Object>();
                String pageName="首页";
                if(pageKey.equals("SCSY")){
                    pageName="首页";
                }else if(pageKey.equals("HYZX")){
                    pageName="会员中心";
                }else if(pageKey.equals("FXSC")){
                    pageName="返现商城";
                }else if(pageKey.equals("GRZX")){
                    pageName="个人中心";
                }else if(pageKey.equals("WDDD")){
                    pageName="我的订单";
                }

                properties.put("commodity_detail_souce",pageName);
                if (dialogType == 1) {
                    SensorsTracker.trackMap("ClosePurchaseWindow", properties);
                } else if (dialogType == 2||dialogType == 3) {
                    SensorsTracker.trackMap("CloseThreeSingleWindows", properties);
                }
                showNextDialogByFlag(flowName, pageKey);
            }
        });

    }


    @Override
    public void show35danDialog(String flowName, String pageKey,int dialogType,String url) {
        boolean hadShow = SpUtils.getInstance("threedan").getBoolean(UserSession.getInstance().getPhone()+"_"+dialogType, false);
        if (hadShow) {
            showNextDialogByFlag(flowName, pageKey);
            return;
        }else{
            SpUtils.getInstance("threedan").putBoolean(UserSession.getInstance().getPhone()+"_"+dialogType, true);
            String pageName="首页";
            if(pageKey.equals("SCSY")){
                pageName="首页";
            }else if(pageKey.equals("HYZX")){
                pageName="会员中心";
            }else if(pageKey.equals("FXSC")){
                pageName="返现商城";
            }else if(pageKey.equals("GRZX")){
                pageName="个人中心";
            }
            Map<String, Object> properties = new HashMap<String, Object>();
            properties.put("commodity_detail_souce",pageName);
            SensorsTracker.trackMap("ThreeSingleWindows", properties);

            ThreedanDialog threedanDialog = new ThreedanDialog(ActivityStackManager.getInstance().getTopActivity(),url);
            threedanDialog.show();
            threedanDialog.setOnClickListener(new ThreedanDialog.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    LogUtils.e("onClick");
                    Map<String, Object> properties = new HashMap<String, Object>();

                    String pageName="首页";
                    if(pageKey.equals("SCSY")){
                        pageName="首页";
                    }else if(pageKey.equals("HYZX")){
                        pageName="会员中心";
                    }else if(pageKey.equals("FXSC")){
                        pageName="返现商城";
                    }else if(pageKey.equals("GRZX")){
                        pageName="个人中心";
                    }

                    properties.put("commodity_detail_souce",pageName);
                    SensorsTracker.trackMap("ClickThreeSingleWindows", properties);

                    if (dialogType == 2){
                        RouteUtils.openUrl(MainActivity.this,
                                "weex/common?id=shop&path=router_threeSurprisedTask");
                    }else {
                        RouteUtils.openUrl(MainActivity.this,
                                "weex/common?id=shop&path=router_surprised");
                    }
                    showNextDialogByFlag(flowName, pageKey);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }

                @Override
                public void onDismiss() {
                    LogUtils.e("onDismiss");
                    showNextDialogByFlag(flowName, pageKey);
                }
            });
        }


    }


    /**
     * Opens the session's openUrl once per phone number; the flag is stored after routing, and an
     * empty openUrl does nothing.
     */
    private void openUrlOnFirstStart() {
        String openUrl = UserSession.getInstance().getOpenUrl();
        boolean hasOpen = SpUtils.getDefault().getBoolean("isGo_userfrom" + UserSession.getInstance().getPhone(), false);
        if (!TextUtils.isEmpty(openUrl) && !hasOpen) {
            LogUtils.e("openUrl ", UserSession.getInstance().getOpenUrl());
            Map<String, Object> properties = new HashMap<String, Object>();
            properties.put("jump_page_url", UserSession.getInstance().getOpenUrl());
            SensorsTracker.trackMap("FirstStartJumpPage", properties);
            RouteUtils.openUrl(this, UserSession.getInstance().getOpenUrl());
            SpUtils.getDefault().putBoolean("isGo_userfrom" + UserSession.getInstance().getPhone() , true);
        }
    }

    @Override
    public void showNextDialogByFlag(String flow, String pageKey){
        if (flow.equals("home")){
            showNextDialogForHomePage();
        }else if (flow.equals("all")){
            showNextDialogForAllPage(pageKey);
        }
    }

    /**
     * Builds the device report: phone, IP, user agent, and MD5 hashes of the IMEI, Android ID and
     * colon-free MAC, each hash set only when the raw value is non-empty. On Android O and later
     * the report waits for MiitHelper's id callback before it is sent; below O it is sent at once.
     */
    private void uploadDeviceInfo() {
        final ADDataInfo adDataInfo = new ADDataInfo();
        adDataInfo.setSys("BZSH");
        adDataInfo.setOs("0");
        adDataInfo.setMobile(UserSession.getInstance().getPhone());
        String imei = DeviceHelper.getInstance().getImei();
        String androidID = DeviceHelper.getInstance().getAndroidId();
        // Colons are stripped before hashing, so aa:bb:cc and aabbcc produce the same hash.
        String mac = DeviceHelper.getInstance().getMac().replace(":", "");
        if (!TextUtils.isEmpty(imei)) {
            adDataInfo.setImei(Md5Utils.md5(imei));
        }
        if (!TextUtils.isEmpty(androidID)) {
            adDataInfo.setAndroidId(Md5Utils.md5(androidID));
        }
        adDataInfo.setIp(DeviceHelper.getIp(mContext));
        adDataInfo.setUa(DeviceHelper.getUserAgent(mContext));
        if (!TextUtils.isEmpty(mac)) {
            adDataInfo.setMac(Md5Utils.md5(mac));
        }

        //存储device id
        DeviceInfoUtils.putString(mContext, "imei", imei);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsListener() {
                    @Override
                    public void onIdsAvailable(@NonNull String oaid, @NonNull String oAid, @NonNull String vaid) {
                        // An oaid is kept only if it is non-empty and does not contain unknown.
                        // Either way the report is sent, once per callback.
                        if (!TextUtils.isEmpty(oaid)&&!oaid.contains("unknown")) {
                            DeviceInfoUtils.putString(mContext, "oaid", oaid);
                            adDataInfo.setoId(oaid);
                            adDataInfo.setOaid(Md5Utils.md5(oaid));
                        }
                        presenter.handleAdClick(adDataInfo);
                    }
                });
                miitHelper.requestIds(MainActivity.this);
        } else {
            //直接上报广告
            presenter.handleAdClick(adDataInfo);
        }
    }


    /**
     * When notifications are enabled it only logs a device summary; otherwise it shows a prompt to
     * open the settings after 1500 ms.
     */
    private void checkNotificationEnabled() {
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (enabled) {
            String content = "通知权限已经被打开" + "\n" +
                    "手机型号:" + android.os.Build.MODEL + "\n" +
                    "SDK版本:" + android.os.Build.VERSION.SDK + "\n" +
                    "系统版本:" + android.os.Build.VERSION.RELEASE + "\n" +
                    "软件包名:" + getPackageName();
            android.util.Log.d("", content);
        } else {
            mRbTabGroup.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNotificationOpenDialog();
                }
            }, 1500);
        }
    }

    private void showNotificationOpenDialog() {
        NotificationOpenSetDialog dialog = new NotificationOpenSetDialog(this);
        dialog.setOnClickListener(new NotificationOpenSetDialog.OnClickListener() {
            @Override
            public void onClickOk(View v) {
                NotificationSettingsHelper.openSettings(MainActivity.this);
            }

            // Cancel adds nothing beyond the dialog's own handling.
            @Override
            public void onCancel(View v) {

            }
        });
        dialog.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CommonUtils.logCall(this.getClass(), "onNewIntent");
        handleLinkIntent(intent);
        presenter.loadMainInfo();
        MainThread2.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.setDialogShown(false);
            }
        }, 500);
    }

    /**
     * Adds the router's GotoTbkFragment without a container under tag gotoTaobao. newPresenter is
     * called before the fragment is added, and commitNow attaches it before onCreate goes on to
     * handle links.
     */
    private void initGotoTbkFragment() {
        Object fragment = ARouter.getInstance().build("/shopping/gotoTbk").navigation();
        if (fragment != null && fragment instanceof GotoTbkFragment) {
            gotoTbkHelper = (GotoTbkFragment) fragment;
            gotoTbkHelper.newPresenter();
            getSupportFragmentManager().beginTransaction().add((AbsFragment) fragment, "gotoTaobao").commitNow();
        }
    }

    /**
     * This and the following wrappers only forward to gotoTbkHelper and do nothing while it is
     * null.
     */
    private void checkTaobaoJump(String goodsUrl, String jumpUrl) {
        if (gotoTbkHelper != null) {
            gotoTbkHelper.checkTaobaoJump(goodsUrl, jumpUrl);
        }
    }

    private void gotoGoods(boolean onShopping, String productCode, String distributionChannel) {
        if (gotoTbkHelper != null) {
            // Converts the flag to the helper's string form: true becomes "1" and false becomes
            // "0".
            String searchClickCount = onShopping ? "1" : "0";
            gotoTbkHelper.gotoGoods(searchClickCount, productCode, distributionChannel);
        }
    }

    private void checkTaobaoJumpGoodsUrl(String goodsJumpUrl, String jumpUrl) {
        if (gotoTbkHelper != null) {
            gotoTbkHelper.checkTaobaoJumpGoodsUrl(goodsJumpUrl, jumpUrl);
        }
    }

    private void checkTaobaoJumpUrl(String goodsJumpUrl, String jumpUrl) {
        if (gotoTbkHelper != null) {
            gotoTbkHelper.checkTaobaoJumpUrl(goodsJumpUrl, jumpUrl);
        }
    }

    private void gotoShopLinkUrl(String goodsJumpUrl, String jumpUrl) {
        if (gotoTbkHelper != null) {
            gotoTbkHelper.gotoShopLinkUrl(goodsJumpUrl, jumpUrl);
        }
    }

    /**
     * Dispatches on linkType. open, and any unrecognized type, open linkUrl with title, product id
     * and source. openByUrl and openByBc pass the URL and srcType to the helper, and openByAcId
     * passes srcType followed by activityId. An empty linkType means there is no link and nothing
     * happens.
     */
    private void handleLinkIntent(Intent intent) {
        String linkUrl = intent.getStringExtra("LinkUrl");
        String linkTitle = intent.getStringExtra("LinkTitle");
        String productId = intent.getStringExtra("productId");
        String linkType = intent.getStringExtra("linkType");
        String srcType = intent.getStringExtra("srcType");
        String activityId = intent.getStringExtra("activityId");
        String source = intent.getStringExtra("source");

        if (TextUtils.isEmpty(linkType))
            return;
        LogUtils.e("linkType:" + linkType + "," + linkUrl);
        if (linkType.equals("open")) {
            RouteUtils.openUrlWithInfo(this, linkUrl, linkTitle, productId, source);
        } else if (linkType.equals("openByUrl")) {
            checkTaobaoJumpGoodsUrl(linkUrl, srcType);
        } else if (linkType.equals("openByBc")) {
            checkTaobaoJumpUrl(linkUrl, srcType);
        } else if (linkType.equals("openByAcId")) {
            gotoShopLinkUrl(srcType, activityId);
        }else{
            RouteUtils.openUrlWithInfo(this, linkUrl, linkTitle, productId, source);
        }
    }

    @Override
    public void showVip(String linkUrl,String title,String productId,String source) {
        String isSwitching = SpUtils.getDefault().getString("isSwitching", "1");

        HashMap<String, Object> params = new HashMap<>();
        params.put("fromflag", "externalProduct");
        params.put("productName", title);
        params.put("productUrl", linkUrl);
        params.put("source", source);
        params.put("productId", productId);
        params.put("isSwitching", isSwitching);
        ARouter.getInstance()
                .build("/weex/common")
                .withString("jsId", "fydvip")
                .withString("url", "router_vip")
                .withSerializable("params", params)
                .navigation(this);

    }

    @Override
    protected void dataBind() {
        // Gives the tab bar a 10 dp elevation so it draws a shadow over the content.
        ViewCompat.setElevation(mRbTabGroup, ViewUtils.toDp(this, 10));
    }

    /**
     * Overridable presenter factory that createPresenter uses.
     */
    protected MainContract.Presenter newPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    public void onCheckedChanged(ExRadioGroup group, @IdRes int checkedId) {
        selectedTabId = checkedId;
        SupportFragment checkedFragment = tabFragments.get(checkedId);
        if (checkedFragment == null) {
            //tab未实现
            return;
        }


        // Only tab ids outside the five main tabs get the white translucent status bar here.
        if (checkedId != R.id.tab_shop && checkedId != R.id.tab_shopcash && checkedId != R.id.tab_shopcart && checkedId != R.id.tab_shopback&&checkedId != R.id.tab_personal) {
            StatusBarColorTint.fitsTranslucentStatusBar(this, ContextCompat.getColor(getActivityContext(), R.color.white));
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (checkedFragment.isAdded()) {
            ft.show(checkedFragment).hide(currentFragment).commit();
        } else {
            ft.add(R.id.main_fragment_container, checkedFragment);
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.commit();
        }
        // Assigned before the switch, so the early return below still leaves currentFragment
        // pointing at the visible fragment.
        currentFragment = checkedFragment;

        String pageName = "首页";

        switch (group.getCheckedRadioButtonId()) {
            case R.id.tab_shop:
                // The default selection at start returns here, so the first home display records
                // no tab click and triggers no page pop-up; the home chain covers that page
                // instead.
                if (!firstTabSelected){
                    firstTabSelected = true;
                    return;
                }
                pageName = "首页";
                showNextDialogForAllPage("SCSY");
                break;
            case R.id.tab_shopcash:
                pageName = "薅羊毛";
                // The cash tab uses page key FXSC, the same key as the mall tab, so switching
                // between the two counts as a repeat of that page in showNextDialogForAllPage.
                showNextDialogForAllPage("FXSC");
                break;
            case R.id.tab_shopcart:
                pageName = "会员中心";
                showNextDialogForAllPage("HYZX");
                break;
            case R.id.tab_shopback:
                pageName = "返现商城";
                showNextDialogForAllPage("FXSC");
                break;
            case R.id.tab_personal:
                pageName = "个人中心";
                showNextDialogForAllPage("GRZX");
                break;
        }

        // Each tab icon animates only while its tab is selected, except the cash icon, which runs
        // the other way: it animates while unselected, and when selected it shows a static image
        // and logs a BrowseWool event.
        if (group.getCheckedRadioButtonId()==R.id.tab_shop){
            setTabIconAnimation(mIvHome, R.drawable.main_home_anim);
        }else {
            mIvHome.clearAnimation();
            mIvHome.setImageResource(R.mipmap.img_main_home_normal);
        }
        if (group.getCheckedRadioButtonId()==R.id.tab_shopcash){
            mIvCash.clearAnimation();
            mIvCash.setImageResource(R.mipmap.img_main_zfx1);
            Map<String, Object> properties = new HashMap<String, Object>();
            properties.put("commodity_detail_souce","tab点击");
            SensorsTracker.trackMap("BrowseWool", properties);
        }else {
            setTabIconAnimation(mIvCash, R.drawable.main_make_anim);
        }
        if (group.getCheckedRadioButtonId()==R.id.tab_shopcart){
            setTabIconAnimation(mIvVip, R.drawable.main_vip_anim);
        }else {
            mIvVip.clearAnimation();
            mIvVip.setImageResource(R.mipmap.img_main_vip_normal);
        }if (group.getCheckedRadioButtonId()==R.id.tab_shopback){
            setTabIconAnimation(mIvMall, R.drawable.main_mall_anim);
        }else {
            mIvMall.clearAnimation();
            mIvMall.setImageResource(R.mipmap.img_main_mall_normal);
        }if (group.getCheckedRadioButtonId()==R.id.tab_personal){
            setTabIconAnimation(mIvPerson, R.drawable.main_person_anim);
        }else {
            mIvPerson.clearAnimation();
            mIvPerson.setImageResource(R.mipmap.img_main_person_normal);
        }

        if (!TextUtils.isEmpty(pageName)) {
            Map<String, Object> properties = new HashMap<String, Object>();
            properties.put("tab_name",pageName);
            properties.put("open_type","点击tab");
            SensorsTracker.trackMap("AappTabClick", properties);
        }
    }

    @Override
    public boolean hookCheckedChanged(ExRadioGroup group, @IdRes int checkedId) {
        boolean hasToken = UserSession.getInstance().hasToken();
        if (!hasToken) {
            Object loginHelper = ARouter.getInstance().build("/main/onekeylogin").navigation();
            if (loginHelper != null && loginHelper instanceof OneKeyLoginHelper) {
                ((OneKeyLoginHelper) loginHelper).startOneKeyLogin(this, null,null,null);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                String userName = data.getStringExtra("errorMsg");
                toast(userName);
            }
        } else {
            if (data == null) {
                return;
            }
            final int flag = data.getIntExtra("flag", 0);
            showWelcomeTooltip(flag);
        }
        //将结果转发给当前Fragment
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverLoginSuccess(LoginSuccessEvent event) {
        if (currentFragment != null) {
            currentFragment.onActivityResult(1008, Activity.RESULT_OK, null);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTab(ChangeHomeTabEvent event) {
        onStateNotSaved();
        @IdRes int tabId = event.getTabId();
        if (tabId != R.id.tab_shop && tabId != R.id.tab_shopcash && tabId != R.id.tab_shopcart && tabId != R.id.tab_personal && tabId != R.id.tab_shopback && tabId != R.id.tab_fyd && tabId != R.id.tab_shopping) {
            throw new IllegalArgumentException("tab id only be { R.id.tab_shopping, R.id.tab_shopcart, R.id.tab_personal ,R.id.tab_fyd}");
        }
        String pageName = "首页";
        switch (tabId) {
            case R.id.tab_shop:
                pageName = "首页";
                break;
            case R.id.tab_shopcash:
                pageName = "薅羊毛";
                break;
            case R.id.tab_shopcart:
                pageName = "会员中心";
                break;
            case R.id.tab_shopback:
                pageName = "返现商城";
                break;
            case R.id.tab_personal:
                pageName = "个人中心";
                break;
            default:
                break;
        }

        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("tab_name",pageName);
        properties.put("open_type","其他浏览方式");

        SensorsTracker.trackMap("AappTabClick", properties);

        // Goes through the same radio group check as a user tap.
        selectTab(tabId);
        ChangeHomeTabEvent.ChangeShoppingCategoryIndexEvent shoppingCategoryIndexEvent = event.getCategoryIndexEvent();
        if (shoppingCategoryIndexEvent != null) {
            EventBus.getDefault().post(shoppingCategoryIndexEvent);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(HaveMessageEvent event) {
        if (!TextUtils.isEmpty(event.getMsgNum()))
            try {
                BadgeUtils.setBadgeCount(this, Integer.parseInt(event.getMsgNum()));
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void showMainInfo(InitCoreInfo initCoreInfo) {
        this.initCoreInfo = initCoreInfo;
    }

    @Override
    public void initMainInfoFail() {
        EventBus.getDefault().postSticky(new WalletPlaceholder());
    }

    @Override
    public void setMessageAlias() {
        String name = UserSession.getInstance().getUserId();
        String jpushTag = UserSession.getInstance().getJpushTag();
        if (UserSession.getInstance().hasToken() && !TextUtils.isEmpty(name) && !TextUtils.equals("0", name)) {
            Object object = ARouter.getInstance().build("/message/init").navigation();
            if (object != null && object instanceof IJPushMessageManager) {
                IJPushMessageManager jPushMessageHelper = (IJPushMessageManager) object;
                // JPushManager sets the alias through addTag and the tag set through removeTag.
                jPushMessageHelper.addTag(name);
                jPushMessageHelper.removeTag(jpushTag);
                LogWriter.log("Brin", "setMessageAlias() setTag tag=" + jpushTag);
            }
            //初始化推送消息
            PushInitHelper.initPushMessage();
        }
    }

    public void selectTab(@IdRes int checkTabId) {
        mRbTabGroup.check(checkTabId);
    }

    @Nullable
    public InitCoreInfo getInitCoreInfo() {
        return initCoreInfo;
    }

    @Override
    public void toETake() {

    }

    @Nullable
    public VersionUpdateChecker getVersionUpdateChecker() {
        return versionUpdateChecker;
    }

    /**
     * Flag 1 shows the first-visit greeting and flag 2 the returning greeting; any other value
     * shows nothing.
     */
    private void showWelcomeTooltip(int flag) {
        switch (flag) {
            case 1:
                TooltipUtils.show(String.format("欢迎来到%s", getString(R.string.app_lable)));
                break;
            case 2:
                TooltipUtils.show(String.format("欢迎回到%s", getString(R.string.app_lable)));
                break;
        }
    }

    private static final String WEEX_SCHEME_URL = "weex://ajqhapp";

    /**
     * Creates one router fragment for the home page and registers it under viewId. If the route
     * yields null or something other than a SupportFragment, no entry is stored and that tab does
     * nothing when checked.
     */
    private void addTabFragment(int viewId, String isSwitching){
        Object fragment;
        fragment = ARouter.getInstance()
                .build("/weex/commonFragment")
                .navigation();
        if (fragment != null && fragment instanceof SupportFragment) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "router_home");
            bundle.putString("jsId", "home");

            HashMap<String, Object> params = new HashMap<>();
            params.put("isSwitching", isSwitching);
            bundle.putSerializable("params", params);
            SupportFragment supportFragment = (SupportFragment) fragment;
            supportFragment.setArguments(bundle);

            tabFragments.put(viewId, supportFragment);
        }
    }

    /**
     * Fills tabFragments with at most five entries: the home page, the native cash fragment, and
     * three router fragments for vip, mall and personal, each given url, jsId and a serializable
     * params map. isSwitching is read once, defaulting to "1", and shared by all of them.
     */
    protected void initTabFragments() {
        String isSwitching = SpUtils.getDefault().getString("isSwitching", "1");

        //首页
        addTabFragment(R.id.tab_shop,isSwitching);
        //薅羊毛
        tabFragments.put(R.id.tab_shopcash, new MakeCashFragment());
        //会员中心
        Object fragment = ARouter.getInstance()
                .build("/weex/commonFragment")
                .navigation();
        if (fragment != null && fragment instanceof SupportFragment) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "router_vip");
            bundle.putString("jsId", "fydvip");

            HashMap<String, Object> params = new HashMap<>();
            params.put("activityType", "home");
            params.put("isSwitching", isSwitching);
            bundle.putSerializable("params", params);
            SupportFragment vipFragment = (SupportFragment) fragment;
            vipFragment.setArguments(bundle);
            tabFragments.put(R.id.tab_shopcart, vipFragment);
        }
        Object mallfragment = ARouter.getInstance()
                .build("/weex/commonFragment")
                .navigation();
        if (mallfragment != null && mallfragment instanceof SupportFragment) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "router_mall");
            bundle.putString("jsId", "shop");

            HashMap<String, Object> params = new HashMap<>();
            params.put("activityType", "home");
            params.put("isSwitching", isSwitching);
            bundle.putSerializable("params", params);
            SupportFragment mallSupportFragment = (SupportFragment) mallfragment;
            mallSupportFragment.setArguments(bundle);
            tabFragments.put(R.id.tab_shopback, mallSupportFragment);
        }

        Object perfragment = ARouter.getInstance()
                .build("/weex/commonFragment")
                .navigation();
        if (perfragment != null && perfragment instanceof SupportFragment) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "router_personalCenter");
            bundle.putString("jsId", "user");

            HashMap<String, Object> params = new HashMap<>();
            params.put("activityType", "home");
            params.put("isSwitching", isSwitching);
            // The hotline and work time are taken from the session when the fragments are built,
            // so these arguments keep the values from that moment.
            params.put("customerServiceHotline", UserSession.getInstance().getCustomerServiceHotLine());
            params.put("workTime", UserSession.getInstance().getWorkTime());
            bundle.putSerializable("params", params);
            SupportFragment personalFragment = (SupportFragment) perfragment;
            personalFragment.setArguments(bundle);
            tabFragments.put(R.id.tab_personal, personalFragment);
        }
    }

    private void selectDefaultTab() {
        // Checking the shop tab here is the first shop selection, the one onCheckedChanged skips
        // for pop-ups and analytics.
        mRbTabGroup.check(R.id.tab_shop);
    }

    @Override
    public void onBackPressedSupport() {
        ActivityStackManager.getInstance().exitOnDoubleBack(this);
    }

    @Override
    public void refreshComplete() {
        ISupportFragment topFragment = getTopFragment();
        if (topFragment != null && topFragment.isSupportVisible() && topFragment instanceof RefreshFragment) {
            ((RefreshFragment) topFragment).getRefreshLayout().closeAutoRefresh();
        }
    }

    public void emptyHook() {

    }

    @Override
    public void setBottomTabVisible(boolean visible) {
        // INVISIBLE keeps the bar's layout space, so the content above it does not shift when it
        // hides.
        mRbTabGroup.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * 跳转tab
     *
     * @param index 1-首页，2-薅羊毛，3-会员中心，4-返现商城，5-个人中心
     */
    @Override
    public void switchTab(String index) {
        // Unusable input is ignored: a NumberFormatException is caught, and values outside 1 to 5
        // match no case. Example: "3" checks the vip tab, and "7" or "x" leaves the tab unchanged.
        try {
            switch (Integer.parseInt(index)) {
                case 1:
                    mRbTabGroup.check(R.id.tab_shop);
                    break;
                case 2:
                    mRbTabGroup.check(R.id.tab_shopcash);
                    break;
                case 3:
                    mRbTabGroup.check(R.id.tab_shopcart);
                    break;
                case 4:
                    mRbTabGroup.check(R.id.tab_shopback);
                    break;
                case 5:
                    mRbTabGroup.check(R.id.tab_personal);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
