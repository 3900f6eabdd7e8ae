/*
 * ARouter service with one method that takes no arguments, setHasNewVersion; IGotoTbkHelper
 * declares a method with the same signature.
 */
package com.solvano.lib.services;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IActivityConfigHelper extends IProvider {
    void setHasNewVersion();
}
