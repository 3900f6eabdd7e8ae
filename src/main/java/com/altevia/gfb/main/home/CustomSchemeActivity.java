/*
 * Receives deep links: after a delay it reads the launching Intent's URI and routes by host. An
 * "h5" host forwards the pUrl, pTitle and pId query parameters to the /main/home route as an
 * external link. A "weex" host rebuilds a weex URL from the raw query string. Any other host, or a
 * missing URI, opens MainActivity, and each branch finishes this activity.
 */
package com.altevia.gfb.main.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.concurrent.MainThread2;

public class CustomSchemeActivity extends AbsActivity {
    private static final String LINK_SCHEME_TAG = "fuchen";
    private static final String WEEX_URL_PREFIX = "weex://ajqhapp?";

    @Override
    protected int layout() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void dataBind() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainThread2.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    String host = uri.getHost();
                    String query = uri.getQuery() == null ? "" : uri.getQuery();
                    if (TextUtils.equals(host, "h5")) {
                        // getQueryParameter returns null for absent keys, so any of these three
                        // values may reach the router as a null extra.
                        String pUrl = uri.getQueryParameter("pUrl");
                        String pId = uri.getQueryParameter("pId");
                        String pTitle = uri.getQueryParameter("pTitle");
                        ARouter.getInstance().build("/main/home")
                                .withString("LinkUrl", pUrl)
                                .withString("LinkTitle", pTitle)
                                .withString("productId", pId)
                                .withString("source", "externalH5")
                                .withString("linkType", "open")
                                .navigation();
                        finish();
                    } else if (TextUtils.equals(host, "weex")) {
                        ARouter.getInstance().build("/main/home")
                                .withString("LinkUrl", WEEX_URL_PREFIX + query)
                                .withString("linkType", "open")
                                .navigation();
                        finish();
                    } else {
                        navigateToMain();
                    }
                } else {
                    navigateToMain();
                }
            }
        }, 1500L);
    }


    private void navigateToMain() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }
}
