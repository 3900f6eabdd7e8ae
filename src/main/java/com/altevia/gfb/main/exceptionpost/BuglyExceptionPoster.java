/*
 * Sends the app's error reports to the Bugly crash-report SDK. Plain messages are wrapped in a new
 * Throwable, so their stack trace starts here; exceptions are posted as they are, and init does
 * nothing.
 */
package com.altevia.gfb.main.exceptionpost;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.services.ExceptionPostManager;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 异常上报服务提供者（Bugly平台）
 */

@Route(path = "/tool/exceptionPostManager")
public class BuglyExceptionPoster implements ExceptionPostManager {
    @Override
    public void init(Context context) {

    }

    @Override
    public void postErrorMessage(String message) {
        CrashReport.postCatchedException(new Throwable(message));
    }

    @Override
    public void postException(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
    }
}
