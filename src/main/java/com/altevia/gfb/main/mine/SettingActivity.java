/*
 * Hosts SettingsFragment as the settings screen, reached through the "/app/setting" route or
 * createIntent, and passes it the RespMineInfo carried in the "info" extra.
 */
package com.altevia.gfb.main.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.base.AbsActivity;
import com.altevia.gfb.data.remote.model.resp.RespMineInfo;
import com.altevia.gfb.main.more.SettingsFragment;

@Route(path = "/app/setting")
public class SettingActivity extends AbsActivity{
    public static Intent createIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    protected int layout() {
        // No layout id is given; the screen's content is the fragment that onCreate places into
        // android.R.id.content.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the intent has no "info" extra, getSerializableExtra returns null and null is what
        // newFragment receives.
        loadRootFragment(android.R.id.content, SettingsFragment.newFragment((RespMineInfo) getIntent().getSerializableExtra("info")));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void dataBind() {

    }

}
