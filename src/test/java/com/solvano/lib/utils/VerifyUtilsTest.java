package com.solvano.lib.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The input formats that login, registration, password reset, identity checks, the trade-password
 * popup and the update download are gated on, passed as those screens pass them.
 */
public class VerifyUtilsTest {

    @Test
    public void phoneNumbers() {
        // The phone fields group digits with spaces; every reader strips them first.
        assertTrue(VerifyUtils.isPhoneNumber("138 0013 8000".replace(" ", "")));
        assertFalse(VerifyUtils.checkPhone("12800138000"));
        assertFalse(VerifyUtils.isPhoneNumber("1380013800"));
        assertFalse(VerifyUtils.isPhoneNumber(null));
        // Registration enables its button on 11 digits, then checks the number on submit.
        assertTrue(VerifyUtils.isPhoneInputValid("12800138000"));
    }

    @Test
    public void passwords() {
        assertTrue(VerifyUtils.isValidPassword("abc123"));
        assertFalse(VerifyUtils.checkPassword("abcdef"));
        assertFalse(VerifyUtils.checkPasswordFormat("123456"));
        assertFalse(VerifyUtils.isValidPassword("ab12"));
        assertFalse(VerifyUtils.isValidPassword("abcdefgh123456789"));
        assertFalse(VerifyUtils.isValidPassword("abc 123"));
        // The button-enabling checks look at the length only.
        assertTrue(VerifyUtils.checkPasswordInput("abcdef"));
        assertFalse(VerifyUtils.isPasswordInputValid("abcde"));
    }

    @Test
    public void identityCardNumbers() {
        assertTrue(VerifyUtils.isIdentityNo("11010519491231002X"));
        assertTrue(VerifyUtils.isIdentityNo("11010519491231002x"));
        assertTrue(VerifyUtils.isIdentityNo("440301199001011234"));
        assertFalse("wrong check digit", VerifyUtils.isIdentityNo("440301199001011235"));
        assertFalse("month 13", VerifyUtils.isIdentityNo("440301199013011234"));
        assertTrue("old 15 digits", VerifyUtils.isIdentityNo("110105491231002"));
        assertFalse(VerifyUtils.isIdentityNo("4403011990010112"));
    }

    @Test
    public void bankCardsAndCodes() {
        assertTrue(VerifyUtils.isBankCardNo("6222 0212 3456 7890".replace(" ", "")));
        assertFalse(VerifyUtils.isBankCardNo("622202123456789"));
        assertTrue(VerifyUtils.isVerifyCode("123456"));
        assertFalse(VerifyUtils.isVerifyCode("12a456"));
    }

    @Test
    public void amountsAsTheTradePasswordPopupPassesThem() {
        // The popup passes Double.toString text.
        assertTrue(VerifyUtils.isValidAmount(100.0 + ""));
        assertTrue(VerifyUtils.isValidAmount(0.5 + ""));
        assertFalse("exponent form of ten million", VerifyUtils.isValidAmount(1.0E7 + ""));
        assertFalse(VerifyUtils.isValidAmount(-1.0 + ""));
        assertFalse(VerifyUtils.isValidAmount("12.345"));
    }

    @Test
    public void downloadAndScanLinks() {
        assertTrue(VerifyUtils.isUrl("https://cdn.example/app-1.3.7.apk"));
        assertTrue(VerifyUtils.isUrl("HTTP://a.example"));
        assertFalse(VerifyUtils.isUrl("www.example.com"));
        assertFalse(VerifyUtils.isUrl("ftp://a.example/x"));
        assertFalse(VerifyUtils.isUrl(""));
    }
}
