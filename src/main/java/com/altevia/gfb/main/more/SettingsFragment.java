/*
 * Shows a settings list built from the shared Settings model, and turns each row tap into a call
 * to a private method of this fragment named by that row's action string. initData sets up the
 * adapter, the row binders and the dividers, then fills the list with the header followed by the
 * rows. dataBind then writes the cache size into the row at adapter index 2 and the installed
 * version into the header at index 0. Between onViewCreated and onDestroy the fragment listens on
 * the default EventBus for version-check and account events.
 */
package com.altevia.gfb.main.more;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.base.BaseActivity;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.entity.AccountSettingEvent;
import com.solvano.lib.services.IUnBindDeviceInit;
import com.solvano.lib.services.IVersionUpdateChecker;
import com.solvano.lib.services.IWebAppHelper;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.DialogUtils;
import com.solvano.lib.utils.FileUtils;
import com.solvano.lib.view.SelectableItemView;
import com.solvano.lib.view.TitleBuilder;
import com.solvano.lib.view.recyclerview.compat.BaseAdapterCompat;
import com.solvano.lib.view.recyclerview.compat.BaseViewHolderCompat;
import com.solvano.lib.view.recyclerview.compat.Item;
import com.solvano.lib.view.recyclerview.compat.SimpleConverter;
import com.solvano.lib.view.recyclerview.decration.CommonItemDecoration;
import com.solvano.lib.view.recyclerview.decration.FinalOverrider;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.resp.RespMineInfo;
import com.altevia.gfb.main.appupdater.DownloadService;
import com.altevia.gfb.main.appupdater.VersionUpdateChecker;
import com.altevia.gfb.main.mine.PwdManagerActivity;
import com.altevia.gfb.main.reserved.ReservedCacheManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends AbsFragment {

    public static SettingsFragment newFragment(RespMineInfo respMineInfo) {
        SettingsFragment settingsFragment = new SettingsFragment();
        return settingsFragment;
    }


    @BindView(R.id.rv_settings)
    RecyclerView mRvSettings;
    /**
     * Holds the header at position 0 followed by the rows; positions 0 and 2 are read and updated
     * directly by index elsewhere in this class.
     */
    private BaseAdapterCompat mBaseAdapter;

    private IVersionUpdateChecker.VersionInfo mVersion;

    @Override
    public void onViewCreated(View mainView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(mainView, savedInstanceState);

        // The guard stops a second registration if the view is created again on the same instance,
        // because registration only ends in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private TitleBuilder mTitleBuilder;

    @Override
    protected int layout() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void initTitleBar() {
        // Kept in a field so onDestroy can unregister its message receiver.
        mTitleBuilder = new TitleBuilder(mainView).withBackIcon().setMiddleTitleText("系统设置").withHeadMsg();
    }


    @Override
    protected void initData() {
        mBaseAdapter = new BaseAdapterCompat();
        // The header layout is fixed here, so the header bean's resolved layout id is not used;
        // the binder only sets the version text.
        mBaseAdapter.registerViewType(R.layout.item_settings_header, Settings.HeaderBean.class, new SimpleConverter<Settings.HeaderBean>() {
            @Override
            public void convert(BaseAdapterCompat adapter, BaseViewHolderCompat viewHolderCompat, Settings.HeaderBean item, int position) {
                bindHeader(adapter, viewHolderCompat, item, position);
            }

            public void bindHeader(BaseAdapterCompat adapter, BaseViewHolderCompat viewHolder, Settings.HeaderBean headerBean, int position) {
                viewHolder.setText(R.id.app_version_name, headerBean.versionName);
            }
        });
        mBaseAdapter.registerViewType(R.layout.item_setting, Settings.ItemsBean.class, mSettingItemConverter);
        mRvSettings.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        // Each row gets the default left-inset divider, and the overrider below can swap it out
        // per position.
        CommonItemDecoration itemDecoration = new CommonItemDecoration(getActivityContext(), 1);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivityContext(), R.drawable.divider_ver_left_12));
        itemDecoration.setOverrider(getOverriderMargin());
        mRvSettings.addItemDecoration(itemDecoration);
        mRvSettings.setAdapter(mBaseAdapter);
        // The manager caches the parsed model, so every visit shows the same bean objects, and
        // text written into them in dataBind stays on them.
        Settings settings = SettingsManager.getInstance().loadSettings(getActivityContext());
        List<Item> settingsItems = new ArrayList<>();
        // The header goes first so that index 0 is the header and index 2 is the second row from
        // the JSON.
        settingsItems.add(settings.header);
        settingsItems.addAll(settings.items);
        mBaseAdapter.set(settingsItems);
    }

    @NonNull
    private FinalOverrider getOverriderMargin() {
        return new FinalOverrider() {
            @Override
            public void shouldOverrideDefaultItemDecoration(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state, @Nullable SparseArrayCompat<Drawable> overridenDividers) {
                RecyclerView.Adapter adapter = parent.getAdapter();
                int position = parent.getChildAdapterPosition(itemView);
                Item item = ((BaseAdapterCompat) adapter).getDataSource().get(position);
                if (item instanceof Settings.ItemsBean) {
                    Settings.ItemsBean settingsItem = (Settings.ItemsBean) item;
                    if (settingsItem.dividerHeight > 0) {
                        overridenDividers.put(position, ContextCompat.getDrawable(getActivity(), R.drawable.shape_transparent_margin_ver_10dp));
                    }
                }
            }
        };
    }

    @Override
    protected void dataBind() {
        // Relies on initData having already filled the adapter, because both this call and the
        // next line cast fixed positions.
        calculationCache();
        Settings.HeaderBean headerBean = (Settings.HeaderBean) mBaseAdapter.getDataSource().get(0);
        // If the package lookup fails, the version stays empty and the header reads "版本号 v".
        String installedVersion = "";
        try {
            installedVersion = getActivityContext().getPackageManager().getPackageInfo(getActivityContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        headerBean.versionName =  String.format("版本号 v%s", installedVersion);
        // Pushes the changed bean back to row 0 so the list redraws it.
        mBaseAdapter.update(headerBean, 0);

    }

    /**
     * Binds each settings row: title, subtitle, icon, arrow, gravity and the click that runs the
     * row's action.
     */
    private SimpleConverter<Settings.ItemsBean> mSettingItemConverter = new SimpleConverter<Settings.ItemsBean>() {
        @Override
        public void convert(BaseAdapterCompat adapter, BaseViewHolderCompat viewHolderCompat, Settings.ItemsBean item, int position) {
            bindItem(adapter, viewHolderCompat, item, position);
        }

        // Adapter rows are recycled. An empty subtitle clears text left over from an earlier
        // bind.
        public void bindItem(BaseAdapterCompat adapter, BaseViewHolderCompat viewHolder, final Settings.ItemsBean settingsBean, int position) {
            SelectableItemView textView = (SelectableItemView) viewHolder.getView(R.id.tv_setting);
            textView.setText(settingsBean.title);
            String subTitle = settingsBean.subTitle;
            if (!TextUtils.isEmpty(subTitle)) {
                textView.setSubText(subTitle);
            } else {
                textView.setSubText("");
            }

            // Rows that are neither last nor titled "清除缓存" get the row icon plus a right arrow
            // with 12dp padding. The other rows show only the icon with no padding. An icon of 0
            // means no left drawable. For example, with 8 entries in the data source, position 7
            // is the last one.
            if (position != adapter.getDataSource().size() - 1 && !TextUtils.equals(settingsBean.title, "清除缓存")) {
                textView.setCompoundDrawablesWithIntrinsicBounds(settingsBean.icon, 0, R.mipmap.ic_arrow_right_new, 0);
                textView.setCompoundDrawablePadding(CommonUtils.dp2px(getActivityContext(), 12.0F));
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(settingsBean.icon, 0, 0, 0);
                textView.setCompoundDrawablePadding(0);
            }

            // Gravity is set on every bind because recycled rows keep the value from earlier
            // binds; only the last row is fully centred.
            if(position == adapter.getDataSource().size() - 1){
                textView.setGravity(Gravity.CENTER);
            } else {
                textView.setGravity(Gravity.CENTER_VERTICAL);
            }

            // A new listener is set on each bind and captures the current bean, so a recycled row
            // always runs the action of the row it now shows.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String action = settingsBean.action;
                    // The action must be the exact name of a no-argument method declared in
                    // SettingsFragment itself. For any other name, invokeNoArgMethod returns null
                    // and the tap does nothing.
                    SettingsManager.getInstance().invokeNoArgMethod(SettingsFragment.this, action);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    };

    /**
     * Measures the cache directory, formats the size and shows it as the subtitle at index 2. That
     * index must be the clear-cache row, which is the second row in the JSON because the header
     * sits at 0.
     */
    private void calculationCache(){
        long cacheSize = FileUtils.getDirSize(getActivityContext().getCacheDir());
        Settings.ItemsBean itemsBean = (Settings.ItemsBean) mBaseAdapter.getDataSource().get(2);
        String sizeStr = ConvertUtils.formatFileSize(cacheSize);
        itemsBean.subTitle = sizeStr;
        mBaseAdapter.update(itemsBean, 2);
    }

    /**
     * Hides the loading indicator that updateVersion shows, once a VersionInfo event is posted;
     * the info itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCheckVersion(IVersionUpdateChecker.VersionInfo versionInfo){
        disLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountSetting(AccountSettingEvent event) {
        if (event.getTabId() == AccountSettingEvent.Event2001) {
            ReservedCacheManager.getInstance().clearReservedCache();
            UserSession.getInstance().clearUserData();
            ActivityStackManager.getInstance().finishAllActivities();
            ARouter.getInstance().build("/account/login").navigation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated. The next line assumes initTitleBar has set
        // mTitleBuilder.
        EventBus.getDefault().unregister(this);
        mTitleBuilder.unregisterMessageReceiver();
    }

    @Keep
    private void unBundleDeviceId() {
        String mobile = UserSession.getInstance().getPhone();
        // The route returns an object instead of opening a screen; only AbsFragment results are
        // used.
        Object unBindProxy = ARouter.getInstance().build("/account/unBindDeviceProxy").withString("mobile", mobile).navigation();
        if (unBindProxy != null && unBindProxy instanceof AbsFragment) {
            String unBindProxyQualifiedName = unBindProxy.getClass().getName();
            AbsFragment unBindDeviceFragment = (AbsFragment) unBindProxy;
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // Tagging by class name lets a later call find the fragment already added and pass it
            // the phone number again, instead of adding a second copy.
            Fragment proxyFragment = fragmentManager.findFragmentByTag(unBindProxyQualifiedName);
            if (proxyFragment instanceof IUnBindDeviceInit) {
                ((IUnBindDeviceInit) proxyFragment).haveDeviceNo(UserSession.getInstance().getPhone());
            } else {
                // Added without a container, so it has no view in this screen.
                // commitAllowingStateLoss lets the commit go through even after state has been
                // saved.
                fragmentManager.beginTransaction().add(unBindDeviceFragment, unBindProxyQualifiedName).commitAllowingStateLoss();
            }
        }
    }

    @Keep
    private void startSafeguard() {
        // Gets the web helper from the router and opens the safety page through it; the two
        // methods below do the same for the guideline and about pages.
        Object helperObject = ARouter.getInstance().build("/web/helper").navigation();
        if (helperObject != null && helperObject instanceof IWebAppHelper) {
            ((IWebAppHelper) helperObject).startSafety(getActivityContext(), null);
        }
    }

    @Keep
    private void startNewsPoint() {
        Object helperObject = ARouter.getInstance().build("/web/helper").navigation();
        if (helperObject != null && helperObject instanceof IWebAppHelper) {
            ((IWebAppHelper) helperObject).startGuideline(getActivityContext(), null);
        }
    }

    @Keep
    private void startAbortUs() {
        Object helperObject = ARouter.getInstance().build("/web/helper").navigation();
        if (helperObject != null && helperObject instanceof IWebAppHelper) {
            ((IWebAppHelper) helperObject).startAboutUs(getActivityContext(), null);
        }
    }

    @Keep
    private void updateVersion() {
        // The indicator shown here is hidden in onReceiveCheckVersion. The no-version, cancel and
        // error callbacks below do nothing.
        loading();
        final VersionUpdateChecker checker = VersionUpdateChecker.checkVersion(getFragmentManager(), false);
        checker.setNewVersionCallback(new IVersionUpdateChecker.HasNewVersionCallback() {
            @Override
            public void onNewVersionFound(IVersionUpdateChecker.VersionInfo versionInfo) {
                // If a download is already running for this update description, only a toast
                // appears; otherwise the checker shows the update dialog.
                if (DownloadService.isDownloading(getActivityContext(), versionInfo.updateDescription)) {
                    SettingsFragment.this.toast("新版本正在下载哦...");
                } else {
                    checker.showUpdateInfo(versionInfo);
                }
            }

            @Override
            public void onNoNewVersion() {

            }

            @Override
            public void onCheckCancel() {

            }

            @Override
            public void onCheckError() {

            }
        });
    }

    @Keep
    private void startPwdManager() {
        BaseActivity.launch(getActivity(), PwdManagerActivity.class);
    }

    @Keep
    private void logout() {
        // On confirm it clears the reserved cache and the user data first, then closes every
        // activity and opens the login route.
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                ReservedCacheManager.getInstance().clearReservedCache();
                UserSession.getInstance().clearUserData();
                ActivityStackManager.getInstance().finishAllActivities();
                ARouter.getInstance().build("/account/login").navigation();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        };
        // The app label from resources is put into the confirmation message.
        DialogUtils.showConfirmDialog(getActivityContext(), String.format("您将安全退出%s是否确认退出?", getString(R.string.app_lable)), clickListener);

    }

    @Keep
    private void clearCache(){
        // After deleting the cache contents, it writes "0M" straight into the subtitle instead of
        // measuring again; the row must be at index 2, as in calculationCache.
        FileUtils.deleteDir(getActivityContext().getCacheDir().getAbsolutePath(), false);
        Settings.ItemsBean itemsBean = (Settings.ItemsBean) mBaseAdapter.getDataSource().get(2);
        itemsBean.subTitle = "0M";
        mBaseAdapter.update(itemsBean, 2);
        toast("清除成功");
    }

    @Keep
    private void seePrivacy() {
        Object helperObject = ARouter.getInstance().build("/web/helper").navigation();
        // instanceof is false for null, so this single check also covers a missing helper.
        if (helperObject instanceof IWebAppHelper) {
            ((IWebAppHelper) helperObject).startPrivacyPolicy(getActivityContext(), null);
        }
    }

    @Keep
    private void cancellaAccount() {
        // Builds the H5 base URL followed by "#/cancella-account?mobile=<phone>&token=<token>",
        // with the session values put in as they are.
        String url = String.format("%s%s?mobile=%s&token=%s", UrlConfig.getH5Url(), "#/cancella-account", UserSession.getInstance().getPhone(), UserSession.getInstance().getToken());
        // Opens the URL in the browser route with a fixed title.
        ARouter.getInstance().build("/web/browser").withString("url", url).withString("title", "注销账号").withString("pluginTag", "appModel").withBoolean("fixedTitle", true).navigation(getActivityContext());
    }

    @Keep
    private void setEnvs() {
        // Opens the environment settings route.
        ARouter.getInstance().build("/base/envSettings").navigation(getActivityContext());
    }

}
