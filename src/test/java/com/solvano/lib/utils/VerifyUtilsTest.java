package com.solvano.lib.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules the login and password screens (phone, password) and the identity check (ID card)
 * are gated on, one case a branch.
 */
public class VerifyUtilsTest {

    @Test
    public void loginAddressAndIdentityRules() {
        assertTrue(VerifyUtils.isPhoneNumber("13800138000"));
        assertFalse("second digit 3-9", VerifyUtils.isPhoneNumber("12800138000"));
        assertTrue(VerifyUtils.isValidPassword("abc123"));
        assertFalse("letters and digits both", VerifyUtils.isValidPassword("123456"));
        assertTrue(VerifyUtils.isIdentityNo("11010519491231002X"));
        assertFalse("wrong check digit", VerifyUtils.isIdentityNo("440301199001011235"));
    }
}
