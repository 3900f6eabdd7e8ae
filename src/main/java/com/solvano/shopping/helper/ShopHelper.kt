/*
 * Opens a shopping target through a fixed fallback order and reports which branch ran as a text
 * message to the caller's callback. Each jump method first tries an external app through an
 * ACTION_VIEW intent. jumpToShop can then share the title and URL through a service looked up by
 * its ARouter path. Both methods can fall back to the in-app web browser route. isAppInstalled
 * decides whether the app branches may run.
 */
package com.solvano.shopping.helper

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solvano.lib.services.ISharedManager
import com.solvano.lib.services.IShopHelper

@Route(path = "/shopping/shopHelper")
class ShopHelper : IShopHelper {
    override fun init(context: Context?) {
    }

    override fun jumpToShop(
        context: Context,
        mobileUrl: String?,
        appUrl: String?,
        shareTitle: String?,
        shareUrl: String?,
        callBack: IShopHelper.CallBack
    ) {
        // The app branch needs both the package installed and a non-empty appUrl; if appUrl is
        // empty, an installed app is passed over.
        if (isAppInstalled(context, PDD_PACKAGE_NAME) && !TextUtils.isEmpty(appUrl)) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)))
            callBack.result("跳转app成功")
        } else if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareUrl) && isAppInstalled(
                context,
                WX_PACKAGE_NAME
            )
        ) {
            // This branch is reached only when both share fields are non-empty and the package in
            // WX_PACKAGE_NAME is installed.
            val `object` = ARouter.getInstance().build("/shared/manager").navigation()
            if (`object` != null && `object` is ISharedManager) {
                `object`.shareWithTitle(shareTitle, shareUrl)
                callBack.result("跳转到小程序")
            }
        } else if (!TextUtils.isEmpty(mobileUrl)) {
            // Opens mobileUrl in the browser route with an empty title.
            ARouter.getInstance().build("/web/browser")
                .withString("url", mobileUrl)
                .withString("title", "")
                .withString("pushType", "push")
                .withBoolean("fixedTitle", false)
                .navigation()
            callBack.result("跳转web成功")
        } else {
            // Reached when no app branch applied and mobileUrl is null or empty.
            callBack.result("既没有安装app,且mobileUrl为null")
        }
    }

    override fun jumpToShopItem(
        context: Context,
        mobileUrl: String?,
        appUrl: String?,
        shareTitle: String?,
        shareUrl: String?,
        callBack: IShopHelper.CallBack
    ) {
        // The same order as jumpToShop, but with no sharing step between the app and the web
        // fallback.
        if (isAppInstalled(context, VIP_SHOP_PACKAGE_NAME) && !TextUtils.isEmpty(appUrl)) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)))
            callBack.result("跳转app成功")
        } else if (!TextUtils.isEmpty(mobileUrl)) {
            ARouter.getInstance().build("/web/browser")
                .withString("url", mobileUrl)
                .withString("title", "")
                .withString("pushType", "push")
                .withBoolean("fixedTitle", false)
                .navigation()
            callBack.result("跳转web成功")
        } else {
            callBack.result("既没有安装app,且mobileUrl为null")
        }
    }

    companion object {
        private const val VIP_SHOP_PACKAGE_NAME = "com.achievo.vipshop"
        private const val PDD_PACKAGE_NAME = "com.xunmeng.pinduoduo"
        private const val WX_PACKAGE_NAME = "com.tencent.mm"

        /**
         * 检测安装包
         */
        fun isAppInstalled(context: Context, pkgName: String): Boolean {
            // getPackageInfo throws NameNotFoundException for an unknown package. Any
            // RuntimeException is also reported as not installed, so the method returns false
            // instead of throwing.
            val packageManager = context.packageManager
            var installed = false
            try {
                packageManager.getPackageInfo(pkgName, PackageManager.GET_GIDS)
                installed = true
            } catch (e: PackageManager.NameNotFoundException) {
                installed = false
            } catch (e: RuntimeException) {
                installed = false
            }

            return installed
        }
    }


}
