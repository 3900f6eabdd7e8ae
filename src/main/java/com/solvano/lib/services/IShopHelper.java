/*
 * Two jumps, one to a shop and one to a shop item, take the same source, skuId, shopId and
 * taoBaoItemId strings. Both report back through CallBack with a jumpType string.
 */
package com.solvano.lib.services;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IShopHelper extends IProvider {
    void jumpToShop(Context context, String source, String skuId, String shopId, String taoBaoItemId, CallBack callBack);

    void jumpToShopItem(Context context, String source, String skuId, String shopId, String taoBaoItemId, CallBack callBack);

    interface CallBack {
        void result(String jumpType);
    }
}
