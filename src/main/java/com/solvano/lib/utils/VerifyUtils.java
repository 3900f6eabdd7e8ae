package com.solvano.lib.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Format checks for what users type: phone numbers, passwords, SMS codes, ID-card and bank-card
 * numbers, amounts and links. The *Input* checks only tell whether a field is filled enough to
 * enable its button; the others check the full format.
 */
public final class VerifyUtils {

    /** Mainland mobile number: 11 digits, 1 then 3-9. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PHONE_INPUT = Pattern.compile("^\\d{11}$");
    /** Login password: 6 to 16 letters and digits, at least one of each. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,16}$");
    private static final int PASSWORD_MIN = 6;
    private static final int PASSWORD_MAX = 16;
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{4,6}$");
    /** 18-digit ID card: area, birth date yyyyMMdd, sequence, check digit (0-9 or X). */
    private static final Pattern ID_18 = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$");
    /** Older 15-digit ID card: area, birth date yyMMdd, sequence. */
    private static final Pattern ID_15 = Pattern.compile(
            "^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";
    private static final Pattern BANK_CARD = Pattern.compile("^\\d{16,19}$");
    /** Plain decimal amount, at most two decimals, no sign, no exponent. */
    private static final Pattern AMOUNT = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");
    private static final Pattern URL = Pattern.compile("^https?://\\S+$", Pattern.CASE_INSENSITIVE);
    private static final Pattern CHINESE = Pattern.compile("^[\\u4E00-\\u9FA5]+$");

    private VerifyUtils() {
    }

    private static boolean matches(Pattern pattern, CharSequence text) {
        return text != null && pattern.matcher(text).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return matches(PHONE, phone);
    }

    public static boolean checkPhone(String phone) {
        return isPhoneNumber(phone);
    }

    /** All 11 digits typed. */
    public static boolean isPhoneInputValid(String phone) {
        return matches(PHONE_INPUT, phone);
    }

    public static boolean isValidPassword(String password) {
        return matches(PASSWORD, password);
    }

    public static boolean checkPassword(String password) {
        return isValidPassword(password);
    }

    public static boolean checkPasswordFormat(String password) {
        return isValidPassword(password);
    }

    /** Long enough and not too long; the characters are checked by isValidPassword. */
    public static boolean isValidPasswordInput(String password) {
        return password != null && password.length() >= PASSWORD_MIN && password.length() <= PASSWORD_MAX;
    }

    public static boolean isPasswordInputValid(String password) {
        return isValidPasswordInput(password);
    }

    public static boolean checkPasswordInput(String password) {
        return isValidPasswordInput(password);
    }

    /** SMS verification code: 4 to 6 digits. */
    public static boolean isVerifyCode(String code) {
        return matches(VERIFY_CODE, code);
    }

    /**
     * Resident ID-card number: 18 digits whose last one (0-9 or X) is the ISO 7064 check digit of
     * the first 17, or the older 15 digits.
     */
    public static boolean isIdentityNo(String idNo) {
        if (matches(ID_15, idNo)) {
            return true;
        }
        if (!matches(ID_18, idNo)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idNo.charAt(17));
    }

    public static boolean isBankCardNo(String cardNo) {
        return matches(BANK_CARD, cardNo);
    }

    public static boolean isValidAmount(String amount) {
        return matches(AMOUNT, amount);
    }

    /** An http or https link. */
    public static boolean isUrl(String url) {
        return !TextUtils.isEmpty(url) && matches(URL, url.trim());
    }

    /** Non-empty and Chinese characters only. */
    public static boolean isChinese(CharSequence text) {
        return matches(CHINESE, text);
    }
}
