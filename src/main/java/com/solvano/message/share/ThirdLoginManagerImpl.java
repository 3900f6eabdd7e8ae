/*
 * Exposes third-party login as an ARouter service. init registers the app with MobSDK and keeps
 * the context, and each login maps a channel number to a ShareSDK platform name and hands it to a
 * fresh ThirdLoginHelper.
 */
package com.solvano.message.share;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.services.ICommonListener;
import com.solvano.lib.services.IThridLoginManager;
import com.solvano.lib.utils.DeviceInfoUtils;
import com.solvano.lib.utils.LogUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.mob.MobSDK;

@Route(path="/thridlogin/manager")
public class ThirdLoginManagerImpl implements IThridLoginManager{

	private Context context;

	/**
	 * 初始化，参数 appKey
	 * @param context
	 */
	@Override
	public void init(Context context) {
		this.context = context;
		MobSDK.init(context, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
	}

	/**
	 * 第三方登录
	 * @param channel 第三方渠道，1 微信，2 QQ
	 * @param clearAuth 是否清除授权信息
	 */
	@Override
	public void loginWithThirdParty(int channel, boolean clearAuth, ICommonListener listener) {
		// A new helper per call, so the platform, flag and listener of one login cannot carry over
		// into the next.
		ThirdLoginHelper helper = new ThirdLoginHelper();
		String platform = null;
		// Any channel other than 1 or 2 leaves platform null; helper.login then returns early and
		// the listener is never called.
		if(channel == 1) {
			platform = Wechat.NAME;
			// Only WeChat is checked for an installed client; a missing client shows a toast and
			// returns without calling the listener.
			if(!DeviceInfoUtils.isAppInstalled(context, "com.tencent.mm")){
				TooltipUtils.showToast("您尚未安装微信哦~");
				return;
			}
		} else if(channel == 2){
			platform = QQ.NAME;
		}
		LogUtils.e("loginByThirdParty path3 "+platform+","+clearAuth);
		helper.setPlatform(platform, clearAuth);
		helper.setListener(listener);
		// Uses the context stored by init, so init must run first.
		helper.login(context);
	}
}
