/*
 * Started Android service that runs one update check through WeexJsUpdater as soon as it is
 * created, or after connectivity returns if the device is offline. However the check ends, the
 * updater calls onUpdateUnavailable, which stops the service.
 */
package com.solvano.weex.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.NetworkUtils;

// 检查更新结束后，onUpdateUnavailable里会关闭这个service
public class WeexJsUpdateService extends Service implements WxJsView {
	@Override
	public void onCreate() {
		super.onCreate();

		CommonUtils.log(getClass(), "onCreate");

		updater = new WeexJsUpdater(this, this);
		if (NetworkUtils.isConnected(this)) {
			updater.checkUpdate();
		}  else {
			// 网络不可用时，等网络连接后再检查更新
			registerNetworkReceiver();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int i, int i1) {
		CommonUtils.log(getClass(), "onStartCommand");
		return super.onStartCommand(intent, i, i1);
	}

	/**
	 * The flag is set before registering so that the first CONNECTED broadcast triggers the check;
	 * a new receiver instance is registered here and unregisters itself.
	 */
	private void registerNetworkReceiver() {
		waitingForNetwork = true;
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(new NetworkReceiver(), filter);
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service can only be started, not bound.
		return null;
	}

	private boolean waitingForNetwork;
	private WeexJsUpdater updater;

	@Override
	public void onUpdateUnavailable() {
		stopSelf();
	}

	public class NetworkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				Parcelable parcelableExtra = intent
						.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				if (null != parcelableExtra) {
					NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
					NetworkInfo.State state = networkInfo.getState();
					boolean isConnected = state == NetworkInfo.State.CONNECTED;
					// Work happens only on a CONNECTED state while still waiting. Clearing the
					// flag and unregistering first turns later broadcasts into no-ops, so
					// checkUpdate runs once.
					if (isConnected && waitingForNetwork) {
						waitingForNetwork = false;
						unregisterReceiver(this);
						updater.checkUpdate();
					}
				}
			}
		}
	}
}
