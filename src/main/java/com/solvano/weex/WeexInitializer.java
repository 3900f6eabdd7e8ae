/*
 * Sets up Weex when the routed init hook runs. It first adds a foreground/background listener, but
 * only in the main process. It then initializes Fresco and the Weex SDK with a Fresco image
 * adapter and an OkHttp3 HTTP adapter. Debug logging is turned on when UrlConfig reports signing
 * enabled. Last, it registers the custom event module and components, then BindingX. Both steps
 * use the application context cast to Application, not the context passed in.
 */
package com.solvano.weex;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.bindingx.plugin.weex.BindingX;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.services.IModelInit;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.Foreground;
import com.solvano.weex.commons.FrescoImageAdapter;
import com.solvano.weex.commons.FrescoImageComponent;
import com.solvano.weex.commons.WeexForegroundListener;
import com.solvano.weex.extend.component.ApassInput;
import com.solvano.weex.extend.component.VCodeInput;
import com.solvano.weex.extend.component.WXCommissionCard;
import com.solvano.weex.extend.component.WXIdAuthCard;
import com.solvano.weex.extend.component.WXNaviRightBtn;
import com.solvano.weex.extend.component.WXWalletProgress;
import com.solvano.weex.extend.module.WXEventModule;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.okhttp3.Okhttp3WXHttpAdapter;
import com.taobao.weex.utils.LogLevel;

@Route(path = "/weex/init")
public class WeexInitializer implements IModelInit {

    @Override
    public void init(Context context) {
        // The foreground listener is set up before the Weex engine; the two steps share no state.
        initForeground((Application) context.getApplicationContext());
        initWeex((Application) context.getApplicationContext());
    }

    private void initForeground(Application app) {
        // 在主进程中初始化前后台切换监听器
        if (TextUtils.equals(CommonUtils.getProcessName(app), app.getPackageName())) {
            Foreground.init2(app);
            Foreground.getInstance().addListener(new WeexForegroundListener());
        }

    }

    private void initWeex(Application application) {
        // All initialization and registration share one try block. A WXException from any call
        // skips every later registration and BindingX, and is only printed.
        try {
            // Fresco is initialized ahead of the engine, which is configured with the
            // Fresco-backed image adapter.
            Fresco.initialize(application);
            InitConfig config = new InitConfig.Builder().setImgAdapter(new FrescoImageAdapter())
                    .setHttpAdapter(new Okhttp3WXHttpAdapter()).build();
            WXSDKEngine.initialize(application, config);
            // Debug logging follows the signing switch, not AppConfig.DEBUG. When it is true, the
            // SDK log level drops to DEBUG and debug logs are opened.
            boolean isDebug = UrlConfig.isSignEnabled();
            if (isDebug) {
                WXEnvironment.sLogLevel = LogLevel.DEBUG;
                WXEnvironment.setOpenDebugLog(true);
            }

            //注册事件模块。
            WXSDKEngine.registerModule("event", WXEventModule.class);
            //注册input组件
            WXSDKEngine.registerComponent("input", ApassInput.class);
            //短信验证码请求
            WXSDKEngine.registerComponent("vcode-input", VCodeInput.class);
            //身份证解析
            WXSDKEngine.registerComponent("WXIdAuthCard", WXIdAuthCard.class);
            //佣金明细
            WXSDKEngine.registerComponent("WXCommissionCard", WXCommissionCard.class);
            //钱包动画
            WXSDKEngine.registerComponent("WXWalletProgress", WXWalletProgress.class);
            //导航栏右边按钮
            WXSDKEngine.registerComponent("WXNaviRightBtn", WXNaviRightBtn.class);
            //覆写image组件
            WXSDKEngine.registerComponent("image", FrescoImageComponent.class);
            BindingX.register();
        } catch (WXException e) {
            e.printStackTrace();
        }
    }


}
