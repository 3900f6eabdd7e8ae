/*
 * Sends content and mini program launch requests to WeChat through the WeChat Open SDK and is
 * registered with ARouter under "/main/shareHelper" as the IShareHelper service. Each public share
 * method carries a runtime @Type pairing a scene with a share type, and forwards to one of three
 * private builders with a flag choosing session or timeline. Each builder first checks that WeChat
 * is installed, then lazily creates the SDK handle, fills a request from SharedParams and returns
 * what sendReq reports. Mini program launches use a second handle registered under a separate app
 * id.
 */
package com.altevia.gfb.main.shared.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.WorkerThread;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.services.IShareHelper;
import com.solvano.lib.utils.AppContextHolder;
import com.solvano.lib.utils.ImageUtils;
import com.solvano.lib.utils.BitmapUtils;
import com.solvano.lib.utils.LogUtils;
import com.solvano.lib.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.altevia.gfb.main.shared.ISharedApi;
import com.altevia.gfb.main.shared.SharedParams;
import com.altevia.gfb.main.shared.annotation.Type;
import com.altevia.gfb.main.shared.cons.SceneType;
import com.altevia.gfb.main.shared.cons.SharedType;
import com.altevia.global.App;

/**
 * 描述：微信分享接口。
 */
@Route(path = "/main/shareHelper")
public class WeChatSharedApi implements IShareHelper, ISharedApi {
    /**
     * Main SDK handle, created once by initWXApi; the constructor already creates it, so the share
     * methods and getApi see a non-null handle after construction.
     */
    private IWXAPI mWXApi;
    /**
     * Second handle for the other app id; only launchPmMiniApp creates it, so getPmApi returns
     * null until that method has passed the install check once.
     */
    private IWXAPI mWXPmApi;

    /**
     * Uses the application instance so the handle exists before any caller supplies a Context.
     */
    public WeChatSharedApi() {
        this.initWXApi(App.getInstance());
    }

    @WorkerThread
    @Type(sceneType = SceneType.WX_SESSION, sharedType = SharedType.SHARED_WEB)
    public boolean sharedUrlToSession(Context context, SharedParams params) {
        return this.sharedUrl(context, params, false);
    }

    @WorkerThread
    @Type(sceneType = SceneType.WX_TIMELINE, sharedType = SharedType.SHARED_WEB)
    public boolean sharedUrlToTimeline(Context context, SharedParams params) {
        return this.sharedUrl(context, params, true);
    }

    @WorkerThread
    @Type(sceneType = SceneType.WX_SESSION, sharedType = SharedType.SHARED_TEXT)
    public boolean sharedTextToSession(Context context, SharedParams params) {
        return this.sharedText(context, params, false);
    }

    @WorkerThread
    @Type(sceneType = SceneType.WX_TIMELINE, sharedType = SharedType.SHARED_TEXT)
    public boolean sharedTextToTimeline(Context context, SharedParams params) {
        return this.sharedText(context, params, true);
    }

    @WorkerThread
    @Type(sceneType = SceneType.WX_SESSION, sharedType = SharedType.SHARED_IMAGE)
    public boolean sharedImageToSession(Context context, SharedParams params) {
        return this.sharedImage(context, params, false);
    }

    @WorkerThread
    @Type(sceneType = SceneType.WX_TIMELINE, sharedType = SharedType.SHARED_IMAGE)
    public boolean sharedImageToTimeline(Context context, SharedParams params) {
        return this.sharedImage(context, params, true);
    }

    @Type(sceneType = SceneType.WX_MINI_APP, sharedType = SharedType.SHARED_MINI_APP)
    public boolean launchMiniApp(Context context, SharedParams params) {
        // Without WeChat installed, a toast is shown and false is returned before the SDK is
        // touched, so no request is sent.
        if (!AppContextHolder.isWeChatInstalled(context)) {
            ToastUtils.show("抱歉，您未安装微信");
            return false;
        }
        this.initWXApi(context);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.miniprogramType = params.getMiniAppType();
        req.path = params.getMiniAppPath();
        // userName selects the target mini program; launchPmMiniApp builds the same request but
        // sends it through the other handle with its own userName.
        req.userName = "YOUR_MINI_APP_USER_NAME";
        return this.mWXApi.sendReq(req);
    }

    @Type(sceneType = SceneType.WX_MINI_APP, sharedType = SharedType.SHARED_MINI_APP)
    public boolean launchPmMiniApp(Context context, SharedParams params) {
        if (!AppContextHolder.isWeChatInstalled(context)) {
            ToastUtils.show("抱歉，您未安装微信");
            return false;
        } else {
            this.initWXPmApi(context);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.miniprogramType = params.getMiniAppType();
            req.path = params.getMiniAppPath();
            req.userName = "YOUR_PM_MINI_APP_USER_NAME";
            // Logs type, path and userName joined by commas, for example "0,pages/index,..." for
            // type 0.
            LogUtils.e(new Object[]{req.miniprogramType + "," + req.path + "," + req.userName});
            return this.mWXPmApi.sendReq(req);
        }
    }

