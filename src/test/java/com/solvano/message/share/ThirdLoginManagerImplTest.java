package com.solvano.message.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.solvano.lib.services.ICommonListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat sign-in (channel 1) with WeChat installed goes to the sign-in SDK; when it can't sign in,
 * the caller must hear onFailure, so its own login stays on offer.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginManagerImplTest {

    @Test
    public void failedWeChatSignInReachesOnFailure() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        final List<String> results = new ArrayList<>();

        ThirdLoginManagerImpl manager = new ThirdLoginManagerImpl();
        manager.init(app);
        manager.loginWithThirdParty(1, false, new ICommonListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                results.add("success");
            }

            @Override
            public void onFailure(Exception e) {
                results.add("failure");
            }
        });

        assertEquals("[failure]", results.toString());
    }
}
