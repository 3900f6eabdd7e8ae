/*
 * Computes MD5 digests of strings, byte arrays and files and renders them as hexadecimal text.
 * Strings and byte arrays are hashed in a single update, while md5File streams the file through a
 * DigestInputStream so the digest is fed as bytes are read. The string helpers share toHexLower,
 * whose output is upper-cased at the end, and the byte and file paths use the two uppercase
 * encoders. Failure handling differs: the string helpers fall back to the input, md5File returns
 * "" or null, and the byte path returns null.
 */
package com.solvano.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 获取MD5值
 */

public class Md5Utils {

    private static final char[] LOWER_HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
    };
    private static final char[] UPPER_HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'
    };

    public static String md5(String src) {
        // ret starts as the input, so if MD5 is unavailable the original string is returned
        // unhashed.
        String ret = src;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so for non-ASCII text the digest
            // depends on it; a null src throws NullPointerException.
            messageDigest.update(src.getBytes());
            ret = toHexLower(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String md5Short(String src) {
        String ret = src;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(src.getBytes());
            String originStr = toHexLower(messageDigest.digest());
            // Keeps the middle 16 of the 32 hex characters, indices 8 through 23.
            int beginIndex = 8;
            int endIndex = beginIndex + 16;
            ret = originStr.substring(beginIndex, endIndex);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return ret;

    }

    private static String toHexLower(byte[] bytes) {
        final int len = bytes.length;
        int i = 0;
        StringBuilder sb = new StringBuilder(len * 2);
        while (i < len) {
            sb.append(LOWER_HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            sb.append(LOWER_HEX_DIGITS[bytes[i] & 0x0f]);
            i ++;
        }
        // Digits come from the lowercase table, but the whole string is upper-cased here, so md5
        // and md5Short return uppercase hex.
        return sb.toString().toUpperCase();
    }

    public static String bytesToHex(byte[] ba) {
        char[] HEX_CHAR_TABLE = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] result = new char[ba.length * 2];
        int index = 0;
        for (byte b : ba) {
            // The byte is widened with sign extension, so the mask is required. For example, 0xAB
            // is -85, and (b >>> 4) & 0x0f gives 10, which selects 'A'.
            result[index++] = HEX_CHAR_TABLE[(b >>> 4) & 0x0f];
            result[index++] = HEX_CHAR_TABLE[b & 0x0f];
        }
        return new String(result);
    }

    public static String md5File(File file) {
        String result = "";
        MessageDigest messageDigest = null;
        FileInputStream fis = null;
        DigestInputStream dis = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            dis = new DigestInputStream(fis, messageDigest);

            // Reads 0x40000 bytes (256 KiB) at a time. The read itself updates the digest, so the
            // loop body is empty and the loop ends when read returns -1 at end of stream.
            byte[] buffer = new byte[0x40000];
            while (dis.read(buffer) > 0) ;
            result = bytesToHex(dis.getMessageDigest().digest());
        } catch (NoSuchAlgorithmException e) {
            // Only a missing algorithm returns null; a missing or unreadable file leaves result as
            // "".
            return null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Either stream can still be null if opening failed; the resulting exception is caught
            // and ignored so the other close still runs.
            try {
                dis.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static String md5Hex(byte[] key) {
        return bytesToHexUpper(md5Bytes(key));
    }

    public static byte[] md5Bytes(byte[] key) {
        return digest2(key, "MD5");
    }

    private static byte[] digest2(byte[] value, String algorithm) {
        // Null or empty input gives null, which bytesToHexUpper passes through, so md5Hex also
        // returns null.
        if (null == value || value.length <= 0) {
            return null;
        }
        byte[] digestBytes = null;
        MessageDigest alg = null;
        try {
            alg = MessageDigest.getInstance(algorithm);
            alg.update(value);
            digestBytes = alg.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digestBytes;
    }

    private static String bytesToHexUpper(byte[] bytes) {
        if (bytes == null) return null;
        int n = bytes.length;
        if (n <= 0) return null;
        char[] encoded = new char[n << 1];
        for (int i = 0, j = 0; i < n; ++i) {
            encoded[j++] = UPPER_HEX_DIGITS[bytes[i] >>> 4 & 0xF];
            encoded[j++] = UPPER_HEX_DIGITS[bytes[i] & 0xF];
        }
        return new String(encoded);
    }

    /**
     * Odd-length input gets a leading zero, so "abc" becomes "0abc" and decodes to bytes 0x0A and
     * 0xBC. Case is folded before decoding, and blank input returns null.
     */
    private static byte[] hexToBytes(String in) {
        if (isBlank(in)) return null;
        int len = in.length();
        if (len % 2 == 0) {
            len = len >> 1;
        } else {
            in = "0" + in;
            len = (len + 1) >> 1;
        }
        char[] chars = in.toUpperCase().toCharArray();
        byte[] out = new byte[len];
        for (int i = 0; i < len << 1; i += 2) {
            out[i >> 1] = (byte) ((hexDigitValue(chars[i]) << 4) | hexDigitValue(chars[i + 1]));
        }
        return out;
    }

    private static int hexDigitValue(char c) {
        if ('0' <= c && c <= '9') {
            return c - '0';
        }
        if ('A' <= c && c <= 'F') {
            return c - 'A' + 10;
        }
        // Any character outside 0-9 and A-F, including whitespace, throws here.
        throw new IllegalArgumentException();
    }

    private static boolean isBlank(String in) {
        if (in == null) return true;
        int i = 0;
        char c;
        int len = in.length();
        while (i < len) {
            c = in.charAt(i);
            if (!Character.isWhitespace(c)) return false;
            ++i;
        }
        return true;
    }
}
