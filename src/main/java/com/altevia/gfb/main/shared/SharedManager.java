package com.altevia.gfb.main.shared;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altevia.gfb.main.shared.api.WeChatSharedApi;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvano.lib.services.ISharedManager;
import com.solvano.lib.utils.ImageUtils;
import com.solvano.lib.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * The sharing service that web pages, dialogs and the shop call: pictures and web pages go to
 * WeChat through WeChatSharedApi (which tells the user when WeChat is missing), a goods path opens
 * in the mini program, and a picture is saved to the gallery. Callers init it with their screen
 * before each call.
 */
@Route(path = "/shared/manager")
public class SharedManager implements ISharedManager {

    /** GroupShareDialog's srcFrom for Moments; its other channel is a chat. */
    private static final int SRC_TIMELINE = 2;

    private Context context;
    private WeChatSharedApi weChat;

    @Override
    public void init(Context context) {
        this.context = context;
        if (weChat == null) {
            weChat = new WeChatSharedApi();
        }
    }

    @Override
    public void shareBitmap(Bitmap shareBitmap, int srcFrom) {
        SharedParams params = new SharedParams();
        params.setImage(shareBitmap);
        if (srcFrom == SRC_TIMELINE) {
            weChat.sharedImageToTimeline(context, params);
        } else {
            weChat.sharedImageToSession(context, params);
        }
    }

    /**
     * Saves the picture at url to the gallery.
     */
    @Override
    public void shareByUrl(String url) {
        ImageUtils.downloadImageToLocal(context, url, new ImageUtils.ImagePathListener() {
            @Override
            public void onImageSaved(String path) {
                ToastUtils.show(TextUtils.isEmpty(path) ? "保存失败" : "已保存到相册");
            }

            @Override
            public void onImageFailed() {
                ToastUtils.show("保存失败");
            }
        });
    }

    /**
     * Opens the mini program at the page path in content (the shop's goods); the title goes with
     * it in the caller only.
     */
    @Override
    public void shareWithTitle(String title, String content) {
        weChat.launchPmMiniApp(context, content, 0);
    }

    /**
     * Shares the page at webUrl with its title and description; sessionType "1" (WeChat's
     * timeline scene) shares to Moments, any other to a chat. The picture at iconUrl is the
     * thumbnail.
     */
    @Override
    public void shareWebPage(final String sessionType, final String description, final String title, String iconUrl,
                             final String webUrl) {
        loadBitmap(iconUrl, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap icon, @Nullable Transition<? super Bitmap> transition) {
                SharedParams params = new SharedParams();
                params.setWebUrl(webUrl);
                params.setTitle(title);
                params.setDescription(description);
                params.setIcon(icon);
                if (String.valueOf(SendMessageToWX.Req.WXSceneTimeline).equals(sessionType)) {
                    weChat.sharedUrlToTimeline(context, params);
                } else {
                    weChat.sharedUrlToSession(context, params);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastUtils.show("分享失败");
            }
        });
    }

    /**
     * Shares the picture at url to a WeChat chat.
     */
    @Override
    public void shareToWeChat(String url) {
        loadBitmap(url, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap image, @Nullable Transition<? super Bitmap> transition) {
                SharedParams params = new SharedParams();
                params.setImage(image);
                weChat.sharedImageToSession(context, params);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastUtils.show("分享失败");
            }
        });
    }

    /**
     * Nothing in the app shares to Weibo; it holds no Weibo SDK.
     */
    @Override
    public void shareToWeibo(String content) {
    }

    /**
     * Nothing in the app shares to QQ; it holds no QQ share SDK.
     */
    @Override
    public void shareToQq(String content) {
    }

    private void loadBitmap(String url, SimpleTarget<Bitmap> target) {
        Glide.with(context.getApplicationContext()).asBitmap().load(url).into(target);
    }
}
