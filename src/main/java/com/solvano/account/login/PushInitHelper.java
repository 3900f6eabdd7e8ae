/*
 * Looks up the push message service by route path; when it resolves to an IJPushMessageManager,
 * its registration id goes to the analytics tracker, otherwise nothing happens.
 */
package com.solvano.account.login;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.analytics.SensorsTracker;
import com.solvano.lib.services.IJPushMessageManager;

public class PushInitHelper {

    public static void initPushMessage(){
        Object jPushMessageManager = ARouter.getInstance().build("/message/init").navigation();
        if( jPushMessageManager instanceof IJPushMessageManager) {
            SensorsTracker.setPushId(((IJPushMessageManager) jPushMessageManager).getRegistrationId());
        }
    }

}
