package com.solvano.lib.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The login screen's WeChat button guards the login with a 1000 ms click guard and, on the same
 * click, its report with a 3000 ms one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonUtilsTest {

    @Test
    public void guardsOfDifferentLengthsOnOneClickKeepTheirOwnTime() {
        // Clicks in earlier tests were timed on the same restarted clock.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        assertFalse("first click logs in", CommonUtils.isFastClick(1000));
        assertFalse("and is reported", CommonUtils.isFastClick(3000));

        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        assertTrue("a double tap is dropped", CommonUtils.isFastClick(1000));

        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        assertFalse("1.5 s after the first click the login runs again", CommonUtils.isFastClick(1000));
        assertTrue("but is not reported again", CommonUtils.isFastClick(3000));

        ShadowSystemClock.advanceBy(Duration.ofMillis(1600));
        assertFalse("a dropped click does not restart the guard", CommonUtils.isFastClick(3000));
    }
}
