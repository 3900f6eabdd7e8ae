package com.solvano.lib;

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
 * The session that login fills and a forced re-login clears lives in the default preferences
 * (SpUtils.getDefault()), so it outlasts the process.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginIsStoredAndClearingTheSessionKeepsOnlyTheDisplayPhone() {
        UserSession session = UserSession.getInstance();
        session.setToken("token-1");
        session.setUserId("c-7");
        session.setPhone("13800000000");

        assertTrue(session.hasToken());
        assertEquals("token-1", SpUtils.getDefault().getString("token"));
        assertEquals("c-7", SpUtils.getDefault().getString("userId"));
        assertEquals("13800000000", SpUtils.getDefault().getString("phone"));

        session.clearUserData();

        assertFalse(session.hasToken());
        assertEquals("", SpUtils.getDefault().getString("token"));
        assertEquals("", session.getUserId());
        assertEquals("", session.getPhone());
        // The last number stays for the login screen.
        assertEquals("13800000000", SpUtils.getDefault().getString("displayPhone"));
    }
}
