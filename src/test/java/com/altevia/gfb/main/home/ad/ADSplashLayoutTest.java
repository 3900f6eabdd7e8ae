package com.altevia.gfb.main.home.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher opens MainActivity when the splash ad ends. With no ad to load, the splash must
 * still end, exactly once.
 */
@RunWith(RobolectricTestRunner.class)
public class ADSplashLayoutTest {

    @Test
    public void splashEndsWhenNoAdLoads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] finished = {0};
        new ADSplashLayout(activity).loadCSJSplashAD(activity, new ADSplashListener() {
            @Override
            public void onFinish() {
                finished[0]++;
            }
        });

        assertEquals(1, finished[0]);
    }
}
