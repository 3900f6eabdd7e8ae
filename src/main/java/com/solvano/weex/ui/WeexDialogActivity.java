/*
 * Weex page shown as an overlay at route /weex/dialog. It makes the status bar transparent and
 * paints the root view with the bgColor intent param, or a translucent black default. When the
 * activity finishes, it plays a custom exit animation.
 */
package com.solvano.weex.ui;

import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.view.StatusBarColorTint;
import com.solvano.weex.R;

import java.util.Map;

@Route(path = "/weex/dialog")
public class WeexDialogActivity extends WeexCommonActivity {
    /**
     * ARGB colour whose alpha of 0x7a (122 of 255) makes black about 48% opaque.
     */
    private static final String DEFAULT_BG_COLOR = "#7a000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarColorTint.fitsTranslucentStatusBar(this, Color.TRANSPARENT);
    }

    @Override
    protected void initData() {
        // rootView is looked up by the superclass's initData, so that call must come first.
        super.initData();

        @SuppressWarnings("unchecked")
        Map<String, Object> params = (Map<String, Object>) getIntent().getSerializableExtra("params");
        String bgColor = DEFAULT_BG_COLOR;
        // A present bgColor must be a String that Color.parseColor accepts.
        if (params != null && params.containsKey("bgColor")) {
            bgColor = (String) params.get("bgColor");
        }

        rootView.setBackgroundColor(Color.parseColor(bgColor));
    }

    @Override
    public void finish() {
        super.finish();
        // Enter animation 0 with weex_activity_exit replaces the default close transition.
        overridePendingTransition(0, R.anim.weex_activity_exit);
    }
}