    /**
     * Builds a webpage message with the URL, title, description and the icon bitmap as thumbnail;
     * the result is whatever sendReq returns for the request.
     */
    private boolean sharedUrl(Context context, SharedParams params, boolean isTimeline) {
        if (!AppContextHolder.isWeChatInstalled(context)) {
            ToastUtils.show("抱歉，您未安装微信");
            return false;
        } else {
            this.initWXApi(context);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = params.getWebUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = params.getTitle();
            msg.description = params.getDescription();
            msg.setThumbImage(params.getIcon());
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Transaction is "webpage" followed by the current time in milliseconds, so two
            // requests sent in different milliseconds get distinct ids.
            req.transaction = this.buildTransaction("webpage");
            req.message = msg;
            // The boolean picks WXSceneTimeline when true and WXSceneSession when false.
            req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            return this.mWXApi.sendReq(req);
        }
    }

    private boolean sharedText(Context context, SharedParams params, boolean isTimeline) {
        if (!AppContextHolder.isWeChatInstalled(context)) {
            ToastUtils.show("抱歉，您未安装微信");
            return false;
        } else {
            this.initWXApi(context);
            WXTextObject textObj = new WXTextObject();
            textObj.text = params.getText();
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = params.getDescription();
            // Passes the icon to ImageUtils.scaleBitmap with 100 and 100 before setting it as
            // thumbnail; unlike sharedUrl this message gets no title.
            Bitmap thumb = ImageUtils.scaleBitmap(params.getIcon(), 100, 100);
            msg.setThumbImage(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = this.buildTransaction("text");
            req.message = msg;
            req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            return this.mWXApi.sendReq(req);
        }
    }

    private boolean sharedImage(Context context, SharedParams params, boolean scenseTimeline) {
        if (!AppContextHolder.isWeChatInstalled(context)) {
            ToastUtils.show("抱歉，您未安装微信");
            return false;
        } else {
            this.initWXApi(context);
            WXImageObject imgObj = new WXImageObject(params.getImage());
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // Thumbnail is 150 px wide with the height kept in proportion by integer math: a
            // 600x400 image gives 400*150/600 = 100, so 150x100; a 1000x333 image gives 49950/1000
            // = 49 after truncation.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(params.getImage(), 150, params.getImage().getHeight() * 150 / params.getImage().getWidth(), true);
            // The thumbnail goes in as raw bytes through BitmapUtils, while the full bitmap
            // travels in WXImageObject.
            msg.thumbData = BitmapUtils.bitmapToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = this.buildTransaction("img");
            req.message = msg;
            req.scene = scenseTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            return this.mWXApi.sendReq(req);
        }
    }

    public IWXAPI getApi() {
        return this.mWXApi;
    }

    /**
     * Creates and registers the handle only on the first call, so repeated shares reuse it; the
     * application context keeps the handle from holding the passed Activity.
     */
    private void initWXApi(Context context) {
        if (this.mWXApi == null) {
            this.mWXApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WX_APP_ID");
            this.mWXApi.registerApp("YOUR_WX_APP_ID");
        }
    }

    public IWXAPI getPmApi() {
        return this.mWXPmApi;
    }

    private void initWXPmApi(Context context) {
        if (this.mWXPmApi == null) {
            this.mWXPmApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WX_PM_APP_ID");
            this.mWXPmApi.registerApp("YOUR_WX_PM_APP_ID");
        }
    }

    private String buildTransaction(String type) {
        // Returns the type with the epoch millis appended, e.g. "img" plus the digits of
        // currentTimeMillis; a null type yields the digits alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * IShareHelper entry point: wraps path and type in a SharedParams and delegates, discarding
     * the boolean result.
     */
    @Override
    public void launchMiniApp(Context context, String miniAppPath, int miniAppType) {
        SharedParams params = new SharedParams();
        params.setMiniAppPath(miniAppPath);
        params.setMiniAppType(miniAppType);
        this.launchMiniApp(context, params);
    }

    @Override
    public void launchPmMiniApp(Context context, String miniAppPath, int miniAppType) {
        SharedParams params = new SharedParams();
        params.setMiniAppPath(miniAppPath);
        // Both sides compare fixed strings; "release" matches neither "debug" nor "dev", so type 0
        // is set and the miniAppType argument is not read.
        if (!"release".equals("debug") && !"release".equals("dev")) {
            params.setMiniAppType(0);
        } else {
            params.setMiniAppType(2);
        }
        this.launchPmMiniApp(context, params);
    }

    /**
     * Lets callers create and register the main handle early with their own Context; it does
     * nothing if the constructor already did so.
     */
    @Override
    public void init(Context context) {
        this.initWXApi(context);
    }


}
