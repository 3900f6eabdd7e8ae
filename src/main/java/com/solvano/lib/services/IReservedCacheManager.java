/*
 * ARouter service with one method that clears the reserved cache and returns nothing.
 */
package com.solvano.lib.services;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IReservedCacheManager extends IProvider {

    void clearReservedCache();
}
