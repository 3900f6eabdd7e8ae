/*
 * ARouter service with a single lookup from a user id to a head-image URL string.
 */
package com.solvano.lib.services;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IHeadImageHelper extends IProvider {
    /**
     * 获取用户头像url
     *
     * @param userId 原始的用户id
     */
    String getHeadImageUrl(String userId);
}
