/*
 * Android service that hands out one shared binder when bound, and when started with an intent
 * that has a non-empty action, passes that action and its extras to ServiceActionDispatcher. Each
 * path through onStartCommand picks its restart mode from CommonConfig.isServiceStartSticky(): the
 * superclass default when true, START_NOT_STICKY when false. The other lifecycle callbacks are
 * final and only call the superclass.
 */
package cn.jiguang.privates.core.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.text.TextUtils;

import cn.jiguang.privates.core.ServiceActionDispatcher;
import cn.jiguang.privates.core.ServiceBinderHolder;
import cn.jiguang.privates.core.CommonConfig;
import cn.jiguang.privates.core.JLog;

/**
 * 公共Service，绑定时返回DataShare，启动时分发Action
 */
public class JCommonService extends Service {
    private static final String TAG = "JCommonService";
    /**
     * Static, so every instance of this service in the process returns the same DataShare object
     * from onBind.
     */
    private static ServiceBinderHolder.ServiceBinder mBinder;

    @Override
    public final IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The framework runs onCreate before onBind, so the binder exists before it is returned,
        // and a service recreated after onDestroy keeps the existing object.
        if (mBinder == null) {
            mBinder = new DataShare();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public final void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent reaches this method when the system restarts a sticky service, so it is
        // only logged and never dispatched.
        if (intent == null) {
            JLog.debug(TAG, "onStartCommand intent==null");
            if (CommonConfig.isServiceStartSticky()) {
                return super.onStartCommand(intent, flags, startId);
            } else {
                return Service.START_NOT_STICKY;
            }
        } else if (TextUtils.isEmpty(intent.getAction())) {
            JLog.debug(TAG, "onStartCommand intent.getAction==null");
            if (CommonConfig.isServiceStartSticky()) {
                return super.onStartCommand(intent, flags, startId);
            } else {
                return Service.START_NOT_STICKY;
            }
        } else {
            // The logged value comes from a separate call to super.onStartCommand made only to
            // build this message.
            JLog.debug(TAG, "onStartCommand intent.getAction:" + intent.getAction() + "," + super.onStartCommand(intent, flags, startId));
            //处理业务
            ServiceActionDispatcher.dispatch(this, intent.getAction(), intent.getExtras());
            if (CommonConfig.isServiceStartSticky()) {
                return super.onStartCommand(intent, flags, startId);
            } else {
                return Service.START_NOT_STICKY;
            }
        }
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
