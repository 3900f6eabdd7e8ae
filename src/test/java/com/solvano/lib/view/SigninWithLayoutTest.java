/*
 * Taps a SigninWithLayout gift three times on Robolectric's shadow clock and counts the
 * receive-listener calls. The first tap counts, a tap 300 ms later does not, and a tap 600 ms
 * after the first counts again.
 */
package com.solvano.lib.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.solvano.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * A sign-in gift tapped twice within 500 ms is collected once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SigninWithLayoutTest {

    /**
     * JUnit builds a new instance for each test method, so this count starts at zero.
     */
    private int received;

    @Test
    public void aSecondTapWithinHalfASecondIsDropped() {
        // Clicks in earlier tests were timed on the same restarted clock.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        SigninWithLayout gift = new SigninWithLayout(RuntimeEnvironment.getApplication());
        gift.setOnReceiveListener(() -> received++);

        gift.findViewById(R.id.ll_gift).performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        gift.findViewById(R.id.ll_gift).performClick();
        assertEquals(1, received);

        // This tap is only 300 ms after the dropped one but 600 ms after the accepted one, so it
        // counts only if a dropped tap does not restart the window.
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        gift.findViewById(R.id.ll_gift).performClick();
        assertEquals(2, received);
    }
}
