/*
 * Starts a third-party login chosen by an int type. The listener is a raw ICommonListener, so
 * onSuccess receives its result as Object.
 */
package com.solvano.lib.services;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IThridLoginManager extends IProvider {
    void loginWithThirdParty(int type, boolean isAutoLogin,ICommonListener icommonListener);
}
