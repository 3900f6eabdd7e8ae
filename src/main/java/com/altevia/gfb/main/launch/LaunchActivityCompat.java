/*
 * Runs the app's launch screen. On each resume it checks the stored privacy-agreement flag and
 * shows the routed agreement dialog until an AgreementEvent confirms it; it then asks for phone
 * and location permissions and calls loadEnvironment whether they are granted or not.
 * loadEnvironment may query the channel's environment once per process before routeNextScreen,
 * which shows guide pages on first launch, sends users without a token to login, and otherwise
 * verifies the token through checkUserStatus. A verified session then gets either the
 * server-configured open-screen image, cached on disk by the MD5 of its URL, or the ADSplashLayout
 * splash, before openMainScreen starts MainActivity. An 8-second timer bounds the popup and image
 * loading, a 5-second countdown runs while the image is shown, static flags limit the channel
 * request, SDK init and open-screen request to one each per process, and instance flags stop
 * repeated routing.
 */
package com.altevia.gfb.main.launch;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.UserSession;
import com.solvano.lib.analytics.SensorsTracker;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.lib.concurrent.MainThread2;
import com.solvano.lib.config.AppInitializer;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.entity.AgreementEvent;
import com.solvano.lib.entity.PhoneLoginIgnoreResumeEvent;
import com.solvano.lib.http.RetrofitClient;
import com.solvano.lib.permission.PermissionManager;
import com.solvano.lib.permission.callback.PermissionListenerAdapter;
import com.solvano.lib.utils.DebugLog;
import com.solvano.lib.utils.LogUtils;
import com.solvano.lib.utils.StringUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.utils.SpUtils;
import com.solvano.lib.utils.Md5Utils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.deeplink.SensorsDataDeepLinkCallback;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.api.EnvironmentApi;
import com.altevia.gfb.data.remote.model.req.ConstMapping;
import com.altevia.gfb.data.remote.model.resp.RespChoiceQuery;
import com.altevia.gfb.data.remote.model.resp.RespPopResult;
import com.altevia.gfb.data.remote.model.resp.RespSCQuery;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.gfb.main.home.ad.ADSplashLayout;
import com.altevia.gfb.main.home.ad.ADSplashListener;
import com.altevia.global.App;
import com.altevia.global.CrashHandler.CrashReporter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 启动页：隐私协议、环境选择、引导页与开屏广告
 */
public class LaunchActivityCompat extends AbsActivity {

    private static final String TAG ="LaunchActivityCompat";
    /**
     * Delay used by scheduleLoginScreen and openMainScreen whenever they are called with immediate
     * set to false.
     */
    private static final int DEFAULT_DELAY_MS = 1000;
    /**
     * Subfolder of the app cache directory that holds downloaded open-screen images, each file
     * named by the MD5 of its source URL.
     */
    private static final String CACHE_DIR_NAME = "IMG";

    @BindView(R.id.ADSplash)
    ADSplashLayout mADSplash;
    /**
     * Skip label; skipTimer rewrites its text every second and a tap on it calls onSkipClicked.
     */
    @BindView(R.id.tv_skip)
    TextView mTextView;
    /**
     * Shows the open-screen image; showAdView sets its click listener to openAdTarget.
     */
    @BindView(R.id.imageview)
    ImageView mImageView;

    /**
     * Static, so only the first requestOpenScreenAd in the process fetches the popup; every later
     * call goes straight to openMainScreen(false).
     */
    private static boolean openScreenPending = true;
    /**
     * Kept in fields so timeoutTimer and onDestroy can cancel the popup and image requests while
     * they are in flight.
     */
    private Call<GFBResponse<RespPopResult>> popupCall;
    private Call<ResponseBody> imageCall;
    /**
     * Open-screen container, made visible only by showAdView.
     */
    @BindView(R.id.root)
    View advRootView;
    @BindView(R.id.splashguide)
    ConvenientBanner convenientBanner;
    /**
     * Set by PhoneLoginIgnoreResumeEvent and consumed by the next agreement confirmation, which
     * then skips the permission request and environment load once.
     */
    private boolean ignoreResume;
    /**
     * The banner gets one page per entry, and the array length also marks the last page (index 1
     * with two entries), whose click opens login. SplashGuideHolder draws from the page position,
     * not from these ids.
     */
    Integer[] guideImages = new Integer[]{R.mipmap.splash_guide_top1, R.mipmap.splash_guide_top2};
    /**
     * Set as soon as the agreement dialog is requested; while true, onResume does not start the
     * environment flow, so after agreement the flow continues through afterAgreement.
     */
    boolean agreementShowing = false;


