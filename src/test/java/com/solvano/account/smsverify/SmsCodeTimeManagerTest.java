package com.solvano.account.smsverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvano.lib.utils.AppContextHolder;
import com.solvano.lib.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SMS code countdown: a send time kept in the default preferences by an earlier run still
 * blocks a resend for 60 s, and an expired or cleared one frees it.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeTimeManagerTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aStoredSendTimeKeepsCountingDownUntilCleared() {
        SpUtils.getDefault().putString("register-13800000001", String.valueOf(System.currentTimeMillis() - 15000), true);
        SmsCodeTimeManager manager = SmsCodeTimeManager.getInstance();

        long remaining = manager.getRemainingMillis("register", "13800000001");
        assertTrue(String.valueOf(remaining), remaining > 40000 && remaining <= 45000);
        assertFalse(manager.isResendAllowed("register", "13800000001"));

        manager.clearSendTime("register", "13800000001");
        assertFalse(SpUtils.getDefault().contains("register-13800000001"));
        assertTrue(manager.isResendAllowed("register", "13800000001"));
    }

    @Test
    public void anExpiredSendTimeIsDroppedAndAFullWindowReturned() {
        SpUtils.getDefault().putString("reset-13800000002", String.valueOf(System.currentTimeMillis() - 61000), true);

        assertEquals(60000, SmsCodeTimeManager.getInstance().getRemainingMillis("reset", "13800000002"));
        assertFalse(SpUtils.getDefault().contains("reset-13800000002"));
    }
}
