/*
 * Row model for one share option: scene type, display name (also its key in SharedApiManager's
 * map), icon resource id and the api object that performs the share; as an Item it can be bound by
 * the recycler adapter.
 */
package com.altevia.gfb.main.shared;

import android.support.annotation.DrawableRes;

import com.solvano.lib.view.recyclerview.compat.Item;

/**
 * 分享项
 */
public class SharedItem implements Item {

    /**
     * 分享类型 - 分享用途标识
     */
    private String type;

    /**
     * 分享名称
     */
    private String name;

    /**
     * 分享项图标
     */
    @DrawableRes
    private int iconRes;

    /**
     * 分享入口
     */
    private ISharedApi api;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 0 when SharedApiManager's getIdentifier lookup found no icon.
     */
    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
    }

    public ISharedApi getApi() {
        return api;
    }

    public void setApi(ISharedApi api) {
        this.api = api;
    }

}
