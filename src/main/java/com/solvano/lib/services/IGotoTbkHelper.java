/*
 * Jump helper whose methods take an id or code plus a shareCode, together with newPresenter and
 * setHasNewVersion. Unlike most interfaces in this package it does not extend IProvider.
 * TBK_ROUTE_PATH holds a route path string.
 */
package com.solvano.lib.services;

public interface IGotoTbkHelper {
    String TBK_ROUTE_PATH = "/shopping/gotoTbk";

    void checkTaobaoJump(String tao, String shareCode);

    void checkTaobaoJumpGoodsUrl(String taoBaoId, String shareCode);

    void checkTaobaoJumpUrl(String taoBaoId, String shareCode);

    void gotoShopLinkUrl(String openSid, String avfsId);

    void gotoGoods(String goodsId, String goodsSource, String shareCode);

    void newPresenter();

    void setHasNewVersion();
}
