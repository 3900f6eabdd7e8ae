package com.solvano.lib.utils;

import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public final class StringUtils {

    private StringUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 负数 表示 version1 < version2
     * 0 表示 version1 == version2
     * 正数 表示 version1 > version2
     * 2.0比2.0.1小
     *
     * @param version1 版本号
     * @param version2 版本号
     */
    public static int compareVersion(String version1, String version2) {
        // A limit of -1 keeps trailing empty segments, so "2.0." splits into three parts. Empty
        // segments count as 0. A non-numeric segment throws NumberFormatException.
        String[] versionA = version1.split("\\.", -1);
        String[] versionB = version2.split("\\.", -1);
        int aLen = versionA.length;
        int bLen = versionB.length;
        int len = Math.min(aLen, bLen);
        for (int i = 0; i < len; i++) {
            int x = "".equals(versionA[i]) ? 0 : Integer.parseInt(versionA[i]);
            int y = "".equals(versionB[i]) ? 0 : Integer.parseInt(versionB[i]);
            if (x != y) {
                return x - y;
            }
        }
        // With an equal common prefix, the version with more segments is larger: "2.0" against
        // "2.0.1" gives -1, and "2.0" against "2.0.0" also gives -1.
        return aLen - bLen;
    }

    /**
     * 获取路径后的ID
     *
     * @param path 路径
     */
    public static String getLastSegment(String path) {
        // With no "/" the whole path is returned, and a trailing "/" gives "".
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * Returns the substring after the last occurrence of a separator.
     * The separator is not returned.
     * <p>
     * Returns {@code null} if the string or the separator is null or empty.
     * </p>
     *
     * @param str       the String to chop after the last separator, may be null
     * @param separator String that is a substring of str to search for
     */
    public static String substringAfterLast(String str, String separator) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(separator)) {
            return null;
        }
        int pos = str.lastIndexOf(separator);
        if (pos == -1) {
            return str;
        }
        return str.substring(pos + separator.length());
    }

    /**
     * Returns {@code defaultStr} if {@code str} is null, empty or blank.
     */
    public static String emptyToDefault(CharSequence str, String defaultStr) {
        // isEmpty trims first, so a whitespace-only value also returns defaultStr.
        if (isEmpty(str)) {
            return defaultStr;
        }
        return str.toString();
    }

    public static float parseFloatOr(final String str, final float defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }

        try {
            // Float.parseFloat trims surrounding whitespace and accepts forms such as "1e3" and
            // "NaN". Any parse failure gives defaultValue.
            return Float.parseFloat(str);
        } catch (final Exception e) {
            return defaultValue;
        }
    }

    public static double parseDoubleOr(final String str, final double defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }

        try {
            return Double.parseDouble(str);
        } catch (final Exception e) {
            return defaultValue;
        }
    }

    public static int parseIntOr(final String str, final int defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }

        try {
            // Integer.parseInt does not trim, so " 12" and values beyond the int range give
            // defaultValue.
            return Integer.parseInt(str);
        } catch (final Exception e) {
            return defaultValue;
        }
    }

    public static String removeWhitespace(final String str) {
        if (str == null) {
            return "";
        }
        // The ideographic space is turned into an ASCII space before spaces are stripped, so both
        // kinds are removed. Tabs and "\r" remain.
        return str.replace("\n", "")
                .replace('\u3000', ' ')
                .replace(" ", "");
    }

    public static String formatCount(long count) {
        // 0 to 9999 are returned as is. Negative counts reach the plain String.valueOf branches
        // below.
        if (count <= 9999 && count >= 0) {
            return String.valueOf(count);
        }

        if (isEnglishLocale()) {
            // K covers up to 999,999, so 12345 gives "12.3K". M covers up to 999,999,999 and B
            // starts at 1,000,000,000. DecimalFormat uses the default locale's decimal separator.
            if (count > 9999 && count <= 999999) {
                DecimalFormat decimalFormat = new DecimalFormat("##.0");
                float f = count / 1000f;
                return decimalFormat.format(f) + "K";
            } else if (count > 999999 && count <= 999999999) {
                DecimalFormat decimalFormat = new DecimalFormat("##.00");
                float f = count / 1000000f;
                return decimalFormat.format(f) + "M";
            } else if (count > 999999999) {
                DecimalFormat decimalFormat = new DecimalFormat("##.00");
                float f = count / 1000000000f;
                return decimalFormat.format(f) + "B";
            } else {
                return String.valueOf(count);
            }
        } else {
            // 12345 / 10000 = 1.2345, which formats as "1.2万". 亿 starts at 100,000,000.
            if (count > 9999 && count <= 99999999) {
                DecimalFormat decimalFormat = new DecimalFormat("##.0");
                float f = count / 10000f;
                return decimalFormat.format(f) + "万";
            } else if (count > 99999999) {
                DecimalFormat decimalFormat = new DecimalFormat("##.0");
                float f = count / 100000000f;
                return decimalFormat.format(f) + "亿";
            } else {
                return String.valueOf(count);
            }
        }
    }

    public static String formatCountDecimal(long count) {
        if (count <= 9999 && count >= 0) {
            return String.valueOf(count);
        }

        if (isEnglishLocale()) {
            // Same thresholds as formatCount, but with two decimals: 12340 gives "12.34K" here and
            // "1.23万" in the other branch.
            if (count > 9999 && count <= 999999) {
                DecimalFormat decimalFormat = new DecimalFormat("##.00");
                float f = count / 1000f;
                return decimalFormat.format(f) + "K";
            } else if (count > 999999 && count <= 999999999) {
                DecimalFormat decimalFormat = new DecimalFormat("##.00");
                float f = count / 1000000f;
                return decimalFormat.format(f) + "M";
            } else if (count > 999999999) {
                DecimalFormat decimalFormat = new DecimalFormat("##.00");
                float f = count / 1000000000f;
                return decimalFormat.format(f) + "B";
            } else {
                return String.valueOf(count);
            }
        } else {
            if (count > 9999 && count <= 99999999) {
                DecimalFormat decimalFormat = new DecimalFormat("##.00");
                float f = count / 10000f;
                return decimalFormat.format(f) + "万";
            } else if (count > 99999999) {
                DecimalFormat decimalFormat = new DecimalFormat("##.00");
                float f = count / 100000000f;
                return decimalFormat.format(f) + "亿";
            } else {
                return String.valueOf(count);
            }
        }
    }

    public static boolean isEnglishLocale() {
        Locale locale;
        // LocaleList exists from API 24. Its first entry is the user's top preference.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

        String display = locale.getLanguage() + "-" + locale.getCountry();
        // Only the language prefix matters, so en-US, en-GB and any other English region all
        // count.
        return display.startsWith("en");
    }

    /**
     * <p>Checks if a String is whitespace, empty ("") or null.</p>
     * <pre>
     * StringUtils.isBlank(null)      = true
     * StringUtils.isBlank("")        = true
     * StringUtils.isBlank(" ")       = true
     * StringUtils.isBlank("bob")     = false
     * StringUtils.isBlank("  bob  ") = false
     * </pre>
     *
     * @param str the String to check, may be null
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * <p>Checks if a CharSequence is blank, empty ("") or null.</p>
     * <pre>
     * StringUtils.isEmpty(null)      = true
     * StringUtils.isEmpty("")        = true
     * StringUtils.isEmpty(" ")       = true
     * StringUtils.isEmpty("bob")     = false
     * StringUtils.isEmpty("  bob  ") = false
     * </pre>
     *
     * @param str the CharSequence to check, may be null
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0 || str.toString().trim().length() == 0;
    }

    /**
     * <p>Compares two CharSequences, returning {@code true} if they represent
     * equal sequences of characters.</p>
     *
     * <p>{@code null}s are handled without exceptions. Two {@code null}
     * references are considered to be equal. The comparison is case sensitive.</p>
     */
    public static boolean contentEquals(CharSequence str1, CharSequence str2) {
        if (str1 == str2) {
            return true;
        }
        if (str1 == null || str2 == null) {
            return false;
        }

        int length1 = str1.length();
        int length2 = str2.length();

        if (length1 != length2) {
            return false;
        }
        // Non-String sequences are compared char by char, so a StringBuilder equals a String that
        // holds the same characters.
        if (str1 instanceof String && str2 instanceof String) {
            return str1.equals(str2);
        } else {
            for (int i = 0; i < length1; i++) {
                if (str1.charAt(i) != str2.charAt(i)) {
                    return false;
                }
            }
            return true;
        }
    }

    public static boolean equalsIgnoreCaseNullSafe(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /**
     * <p>Gets a CharSequence length or {@code 0} if the CharSequence is
     * {@code null}.</p>
     *
     * @param str a CharSequence or {@code null}
     */
    public static int length2(CharSequence str) {
        return str == null ? 0 : str.length();
    }

    /**
     * 如果首字符是小写, 转化为大写, 其他不变
     */
    public static String capitalize(String str) {
        if (!isEmpty(str) && Character.isLowerCase(str.charAt(0))) {
            char[] charArray = str.toCharArray();
            // Subtracting 32 maps ASCII 'a'..'z' to 'A'..'Z'. Only the first char changes, and
            // whitespace-only input is returned unchanged.
            charArray[0] -= ('a' - 'A');
            return String.valueOf(charArray[0]) + str.substring(1);
        }
        return str;
    }

    /**
     * 将首字母转化为小写
     */
    public static String decapitalize(String str) {
        if (!isEmpty(str) && Character.isUpperCase(str.charAt(0))) {
            char[] charArray = str.toCharArray();
            charArray[0] += ('a' - 'A');
            return String.valueOf(charArray[0]) + str.substring(1);
        }
        return str;
    }

    /**
     * 字符串反转
     */
    public static String reverse(String str) {
        int len = length2(str);
        if (len <= 1) return str;
        // Swaps the outer halves toward the middle. With an odd length, the middle char stays in
        // place.
        int mid = len >> 1;
        char[] chars = str.toCharArray();
        char c;
        for (int i = 0; i < mid; ++i) {
            c = chars[i];
            chars[i] = chars[len - i - 1];
            chars[len - i - 1] = c;
        }
        // Surrogate pairs were reversed too, so put each pair back in high-low order.
        for (int i = 0; i < len - 1; ++i) {
            if (Character.isLowSurrogate(chars[i]) && Character.isHighSurrogate(chars[i + 1])) {
                c = chars[i];
                chars[i] = chars[i + 1];
                chars[i + 1] = c;
                ++i;
            }
        }
        return new String(chars);
    }

    /**
     * 转化为半角
     */
    public static String toHalfWidth(String str) {
        if (isEmpty(str)) return str;
        char[] c = str.toCharArray();
        for (int i = 0, len = c.length; i < len; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] >= '\uFF01' && c[i] < '\uFF5F') {
                c[i] -= 0xfee0;
            } else {
                c[i] = c[i];
            }
        }
        return new String(c);
    }

    /**
     * 转化为全角
     */
    public static String toFullWidth(String str) {
        if (isEmpty(str)) return str;
        char[] c = str.toCharArray();
        for (int i = 0, len = c.length; i < len; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > ' '
                    && c[i] < '\u007F') {
                c[i] += 0xfee0;
            } else {
                c[i] = c[i];
            }
        }
        return new String(c);
    }

    /**
     * 判断字符串是否全部为数字
     *
     * @param str 需要判断的字符串
     * @return true 都是数字 ，false 不是全为数字
     */
    public static boolean isDigits(String str) {
        // An empty string returns true. Character.isDigit also accepts non-ASCII decimal digits.
        for (int i = 0; i < str.length(); i++) {
            System.out.println(str.charAt(i));
            if (!Character.isDigit(str.charAt(i))) { // 用char包装类中的判断数字的方法判断每一个字符
                return false;
            }
        }
        return true;
    }

    /**
     * 利用正则表达式进行判断
     *
     * @param str 需要判断的字符串
     * @return true 匹配数字格式，false 不匹配
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");

        if (!pattern.matcher(str).matches()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * parse a number from string by its integer part
     * throws NumberFormatException if parsing fails
     */
    public static Long parseWholePart(String number) {
        // Keeps only the text before the first dot, with no rounding: "12.9" gives 12 and "-3.7"
        // gives -3. ".5" gives an empty first part, which throws NumberFormatException.
        String[] numbers = number.split("\\.");
        return Long.parseLong(numbers[0]);
    }

    /**
     * if string is null return "" to be a empty string
     */
    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }

}
