/*
 * Two mini-app launchers with identical signatures, each taking a Context, a full path and an int
 * wxEnvType.
 */
package com.solvano.lib.services;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IShareHelper extends IProvider {
    void launchMiniApp(Context context, String fullPath, int wxEnvType);
    void launchPmMiniApp(Context context, String fullPath, int wxEnvType);
}
