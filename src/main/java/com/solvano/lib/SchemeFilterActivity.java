/*
 * Forwards an incoming URI through ARouter and relays the result. onCreate rewrites two short
 * paths to full route paths and navigates with the original extras under request code 399;
 * onActivityResult then copies the result code and data to its own caller and finishes. Both
 * startActivityForResult overrides copy the launching intent's from extra onto each outgoing
 * intent.
 */
package com.solvano.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 该页面用来分发scheme，并把结果返回给调用方
 */
public class SchemeFilterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        String path = uri.getPath();
        // /web becomes /web/browser and /goods becomes /shopping/goodsDetails. buildUpon keeps the
        // scheme, host and query, and any other path passes through unchanged.
        if (TextUtils.equals("/web", path)) {
            uri = uri.buildUpon().path("/web/browser").build();
        } else if (TextUtils.equals("/goods", path)) {
            uri = uri.buildUpon().path("/shopping/goodsDetails").build();
        }
        ARouter.getInstance().build(uri).with(getIntent().getExtras()).navigation(this, 399);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any result is passed back.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        intent.putExtra("from", getIntent().getStringExtra("from"));
        super.startActivityForResult(intent, requestCode);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        intent.putExtra("from", getIntent().getStringExtra("from"));
        super.startActivityForResult(intent, requestCode, options);
    }
}
