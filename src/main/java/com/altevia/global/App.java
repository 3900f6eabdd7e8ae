/*
 * Sets up process-wide state when the application starts. The static block installs default
 * pull-to-refresh header and footer builders, and attachBaseContext loads the extra dex files.
 * onCreate then starts crash reporting, reads the distribution channel, and initialises routing
 * and a series of SDKs in a fixed order. The channel is kept in the static field channel and is
 * later read by j() and e(), so it must be set before they run. getInstance returns the object
 * stored in onCreate and is null until then.
 */
package com.altevia.global;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.exception.FMException;

import com.alibaba.alibctriver.AlibcNavigateCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.baichuan.trade.common.AlibcTradeCommon;
import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.UserSession;
import com.solvano.lib.analytics.SensorsTracker;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.services.IJPushMessageManager;
import com.solvano.lib.utils.AppContextHolder;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ContextInitializer;
import com.solvano.lib.utils.DebugLog;
import com.solvano.lib.utils.DensityUtils;
import com.solvano.lib.utils.DeviceInfoUtils;
import com.solvano.lib.utils.LogUtils;
import com.solvano.lib.utils.RouteUtils;
import com.solvano.lib.view.autolayout.AutoLayoutConfigHooker;
import com.renvoro.nb_trade.callback.AlibcTradeInitCallback;
import com.renvoro.nb_trade.core.AlibcTradeBiz;
import com.renvoro.nb_trade.core.AlibcTradeSDK;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.jc.bzsh.R;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;
import com.mcxiaoke.packer.helper.PackerNg;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class App extends Application{

    private static final String TAG = "App";
    /**
     * Set in onCreate; BlockCanaryConfig and CrashReporter reach the Application through
     * getInstance because they hold no Context of their own.
     */
    private static App instance;
    /**
     * Market channel read in onCreate, falling back to "official" when none is packed into the
     * APK; public so other classes can read it.
     */
    public static String channel;
    public static App getInstance() {
        return instance;
    }

    static {
        // Runs once when the class is loaded, before onCreate. Every SmartRefreshLayout created
        // later without its own header or footer gets these, and the header creator also sets that
        // layout's primary colours.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NotNull
            @Override
            public RefreshHeader createRefreshHeader(@NotNull Context context, @NotNull RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.font_fff9f9f9, android.R.color.white);
                return new MaterialHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NotNull
            @Override
            public RefreshFooter createRefreshFooter(@NotNull Context context, @NotNull RefreshLayout layout) {
                // Footer drawable size 18 and title text size 14 are passed straight to the
                // library.
                return new ClassicsFooter(context).setDrawableSize(18).setTextSizeTitle(14);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here rather than in onCreate because classes in secondary dex files must be
        // loadable before any later start-up code touches them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting starts first so that failures in the later setup steps can be reported;
        // the debug flag follows UrlConfig.isDebugMode().
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", UrlConfig.isDebugMode());
        channel = PackerNg.getMarket(this, "official");
        // Tags crash reports with "release:" plus the channel, e.g. "release:official" when no
        // channel is packed.
        CrashReport.setAppChannel(this,"release:"+channel);
        DeviceInfoUtils.saveString(getApplicationContext(), "channel", channel);
        ActivityStackManager.setApplication(this);
        DensityUtils.init(this);
        AutoLayoutConfigHooker.hook(this);
        // Assigned before the setup calls below, since code reached through getInstance would
        // otherwise see null.
        instance = this;

        // j() reads App.channel, so it has to come after the channel lookup above.
        j();
        ContextInitializer.getInstance().init(getApplicationContext());
        // The custom uncaught-exception handler, which relaunches the app, is installed only
        // outside debug mode.
        if (!UrlConfig.isDebugMode()) {
            CrashHandler.getInstance().init(this);
        }
        // Router logging and debug mode are switched on before ARouter.init so that init runs with
        // them.
        if (UrlConfig.isSignEnabled()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        AppContextHolder.init(this);
        ARouter.init(this);
        // Both this navigation and the one in i() need ARouter.init to have run first.
        ARouter.getInstance().build("/weex/init").navigation(this);

        i();    // 初始化消息中心
        h();    // 闪验sdk初始化

        g();    // 阿里百川sdk初始化

        // k() is false in any secondary process, and also when the process name cannot be read, so
        // f() runs only in the main process.
        if(k()){
            f();        // Kepler sdk初始化
        }
        e();        // 神策
        d();        // 穿山甲广告sdk初始化

    }

    /**
     *  穿山甲广告sdk初始化
     */
    private void d() {
        //在初始化前，获取权限
        TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
        // Called after requestPermissionIfNecessary, as the comment above asks; the app name comes
        // from the app_lable string resource.
        TTAdSdk.init(this,new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(getString(R.string.app_lable))
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(true) //打开sdk日志
                .directDownloadNetworkType(4, 3, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程
                .build());

    }

    /**
     * 初始化神策
     */
    private void e() {
        // The analytics server URL comes from UrlConfig, and log output follows the same
        // isSignEnabled flag that drives router debugging.
        SAConfigOptions options = new SAConfigOptions(UrlConfig.getSaServerUrl());
        options.enableJavaScriptBridge(true);
        // 15：启动、退出、点击、页面浏览四类事件全部自动采集
        options.setAutoTrackEventType(15)
                .enableLog(UrlConfig.isSignEnabled());
        SensorsDataAPI.startWithConfigOptions(this, options);

        // 注册全局app信息的属性
        SensorsTracker.registerSuperProperty("app_name", "\u8da3\u4e70\u624b");
        // Called back by the analytics SDK. With no login token it returns null, so no user fields
        // are added. Otherwise is_vip is true only when getIsVip() is exactly "1", and vip_level
        // is filled only then. For example, isVip "1" with level "3" gives
        // {"is_vip":true,"vip_level":"3","is_wechar":...}, while isVip "0" gives false and an
        // empty vip_level.
        SensorsTracker.registerDynamicSuperProperties2(new SensorsDataDynamicSuperProperties() {
            @Override
            public JSONObject getDynamicSuperProperties() {
                if (!UserSession.getInstance().hasToken()) {
                    return null;
                }
                boolean is_vip = false;
                String vip_level = "";
                if (TextUtils.equals("1", UserSession.getInstance().getIsVip())) {
                    is_vip = true;
                    vip_level = UserSession.getInstance().getVipLevel();
                }

                boolean is_wechar = UserSession.getInstance().isWechatLogin();

                try {
                    JSONObject props = new JSONObject();
                    props.put("is_vip", is_vip);
                    props.put("vip_level", vip_level);
                    props.put("is_wechar", is_wechar);
                    return props;
                } catch (Exception e) {
                    return null;
                }
            }
        });

        // Sends the channel read in onCreate as its own event; a failure is only printed, so
        // start-up goes on.
        try {
            JSONObject properties = new JSONObject();
            properties.put("channel",channel);
            SensorsTracker.trackChannelEvent2(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化Kepler SDK
     */
    private void f() {
        String KEPLER_APP_KEY = "YOUR_KEPLER_APP_KEY";          // 京东appKey
        String KEPLER_APP_CODE = "YOUR_KEPLER_APP_SECRET";          // 京东联盟code

        // The result only reaches the log, so a failed async init does not stop start-up.
        KeplerApiManager.asyncInitSdk(this, KEPLER_APP_KEY, KEPLER_APP_CODE,
                new AsyncInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.i("Kepler", "Kepler asyncInitSdk onSuccess ");
                    }

                    @Override
                    public void onFailure() {
                        Log.i("Kepler", "Kepler asyncInitSdk 授权失败，请检查 lib 工程资源引用；包名,签名证书是否和注册一致");
                    }
                });
    }

    /**
     * 初始化阿里百川SDK
     */
    private void g() {
        /**
         * 阿里百川sdk初始化
         * 设置全局的Navigation ResolveNavUrl接口，这个将被传入百川SDK中
         */
        AlibcNavigateCenter.registerNavigateUrl(new AlibcUrlNavigator());
        // The navigator is registered before asyncInit starts. Init then runs asynchronously with
        // an empty option map, and a failure is both logged and sent to crash reporting as a
        // caught exception carrying the code and message.
        AlibcTradeSDK.asyncInit(this, new HashMap<String, Object>(), new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                LogUtils.e("阿里百川 初始化success");
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("阿里百川 初始化fail code = "+code+", msg = "+msg);
                CrashReport.postCatchedException(new Throwable("阿里百川初始化失败 code="+code+"msg="+msg));
            }
        });
        // 关闭debug
        AlibcTradeCommon.turnOffDebug();
        // Debug and error logging for the trade SDK are switched off right after asyncInit is
        // started, not inside its callback.
        AlibcTradeCommon.closeErrorLog();
        AlibcTradeBiz.turnOffDebug();
    }

    /**
     * 自定义阿里百川跳转逻辑
     */
    class AlibcUrlNavigator implements AlibcNavigateCenter.IUrlNavigate{

        /**
         * Returning true marks the link as handled here, and any other link returns false.
         * "redpacket" must match exactly, while the second branch matches any link merely
         * containing the substring, such as a full web URL.
         */
        @Override
        public boolean openUrl(Context context, String link) {
            if(link.equals("redpacket")) {  //跳转到我的红包
                RouteUtils.openUrl(context, "weex://common?id=user&path=router_myRedEnvelope");
                return true;
            }else if(link.contains("baidu")){   //跳转到vip
                RouteUtils.openUrl(context, "weex://common?id=shop&path=router_vipIntroduce");
                return true;
            }
            return false;
        }
    }

    /**
     * Starts one-key login setup, then requests phone info at once without waiting for the init
     * callback. Both callbacks only log, except that the phone-info code, success or failure
     * alike, is stored in UserSession.sessionState.
     */
    private void h() {
        //获取取号信息

        OneKeyLoginManager.getInstance().init(getApplicationContext(), "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int    code, String result) {
                DebugLog.log("initOneKey---->", "code=" + code + " result=" + result);
            }

        });

        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {//成功与失败都返回码都会走这里 需要APP自己判断哪种情况
                DebugLog.log("getPhoneInfo---->", "code=" + code + " result=" + result);
                UserSession.sessionState = code;
            }
        });
    }
    /**
     * Acts only in the main process and inits only while the status is uninitialised, choosing the
     * sandbox environment when isSignEnabled is on and production otherwise.
     */
    private void initFMAgent(Application application) {
        if (TextUtils.equals(CommonUtils.getCurrentProcessName(application), application.getPackageName())) {
            try {
                if (UrlConfig.isSignEnabled()) {
                    FMAgent.openLog();//打开Log，发布后应关闭，否则有性能影响
                }
                if (TextUtils.equals(FMAgent.getInitStatus(), FMAgent.STATUS_UNINIT)) {
                    //环境有两种：生产环境、沙箱测试环境，传入FMAgent.ENV_PRODUCTION 进行生产环境测试，传入FMAgent.ENV_SANDBOX 进行沙箱环境测试。
                    //初始化时切换了API地址域名，需要重启APP才能生效。
                    FMAgent.init(application, UrlConfig.isSignEnabled() ? FMAgent.ENV_SANDBOX : FMAgent.ENV_PRODUCTION);
                }
            } catch (FMException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the message-centre service by route. The instanceof check also rejects a null or
     * different result, so notifications are cleared only when that service is available.
     */
    private void i() {
        //通过路由获取消息中心服务
        Object object = ARouter.getInstance().build("/message/init").navigation();
        if (object instanceof IJPushMessageManager) {
            ((IJPushMessageManager) object).clearAllNotifications();
        }

    }

    /**
     * Starts usage statistics tagged with App.channel and has that SDK report uncaught exceptions
     * too.
     */
    private void j() {
        String channel = App.channel;
        CommonUtils.log(App.class, "channel " + channel);
        //初始化统计分析
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", App.channel);
        TCAgent.setReportUncaughtExceptions(true);
    }


    /**
     * Both versions are read from the installed package info via CommonUtils; CrashReporter stores
     * them in its device info.
     */
    public String getVersionName() {
        return CommonUtils.getPackageInfo(this).versionName;
    }
    public int getVersionCode() {
        return CommonUtils.getPackageInfo(this).versionCode;
    }

    /**
     * True only when the process name from /proc equals the package name; a null name from a
     * failed read gives false.
     */
    private boolean k() {
        String packageName = getPackageName();
        String processName =  getProcessName(android.os.Process.myPid());
        if(packageName.equals(processName))
            return true;
        else return false;
    }

    /**
     * Reads /proc/<pid>/cmdline, which holds the name padded with NUL bytes and no newline.
     * readLine therefore returns the whole content, and trim, which strips characters up to U+0020
     * including NUL, leaves just the name. Errors are printed and null is returned, and an opened
     * reader is closed in finally.
     */
    private String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
