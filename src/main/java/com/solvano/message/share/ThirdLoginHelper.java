/*
 * Runs a third-party login through ShareSDK for one platform and reports the result to an
 * ICommonListener as a ThridPartInfoDomain. Callers set the platform name and the listener, then
 * call login. If the platform already holds valid authorization and clearAuth is false, the stored
 * credentials are reported at once; otherwise a user-info request is started. Successful user-info
 * callbacks are posted to messageHandler, which copies the token, user id, icon and name from the
 * platform's stored record. Errors and cancellations call onFailure directly from the callback.
 */
package com.solvano.message.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.solvano.lib.domain.ThridPartInfoDomain;
import com.solvano.lib.services.ICommonListener;
import com.solvano.lib.utils.LogUtils;

import java.util.HashMap;

/**
 * 第三方登录助手类
 */
public class ThirdLoginHelper {

	private Context context;
	private ICommonListener listener;
	private Handler handler;


	/**
	 * Must be called before login; a null name makes login return without ever calling the
	 * listener.
	 */
	public void setPlatform(String platform, boolean clearAuth) {
		this.platformName = platform;
		this.clearAuth = clearAuth;
	}

	public void setListener(ICommonListener listener) {
		this.listener = listener;
	}

	private String platformName;
	private boolean clearAuth;

	private static final int MSG_AUTH_START = 1;
	private static final int MSG_AUTH_ERROR = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_SUCCESS = 4;
	private static final int MSG_USER_INFO = 5;

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that
	 * constructs this helper, and onSuccess for fresh logins is delivered on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Platform platform = (Platform)msg.obj;
			ThridPartInfoDomain d = new ThridPartInfoDomain();
			// Values come from the platform's persisted record, which is filled once the user info
			// has been fetched.
			String token = platform.getDb().getToken();
			String openId = platform.getDb().getUserId();
			String platformName = platform.getName();
			String profilePath = platform.getDb().getUserIcon();
			String nickName = platform.getDb().getUserName();
			LogUtils.e("+++++++++++"+profilePath);
			LogUtils.e("+++openId++++++++"+openId);
			// Logs only whether a token exists, never the token itself.
			LogUtils.e("+++accessToken++++++++"+(token != null));

			d.setAccessToken(token);
			d.setNickName(nickName);
			d.setOpenId(openId);
			d.setPlatformName(platformName);
			d.setProfilePath(profilePath);
			listener.onSuccess(d);
		}
	};


	public void login(Context context){
		this.context = context.getApplicationContext();

		if(platformName == null) {
			return;
		}

		//根据平台对象判断授权是否有效
		Platform platform = ShareSDK.getPlatform(platformName);
		if(platform == null) {
			return;
		}

		LogUtils.e(platform.isAuthValid()+"，"+clearAuth);
		platform.SSOSetting(false);
		// When authorization is valid and clearAuth is true, the account is removed and execution
		// falls through to a new user-info request instead of returning.
		if(platform.isAuthValid() && clearAuth) {//需要清除授权信息
			//重新进行第三方授权登录
			platform.removeAccount(true);
		}else if(platform.isAuthValid()){
			//已接入成功
			ThridPartInfoDomain d = new ThridPartInfoDomain();
			// Same field mapping as messageHandler, so both success paths give the listener
			// identically filled objects.
			String token = platform.getDb().getToken();
			String openId = platform.getDb().getUserId();
			String platformName = platform.getName();
			String profilePath = platform.getDb().getUserIcon();
			LogUtils.e("+++++++++++isAuthValid"+profilePath);
			String nickName = platform.getDb().getUserName();
			d.setAccessToken(token);
			d.setNickName(nickName);
			d.setOpenId(openId);
			d.setPlatformName(platformName);
			d.setProfilePath(profilePath);
			listener.onSuccess(d);
			return;
		}


		//设置回调--设置监听
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
				// Only results of the user-info action are reported; callbacks for any other
				// action are dropped.
				if (action == Platform.ACTION_USER_INFOR) {
					messageHandler.obtainMessage(
							MSG_AUTH_SUCCESS, plat).sendToTarget();
				}
			}

			@Override
			public void onError(Platform plat, int action, Throwable t) {
				if (action == Platform.ACTION_USER_INFOR) {
					listener.onFailure(new Exception(t));
				}
			}
			@Override
			public void onCancel(Platform plat, int action){
				if (action == Platform.ACTION_USER_INFOR) {
					listener.onFailure(new Exception("取消登录"));
				}
			}
		});
		// A null argument requests the current account's info; results arrive through the listener
		// set just above, so it must be registered before this call.
		platform.showUser(null);
	}
}
