/*
 * ARouter service with one method that navigates from a Context to the home screen.
 */
package com.solvano.lib.services;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IJumpHelper extends IProvider {
    void jumpToHome(Context context);
}
