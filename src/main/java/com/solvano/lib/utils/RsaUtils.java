/*
 * Encrypts data of any length with an RSA public key under RSA/ECB/PKCS1Padding. It splits the
 * input into chunks of at most MAX_ENCRYPT_BLOCK_SIZE bytes, encrypts each with its own doFinal
 * call and joins the cipher blocks in order.
 */
package com.solvano.lib.utils;

import java.io.ByteArrayOutputStream;
import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * rsa加密 公钥加密
 */
public final class RsaUtils {

    /**
     * 加密算法RSA
     */
    static final String RSA_ALGORITHM = "RSA";

    private static final int MAX_ENCRYPT_BLOCK_SIZE = 117;

    private static final int MAX_DECRYPT_BLOCK_SIZE = 128;


    /**
     * 使用公钥加密
     *
     * @param data   源数据
     * @param publicKey 公钥
     * @return 加密数据
     */
    public static byte[] encrypt(byte[] data, PublicKey publicKey) throws Exception {
        final String RSA_ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding";
        Cipher cipher = Cipher.getInstance(RSA_ECB_PKCS1_PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return doFinalInBlocks(cipher, data, true);
    }

    private static byte[] doFinalInBlocks(Cipher cipher, byte[] data, boolean encrypt)
            throws Exception {

        final int maxSize = encrypt ? MAX_ENCRYPT_BLOCK_SIZE : MAX_DECRYPT_BLOCK_SIZE;
        int inputLen = data.length;
        ByteArrayOutputStream out = null;
        int offSet = 0;
        int i = 0;
        try {
            // Input up to the limit takes a single doFinal with no buffer.
            if (inputLen <= maxSize) {
                return cipher.doFinal(data);
            }
            out = new ByteArrayOutputStream();
            while (true) {
                // E.g. 300 bytes with limit 117: chunks of 117, 117 and 66 bytes at offsets 0, 117
                // and 234, giving three cipher blocks.
                int remainSize = inputLen - offSet;
                if (remainSize <= 0) {
                    break;
                }
                byte[] cache;
                if (remainSize > maxSize) {
                    cache = cipher.doFinal(data, offSet, maxSize);
                } else {
                    cache = cipher.doFinal(data, offSet, remainSize);
                }
                out.write(cache, 0, cache.length);
                i++;
                // The offset is recomputed from the chunk count, so each chunk starts at a
                // multiple of maxSize.
                offSet = i * maxSize;
            }
            return out.toByteArray();
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }
}
