/*
 * ARouter service returning the web-app Activity class, for callers that start it by Class
 * reference.
 */
package com.solvano.lib.services;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IWebAppActivityProvider extends IProvider {

    Class<? extends Activity> getWebAppActivityClass();
}
