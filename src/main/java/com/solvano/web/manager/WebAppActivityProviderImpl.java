/*
 * ARouter service that reports WebAppActivity as the activity class used to show web apps. Its
 * init needs no setup.
 */
package com.solvano.web.manager;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.services.IWebAppActivityProvider;
import com.solvano.web.WebAppActivity;

@Route(path = "/web/activityProvider")
public class WebAppActivityProviderImpl implements IWebAppActivityProvider {
    @Override
    public Class<? extends Activity> getWebAppActivityClass() {
        return WebAppActivity.class;
    }

    @Override
    public void init(Context context) {

    }
}
