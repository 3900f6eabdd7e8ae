/*
 * Registers under the "/main/imagehelper" route an IHeadImageHelper whose init does nothing and
 * whose URL lookup is handed to MyMessage.buildHeadImageUrl.
 */
package com.altevia.gfb.main.mine;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.services.IHeadImageHelper;

@Route(path = "/main/imagehelper")
public class MainImageHelper implements IHeadImageHelper{
    @Override
    public void init(Context context) {

    }

    @Override
    public String getHeadImageUrl(String headimg) {
        return MyMessage.buildHeadImageUrl(headimg);
    }
}