    /**
     * Static, so the channel environment query in loadEnvironment runs at most once per process,
     * even across new instances of this activity.
     */
    private static boolean channelRequested = false;
    /**
     * Static guard so UrlConfig and AppInitializer are initialised once per process.
     */
    private static boolean sdkInitialized = false;
    /**
     * Set only after the guide pages are shown; routeNextScreen returns early afterwards, so a
     * later environment callback cannot route the user a second time.
     */
    boolean routed = false;
    /**
     * Set when a logged-in deep link starts its mapping lookup, so onResume does not start the
     * environment and routing flow in parallel.
     */
    boolean deepLinkStarted = false;
    /**
     * Set when onResume starts the environment and routing flow, so later resumes do not start it
     * again.
     */
    boolean environmentStarted = false;


    /**
     * Bounds the open-screen wait to 8 seconds. It is started by requestOpenScreenAd and cancelled
     * by showAdView, so it fires only when the popup or image has not produced a visible image in
     * time. onTick does nothing.
     */
    private CountDownTimer timeoutTimer = new CountDownTimer(8000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Cancels whichever requests are still pending so their callbacks do not route a
            // second time after this timer has routed.
            if (popupCall != null) {
                popupCall.cancel();
            }
            if (imageCall != null) {
                imageCall.cancel();
            }
            // The token is checked again at expiry and decides between main screen and login.
            if (UserSession.getInstance().hasToken()) {
                openMainScreen(true);
            } else {
                scheduleLoginScreen(true);
            }
        }
    };

    /**
     * Five-second countdown shown while the open-screen image is up, ticking every second;
     * reaching zero opens the main screen.
     */
    private CountDownTimer skipTimer = new CountDownTimer(5000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 4999 ms remaining shows 4 and 999 ms shows 0.
            mTextView.setText(String.format("跳过%ss", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            openMainScreen(true);
        }
    };
    /**
     * One holder instance is returned for every banner page, so its svgaView field always holds
     * the most recently created page view.
     */
    SplashGuideHolder guideHolder = new SplashGuideHolder();


    @Override
    protected int layout() {
        // Layout holding the splash view, skip label, open-screen image and guide banner bound
        // below.
        return R.layout.activity_advertisement;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void dataBind() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registration is required for the AgreementEvent and PhoneLoginIgnoreResumeEvent
        // subscribers and is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);


        // 处理SA通道归因
        String channelTrackKey = getIntent().getStringExtra("channelTrackKey");
        // Channel attribution is tracked only when the launching intent carries a non-empty
        // channelTrackKey.
        if (!TextUtils.isEmpty(channelTrackKey)) {
            Map<String, Object> properties = new HashMap<>();
            properties.put("track_key", channelTrackKey);
            SensorsTracker.trackMap("ApplicationDirect", properties);
        }

        // The callback captures this activity, which is why onDestroy sets it back to null.
        SensorsDataAPI.sharedInstance().setDeepLinkCallback(new SensorsDataDeepLinkCallback() {
            @Override
            public void onReceive(String url, boolean success, long appCallTime) {
                DebugLog.print("DeepLink---->", "" + appCallTime + success + url);
                // If extraction throws, the id passed on keeps this initial value and
                // handleDeepLink still runs.
                String deepLinkId = "";
                try {
                    deepLinkId = StringUtils.substringAfterLast(url, "_deepLinkId=");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handleDeepLink(deepLinkId);
            }
        });
    }

    /**
     * 处理SA的api打开DeepLink的时候触发
     */
    public void handleDeepLink(String deepLinkId) {


        // Without a token the deep link is dropped and login opens immediately, with no mapping
        // lookup.
        if (!UserSession.getInstance().hasToken()) {  //未登录
            //直接跳转登录
            scheduleLoginScreen(true);
        } else {
            deepLinkStarted = true;
            Map<String, String> params = new HashMap<>();
            // Asks the server to map the deep-link id, under type WEEX_LINK, to a link URL and
            // title.
            params.put("type", "WEEX_LINK");
            params.put("subKey", deepLinkId);
            ApiFactory.getUserAbortApi().getConstMapping(params).enqueue(new Callback<GFBResponse<ConstMapping>>() {
                @Override
                public void onResponse(Call<GFBResponse<ConstMapping>> call, retrofit2.Response<GFBResponse<ConstMapping>> response) {
                    LogUtils.e(new Object[]{"111," + response.code() + "," + new Gson().toJson(response.body())});
                    GFBResponse<ConstMapping> body = response.body();
                    // A usable mapping is stored as LinkUrl and LinkTitle extras on this
                    // activity's own intent, where openMainScreen reads them. Any other outcome,
                    // including failure, still opens the main screen after the 1-second delay,
                    // just without a link.
                    if (response.code() == 200 && body != null && body.getData() != null) {
                        getIntent().putExtra("LinkUrl", body.getData().getMappingDictValue());
                        getIntent().putExtra("LinkTitle", body.getData().getDictName());
                        openMainScreen(false);
                    } else {
                        openMainScreen(false);
                    }

                }

                @Override
                public void onFailure(Call<GFBResponse<ConstMapping>> call, Throwable t) {
                    openMainScreen(false);
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so the agreement dialog is requested again on each resume until
        // the flag has been stored as true.
        boolean agreement = SpUtils.getDefault().getBoolean("isAgreeProtocol", false);
        //先同意隐私协议
        if (!agreement) {
            agreementShowing = true;
            //弹出登录协议
            Object navigation = ARouter.getInstance().build("/account/AgreementDialog").withString("type", "1").navigation();
            // navigation() may return null or some other type. The dialog is shown only when a
            // DialogFragment comes back and none is already attached.
            if (navigation != null && navigation instanceof DialogFragment
                    && getSupportFragmentManager().findFragmentByTag("LoginAgreement") == null) {
                DialogFragment dialogFragment = (DialogFragment) navigation;
                dialogFragment.show(getSupportFragmentManager(), "LoginAgreement");
            }
        } else if (!deepLinkStarted && !agreementShowing && !environmentStarted) {
            environmentStarted = true;
            loadEnvironment();
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Cancels both outstanding requests and both timers and removes the deep-link callback, so
        // none of them call back into this destroyed activity.
        if (popupCall != null)
            popupCall.cancel();
        if (imageCall != null)
            imageCall.cancel();
        if (timeoutTimer != null)
            timeoutTimer.cancel();
        if (skipTimer != null)
            skipTimer.cancel();
        SensorsDataAPI.sharedInstance().setDeepLinkCallback(null);

        // unregister
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void agreementYes(AgreementEvent event) {
        // Only an agreeing event continues the launch; a refusal leaves the activity where it is.
        if (event.isAgree()) {
            afterAgreement();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(PhoneLoginIgnoreResumeEvent event) {
        // Any non-null event arms the one-shot skip read by afterAgreement.
        if (event != null) {
            ignoreResume = true;
        }
    }

    private void afterAgreement() {
        // Consumes the flag, so exactly one agreement confirmation after the event is ignored.
        if (ignoreResume) {
            ignoreResume = false;
            return;
        }

        requestPhonePermissions();

    }

    private void requestPhonePermissions() {
        // Both the allowed and the refused path record the installation and call loadEnvironment,
        // so the permission answer never blocks launch.
        PermissionManager.getInstance()
                .setPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .setListener(new PermissionListenerAdapter() {
                    @Override
                    public void onAllowed() {
                        LogUtils.e(new Object[]{"用户允许-通讯录权限"});
                        SensorsTracker.trackInstallation2(LaunchActivityCompat.this);
                        loadEnvironment();

                    }

                    @Override
                    public void refused(List<String> deniedList) {
                        LogUtils.e(new Object[]{"用户拒绝开通-通讯录权限"});
                        SensorsTracker.trackInstallation2(LaunchActivityCompat.this);
                        loadEnvironment();
                    }
                }).request(this);
    }


    private void scheduleLoginScreen(boolean immediate) {
        // Posts to the main thread with 0 ms or DEFAULT_DELAY_MS (1000 ms), depending on
        // immediate.
        MainThread2.getInstance().postDelayed(() -> {
            navigateToLogin();
        }, immediate ? 0 : DEFAULT_DELAY_MS);
    }

    private void navigateToLogin() {
        ARouter.getInstance().build("/account/login").navigation();
        // Finishes 500 ms after starting the login route rather than at once.
        MainThread2.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);

    }

    private void initSdks() {
        if (!sdkInitialized) {
            UrlConfig.init(this);
            AppInitializer.init(this);
            sdkInitialized = true;
        }
    }

    /**
     * Order matters: SDKs are initialised and any restart crash report is handled before the
     * screen is chosen.
     */
    private void routeNextScreen() {
        if (routed) return;
        initSdks();
        reportRestartCrash();

        if (FirstLaunchPrefs.isFirstLaunch()) {
            // The first-launch mark is written before the guides show, so the next launch skips
            // them even if this one ends early.
            FirstLaunchPrefs.markFirstLaunchDone();
            showGuidePages();
            routed = true;
        } else if (UserSession.getInstance().hasToken()) {
            //登录状态 检查状态
            checkUserStatus();
        } else {
            //不是登录状态则直接进入登录页面
            scheduleLoginScreen(false);
        }
    }


    private void showAdSplash() {
        mADSplash.loadCSJSplashAD(this, new ADSplashListener() {
            @Override
            public void onFinish() {
                // Opens the main screen with no delay once the splash listener reports it has
                // finished.
                openMainScreen(true);
            }
        });
    }

    private void checkUserStatus() {


        // Sends the stored phone and token; a checkToken of "1" in the reply is treated as a valid
        // session.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("mobile", UserSession.getInstance().getPhone());
        dataMap.put("checkToken", UserSession.getInstance().getToken());
        ApiFactory.getUserAbortApi().querySc(dataMap).enqueue(new Callback<GFBResponse<RespSCQuery>>() {
            @Override
            public void onResponse(Call<GFBResponse<RespSCQuery>> call, retrofit2.Response<GFBResponse<RespSCQuery>> response) {

                try {
                    GFBResponse<RespSCQuery> body = response.body();
                    // A null body or data throws inside the try and lands in the catch, which
                    // schedules login.
                    RespSCQuery data = body.getData();
                    if ("1".equals(data.getCheckToken())) {
                        // Copies VIP, push tag and user-info fields into UserSession before
                        // choosing the next screen.
                        UserSession.getInstance().setIsVip(data.getIsVip());
                        UserSession.getInstance().setVipLevel(data.getVipLevel());
                        UserSession.getInstance().setJpushTag(data.getJpusTag());
                        UserSession.getInstance().setHasCollectUserInfo(data.isHasCollectUserInfo());
                        SensorsTracker.login2(UserSession.getInstance().getUserId());
                        // Users without collected info go to the gender choice page and this
                        // activity finishes, skipping the main screen.
                        if (!data.isHasCollectUserInfo()) {
                            ARouter.getInstance().build("/weex/common").withString("jsId", "home").withString("url", "router_chooseGender").navigation(mContext);
                            finish();
                        } else {
                            // advertType 1 uses the server-configured open-screen image; any other
                            // value uses the ADSplashLayout splash.
                            if (data.getAdvertType() == 1) {
                                requestOpenScreenAd();
                            } else {
                                showAdSplash();
                            }
                        }
                    } else {
                        scheduleLoginScreen(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    scheduleLoginScreen(false);
                }

            }

            @Override
            public void onFailure(Call<GFBResponse<RespSCQuery>> call, Throwable t) {
                scheduleLoginScreen(false);
            }
        });

    }

    private void loadEnvironment() {
        // Runs the channel query only when encryption is enabled and no earlier instance in this
        // process has sent it; otherwise it routes at once.
        if (UrlConfig.isEncryptEnabled() && channelRequested == false) {  //加密开启 && 请求渠道未请求过
            channelRequested = true;

            Map<String, String> map = new HashMap<>();
            map.put("channel", App.channel);

            new RetrofitClient(UrlConfig.getBaseUrl() + "appweb/data/ws/rest/",
                    RetrofitClient.buildHttpClient(5L))
                    .create(EnvironmentApi.class)
                    .queryChoice(map)
                    .enqueue(new Callback<GFBResponse<RespChoiceQuery>>() {
                        @Override
                        public void onResponse(Call<GFBResponse<RespChoiceQuery>> call, retrofit2.Response<GFBResponse<RespChoiceQuery>> response) {
                            // The pre environment is chosen only for a successful HTTP reply with
                            // non-null data, status "1" and isPre true; every other reply switches
                            // to production.
                            if (response.isSuccessful() && response.body().getData() != null && "1".equals(response.body().getStatus())
                                    && response.body().getData().isPre()) {

                                UrlConfig.usePreEnvironment();
                            } else {
                                UrlConfig.useProdEnvironment();
                            }

                            // Opens the /weex/init route after the environment is fixed and before
                            // routing onward.
                            ARouter.getInstance().build("/weex/init").navigation(LaunchActivityCompat.this);

                            routeNextScreen();
                        }

                        @Override
                        public void onFailure(Call<GFBResponse<RespChoiceQuery>> call, Throwable t) {
                            // On failure the environment setting is left unchanged and routing
                            // continues.
                            routeNextScreen();
                        }
                    });

        } else {
            routeNextScreen();
        }
    }

    private void requestOpenScreenAd() {

        if (!openScreenPending) {
            openMainScreen(false);
            return;
        }

        // Cleared before the request, so even a failed or timed-out attempt is not repeated in
        // this process.
        openScreenPending = false;

        // Started before the request is sent, so the 8-second bound also covers the popup query
        // itself.
        timeoutTimer.start();


        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("type", "OPEN_SCREEN");
        dataMap.put("sys", "BZSH");
        dataMap.put("mobile", UserSession.getInstance().getPhone());

        popupCall = ApiFactory.getUserAbortApi().queryPopup(dataMap);
        popupCall.enqueue(new ResponseCallback<RespPopResult>(this, false) {

            @Override
            protected void onSuccess(GFBResponse<RespPopResult> response) {

                RespPopResult data = response.getData();
                // The value is stored even when null, replacing any earlier enableTbkCart value in
                // preferences.
                String enableTbkCart = data != null ? data.getEnableTbkCart() : null;

                LogUtils.e(new Object[]{" ," + enableTbkCart});
                SpUtils.getInstance("enableTbkCart").putString("enableTbkCart", enableTbkCart);

                if (data != null && data.getPopupConf() != null) {
                    String pictureUrl = data.getPopupConf().getPictureUrl();
                    String contentLink = data.getPopupConf().getContentLink();
                    // An empty popup name falls back to the home tab title string.
                    String linkTitle = TextUtils.isEmpty(data.getPopupConf().getPopupName()) ? getString(R.string.tab_home_title) : data.getPopupConf().getPopupName();
                    String productId = data.getPopupConf().getProductId();
                    String linkType = data.getPopupConf().getLinkType();
                    String srcType = data.getPopupConf().getSrcType();
                    String activityId = data.getPopupConf().getActivityId();

                    // Both a picture URL and a content link are needed to show the image;
                    // otherwise the main screen opens after 1 second.
                    if (!TextUtils.isEmpty(pictureUrl) && !TextUtils.isEmpty(contentLink)) {
                        cacheAndShowImage(pictureUrl, contentLink, linkTitle, productId, linkType, srcType, activityId);
                    } else {
                        openMainScreen(false);
                    }
                } else {
                    openMainScreen(false);
                }

            }

            @Override
            protected void showToast(String msg) {
                // Error paths of ResponseCallback are overridden to open the main screen instead
                // of showing messages.
                openMainScreen(false);
            }

            @Override
            protected void showErrorMessage(GFBResponse<RespPopResult> response) {
                openMainScreen(false);
            }

            @Override
            protected void handleLoginRequired(GFBResponse<RespPopResult> response) {
                openMainScreen(false);
            }
        });

    }

    private void cacheAndShowImage(String src, String url, String title, String productId, String linkType, String srcType, String activityId) {
        try {
            // Hashing the source URL means the same image URL always maps to the same cache file
            // and is downloaded only once.
            String name = Md5Utils.md5(src);
            File dir = new File(getCacheDir(), CACHE_DIR_NAME);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File cachedImage = new File(dir, name);
            if (cachedImage.exists()) {
                showAdView("file://" + cachedImage.getAbsolutePath(), url, title, productId, linkType, srcType, activityId);
            } else {
                downloadImage(src, url, cachedImage, title, productId, linkType, srcType, activityId);
            }
        } catch (Exception e) {
            // Exceptions are only logged here; the timeoutTimer that is still running is then what
            // moves the user on.
            e.printStackTrace();
        }
    }

    private void downloadImage(String src, String url, File toFile, String title, String productId, String linkType, String srcType, String activityId) {
        imageCall = ApiFactory.getUserAbortApi().fetchUrl(src);
        imageCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                // Only HTTP 200 is accepted; any other code opens the main screen after 1 second.
                if (response.code() == 200) {
                    BufferedSink sink = null;
                    try {
                        // Reads the whole image into memory before writing; an empty body is
                        // treated as missing and opens the main screen.
                        byte[] bytes = response.body().bytes();
                        if (bytes.length > 0) {
                            toFile.createNewFile();
                            sink = Okio.buffer(Okio.sink(toFile));
                            sink.write(bytes);
                            sink.flush();
                            showAdView("file://" + toFile.getAbsolutePath(), url, title, productId, linkType, srcType, activityId);
                        } else {
                            openMainScreen(false);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        openMainScreen(false);
                    } finally {
                        // The sink is closed in finally so the file handle is released on both the
                        // success and the IOException path.
                        if (sink != null) {
                            try {
                                sink.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    openMainScreen(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                openMainScreen(false);
            }
        });
    }

    private void openMainScreen(boolean immediate) {

        // Runs on the main thread after 0 ms or 1000 ms. It forwards link extras from this
        // activity's intent, which the launching intent or handleDeepLink supplied, then finishes
        // with a fade.
        MainThread2.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivityContext(), MainActivity.class);
                String linkUrl = getIntent().getStringExtra("LinkUrl");
                String linkTitle = getIntent().getStringExtra("LinkTitle");
                String linkTypeString = getIntent().getStringExtra("LinkType");


                // Link extras are forwarded only when both URL and title are present; the type is
                // read under LinkType, sent as linkType, and defaults to "open".
                if (!TextUtils.isEmpty(linkUrl) && !TextUtils.isEmpty(linkTitle)) {
                    intent.putExtra("LinkUrl", linkUrl);
                    intent.putExtra("LinkTitle", linkTitle);
                    intent.putExtra("linkType", TextUtils.isEmpty(linkTypeString) ? "open" : linkTypeString);

                }
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }
        }, immediate ? 0 : DEFAULT_DELAY_MS);
    }

    @OnClick(R.id.imageview)
    public void imageClick() {
        // Disables the image so later taps are ignored.
        if (mImageView.isEnabled()) {
            mImageView.setEnabled(false);
        }

    }

    private void showAdView(String imageUri, String url, String title, String productId, String linkType, String srcType, String activityId) {

        // Cancelling the timeout first stops it from navigating away while the image is on screen;
        // the 5-second skip countdown takes over.
        timeoutTimer.cancel();
        skipTimer.start();

        advRootView.setVisibility(View.VISIBLE);
        Glide.with(this).load(imageUri).into(mImageView);
        // Replaces any earlier click listener on the image, so a tap routes through openAdTarget
        // with the popup fields.
        mImageView.setOnClickListener(v -> openAdTarget(title, url, productId, linkType, srcType, activityId, v));
        mTextView.setOnClickListener(this::onSkipClicked);
    }


    @SensorsDataInstrumented
    private void openAdTarget(String title, String url, String productId, String linkType, String srcType, String activityId, View v) {
        // Disabling the image stops a second tap from starting MainActivity twice.
        mImageView.setEnabled(false);
        Map<String, Object> properties = new HashMap<>();
        // Records the tap under OpeningThePage with the popup title as bounced_name.
        properties.put("bounced_name", title);
        SensorsTracker.trackMap("OpeningThePage", properties);

        Intent intent = new Intent(LaunchActivityCompat.this, MainActivity.class);
        intent.putExtra("LinkUrl", url);
        intent.putExtra("LinkTitle", title);
        intent.putExtra("productId", productId);
        // Unlike openMainScreen, this passes the popup's product, source type and activity id as
        // well, with linkType defaulting to "open".
        intent.putExtra("linkType", TextUtils.isEmpty(linkType) ? "open" : linkType);
        intent.putExtra("srcType", srcType);
        intent.putExtra("activityId", activityId);

        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @SensorsDataInstrumented
    private void onSkipClicked(View v) {
        // Skipping goes to the main screen with no delay.
        openMainScreen(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void reportRestartCrash() {
        // crash report
        if (getIntent().getBooleanExtra("isRestartApp", false)) {
            TooltipUtils.showToast("~~~刚刚神游外太空了~~~");

            Throwable exception = (Throwable) getIntent().getSerializableExtra("exception");
            // Device info collection and report saving run on a new background thread, not on the
            // main thread.
            new Thread(new Runnable() {

                @Override
                public void run() {

                    CrashReporter crashReporter = new CrashReporter();
                    crashReporter.collectDeviceInfo();
                    crashReporter.saveCrashReport(exception);
                }
            }).start();
        }
    }

    /**
     * 切换引导页
     */
    public void showGuidePages() {
        convenientBanner.setVisibility(View.VISIBLE);
        // Copies the image ids into a list for the banner, one page per id.
        List<Integer> guides = new ArrayList<>();
        guides.addAll(Arrays.asList(guideImages));
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder<Integer> createHolder() {
                return guideHolder;
            }
        }, guides);
        // Looping is off, so the last page is a true end and its click can mean finished.
        convenientBanner.setCanLoop(false);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Only a click on the last page (index 1 with two guide images) opens login, with
                // no delay.
                if (position == guideImages.length - 1) {
                    scheduleLoginScreen(true);
                }
            }
        });
        convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page selection starts or replays that page's animation through the shared
                // holder.
                guideHolder.loadGuidePage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        convenientBanner.setcurrentitem(0);
    }

    /**
     * Ties each banner page to an SVGA view: createView stores the new page's view in svgaView,
     * and UpdateUI then assigns it to guideView1 for position 0 or guideView2 otherwise. This
     * depends on UpdateUI running right after the createView of the same page. Each page's asset
     * is parsed once and replayed afterwards.
     */
    public class SplashGuideHolder implements Holder<Integer> {
        private SVGAImageView svgaView;
        private SVGAImageView guideView1;
        private SVGAImageView guideView2;
        boolean page1Loaded = false;
        boolean page2Loaded = false;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_splashguide, null);
            svgaView = view.findViewById(R.id.svga_);
            return view;

        }


        /**
         * Positions other than 0 and 1 are ignored. A parse error leaves the loaded flag false, so
         * the next selection of that page parses again.
         */
        public void loadGuidePage(int position) {
            if (position == 0) {
                if (page1Loaded) {
                    guideView1.startAnimation();
                } else {
                    SVGAParser parser = new SVGAParser(LaunchActivityCompat.this);
                    parser.a("splash_guide1.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            guideView1.setImageDrawable(drawable);
                            // Plays once and, with clearing off and forward fill, stays on its
                            // last frame instead of going blank.
                            guideView1.setLoops(1);
                            guideView1.setClearsAfterStop(false);
                            guideView1.setFillMode(SVGAImageView.FillMode.Forward);
                            guideView1.startAnimation();
                            // Marked only after a successful parse, so later selections replay
                            // without parsing.
                            page1Loaded = true;
                        }

                    });
                }
            } else if (position == 1) {
                if (page2Loaded) {
                    guideView2.startAnimation();
                } else {
                    SVGAParser parser = new SVGAParser(LaunchActivityCompat.this);
                    parser.a( "splash_guide2.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            guideView2.setImageDrawable(drawable);
                            guideView2.setLoops(1);
                            guideView2.setClearsAfterStop(false);
                            guideView2.setFillMode(SVGAImageView.FillMode.Forward);
                            guideView2.startAnimation();
                            page2Loaded = true;
                        }

                    });
                }
            }
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {

            // Any position other than 0 is stored as the second guide view.
            if (position == 0) {
                guideView1 = svgaView;
            } else {
                guideView2 = svgaView;
            }
        }
    }

}
